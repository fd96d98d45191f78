package com.brivoza.jas.services.userpref;

/**
 * UserInfo holds a user's profile, as read from F0092.
 */
public class UserInfo
{
    /**
     * The address number.
     */
    private final String addressNumber;

    /**
     * The authority mask.
     */
    private final String authMask;

    /**
     * The batch queue.
     */
    private final String batchQueue;

    /**
     * The command entry.
     */
    private final String comEntry;

    /**
     * The current library.
     */
    private final String curLibrary;

    /**
     * The department mask.
     */
    private final String deptMask;

    /**
     * The fast path.
     */
    private final String fastPath;

    /**
     * The initial program.
     */
    private final String iniProgram;

    /**
     * The job mask.
     */
    private final String jobMask;

    /**
     * The job priority.
     */
    private final String jobPriority;

    /**
     * The knowledge mask.
     */
    private final String knowlMask;

    /**
     * The level display.
     */
    private final String levelDisplay;

    /**
     * The logging level.
     */
    private final String loggingLevel;

    /**
     * The logging message.
     */
    private final String loggingMsg;

    /**
     * The logging severity.
     */
    private final String loggingSeverity;

    /**
     * The menu id.
     */
    private final String menuID;

    /**
     * The menu travel.
     */
    private final String menuTravel;

    /**
     * The output priority.
     */
    private final String outputPriority;

    /**
     * The output queue.
     */
    private final String outQueue;

    /**
     * The print file library.
     */
    private final String printFileLib;

    /**
     * The fast path program id.
     */
    private final String fastPathProg;

    /**
     * The user id.
     */
    private final String userID;

    /**
     * The user group.
     */
    private final String userGroup;

    /**
     * The user type.
     */
    private final String userType;

    /**
     * Constructs the object.
     *
     * @param addressNumber
     *            The address number.
     * @param authMask
     *            The authority mask.
     * @param batchQueue
     *            The batch queue.
     * @param comEntry
     *            The command entry.
     * @param curLibrary
     *            The current library.
     * @param deptMask
     *            The department mask.
     * @param fastPath
     *            The fast path.
     * @param iniProgram
     *            The initial program.
     * @param jobMask
     *            The job mask.
     * @param jobPriority
     *            The job priority.
     * @param knowlMask
     *            The knowledge mask.
     * @param levelDisplay
     *            The level display.
     * @param loggingLevel
     *            The logging level.
     * @param loggingMsg
     *            The logging message.
     * @param loggingSeverity
     *            The logging severity.
     * @param menuID
     *            The menu id.
     * @param menuTravel
     *            The menu travel.
     * @param outputPriority
     *            The output priority.
     * @param outQueue
     *            The output queue.
     * @param printFileLib
     *            The print file library.
     * @param fastPathProg
     *            The fast path program id.
     * @param userID
     *            The user id.
     * @param userGroup
     *            The user group.
     * @param userType
     *            The user type.
     */
    public UserInfo(String addressNumber, String authMask, String batchQueue, String comEntry,
            String curLibrary, String deptMask, String fastPath, String iniProgram, String jobMask,
            String jobPriority, String knowlMask, String levelDisplay, String loggingLevel,
            String loggingMsg, String loggingSeverity, String menuID, String menuTravel,
            String outputPriority, String outQueue, String printFileLib, String fastPathProg,
            String userID, String userGroup, String userType)
    {
        this.addressNumber = addressNumber;
        this.authMask = authMask;
        this.batchQueue = batchQueue;
        this.comEntry = comEntry;
        this.curLibrary = curLibrary;
        this.deptMask = deptMask;
        this.fastPath = fastPath;
        this.iniProgram = iniProgram;
        this.jobMask = jobMask;
        this.jobPriority = jobPriority;
        this.knowlMask = knowlMask;
        this.levelDisplay = levelDisplay;
        this.loggingLevel = loggingLevel;
        this.loggingMsg = loggingMsg;
        this.loggingSeverity = loggingSeverity;
        this.menuID = menuID;
        this.menuTravel = menuTravel;
        this.outputPriority = outputPriority;
        this.outQueue = outQueue;
        this.printFileLib = printFileLib;
        this.fastPathProg = fastPathProg;
        this.userID = userID;
        this.userGroup = userGroup;
        this.userType = userType;
    }

