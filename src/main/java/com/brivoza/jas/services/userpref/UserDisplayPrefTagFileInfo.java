package com.brivoza.jas.services.userpref;

/**
 * UserDisplayPrefTagFileInfo holds a user's display preference tag file, as read from F00922.
 */
public class UserDisplayPrefTagFileInfo
{
    /**
     * The ICDS value.
     */
    private final String iCDS;

    /**
     * The MLTL value.
     */
    private final String mLTL;

    /**
     * The configuration name.
     */
    private final String cnfgnm;

    /**
     * The machine key.
     */
    private final String machineKey;

    /**
     * Constructs the object.
     *
     * @param iCDS
     *            The ICDS value.
     * @param mLTL
     *            The MLTL value.
     * @param cnfgnm
     *            The configuration name.
     * @param machineKey
     *            The machine key.
     */
    public UserDisplayPrefTagFileInfo(String iCDS, String mLTL, String cnfgnm, String machineKey)
    {
        this.iCDS = iCDS;
        this.mLTL = mLTL;
        this.cnfgnm = cnfgnm;
        this.machineKey = machineKey;
    }

    /**
     * Returns the ICDS value.
     *
     * @return The ICDS value.
     */
    public String getICDS()
    {
        return iCDS;
    }

    /**
     * Returns the MLTL value.
     *
     * @return The MLTL value.
     */
    public String getMLTL()
    {
        return mLTL;
    }

    /**
     * Returns the configuration name.
     *
     * @return The configuration name.
     */
    public String getConfigName()
    {
        return cnfgnm;
    }

    /**
     * Returns the machine key.
     *
     * @return The machine key.
     */
    public String getMachineKey()
    {
        return machineKey;
    }
}