    /**
     * Returns the address number.
     *
     * @return The address number.
     */
    public String getAddressNumber()
    {
        return addressNumber;
    }

    /**
     * Returns the authority mask.
     *
     * @return The authority mask.
     */
    public String getAuthMask()
    {
        return authMask;
    }

    /**
     * Returns the batch queue.
     *
     * @return The batch queue.
     */
    public String getBatchQueue()
    {
        return batchQueue;
    }

    /**
     * Returns the command entry.
     *
     * @return The command entry.
     */
    public String getComEntry()
    {
        return comEntry;
    }

    /**
     * Returns the current library.
     *
     * @return The current library.
     */
    public String getCurLibrary()
    {
        return curLibrary;
    }

    /**
     * Returns the department mask.
     *
     * @return The department mask.
     */
    public String getDeptMask()
    {
        return deptMask;
    }

    /**
     * Returns the fast path.
     *
     * @return The fast path.
     */
    public String getFastPath()
    {
        return fastPath;
    }

    /**
     * Returns the initial program.
     *
     * @return The initial program.
     */
    public String getIniProgram()
    {
        return iniProgram;
    }

    /**
     * Returns the job mask.
     *
     * @return The job mask.
     */
    public String getJobMask()
    {
        return jobMask;
    }

    /**
     * Returns the job priority.
     *
     * @return The job priority.
     */
    public String getJobPriority()
    {
        return jobPriority;
    }

    /**
     * Returns the knowledge mask.
     *
     * @return The knowledge mask.
     */
    public String getKnowlMask()
    {
        return knowlMask;
    }

    /**
     * Returns the level display.
     *
     * @return The level display.
     */
    public String getLevelDisplay()
    {
        return levelDisplay;
    }

    /**
     * Returns the logging level.
     *
     * @return The logging level.
     */
    public String getLoggingLevel()
    {
        return loggingLevel;
    }

    /**
     * Returns the logging message.
     *
     * @return The logging message.
     */
    public String getLoggingMsg()
    {
        return loggingMsg;
    }

    /**
     * Returns the logging severity.
     *
     * @return The logging severity.
     */
    public String getLoggingSeverity()
    {
        return loggingSeverity;
    }

    /**
     * Returns the menu id.
     *
     * @return The menu id.
     */
    public String getMenuID()
    {
        return menuID;
    }

    /**
     * Returns the menu travel.
     *
     * @return The menu travel.
     */
    public String getMenuTravel()
    {
        return menuTravel;
    }

    /**
     * Returns the output priority.
     *
     * @return The output priority.
     */
    public String getOutputPriority()
    {
        return outputPriority;
    }

    /**
     * Returns the output queue.
     *
     * @return The output queue.
     */
    public String getOutQueue()
    {
        return outQueue;
    }

    /**
     * Returns the print file library.
     *
     * @return The print file library.
     */
    public String getPrintFileLib()
    {
        return printFileLib;
    }

    /**
     * Returns the fast path program id.
     *
     * @return The fast path program id.
     */
    public String getFastPathProg()
    {
        return fastPathProg;
    }

    /**
     * Returns the user id.
     *
     * @return The user id.
     */
    public String getUserID()
    {
        return userID;
    }

    /**
     * Returns the user group.
     *
     * @return The user group.
     */
    public String getUserGroup()
    {
        return userGroup;
    }

    /**
     * Returns the user type.
     *
     * @return The user type.
     */
    public String getUserType()
    {
        return userType;
    }
}
