package com.brivoza.jas.notification;

import com.brivoza.base.ErrorItem;
import com.brivoza.base.datatypes.SqlDate;
import com.brivoza.base.logging.E1Logger;
import com.brivoza.base.logging.JdeLog;
import com.brivoza.jas.net.BadResponseDataException;
import com.brivoza.jas.net.DBResponse;
import com.brivoza.jas.net.JASServiceException;
import com.brivoza.jas.net.NetConnection;
import com.brivoza.jas.net.NetManager;
import com.brivoza.jas.net.STemplate;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;

/**
 * 
 * This class manages various aspects of Table I/O
 *
 */
public class TableIOManager {
	/**
	 * logger for table I/O errors
	 */
	protected static E1Logger sE1Logger = JdeLog.getE1Logger(TableIOManager.class.getName());	
	
	private static final String COL_AUDIT_TIME = "UPMT";
	private static final String COL_AUDIT_DATE = "UPMJ";
	private static final String COL_AUDIT_APP = "PID";
	private static final String COL_AUDIT_USER = "USER";
	private static final String COL_AUDIT_MACHINE = "JOBN";
	/**
	 * The host name text for the notification server
	 */
	protected static final String NOTIFICATION_SERVER_HOST_NAME = "Notification Server";
	

	/**
	 * Dump the erros to E1 for a DBResponse
	 * 
	 * @param dbResponse the dbResponse we just received from an Insert or Update- the SQL statement
	 */
	public static void dumpDBError(DBResponse dbResponse) throws BadResponseDataException	{

		// Each error is logged on its own. The concatenated text, with no separator between
		// entries, is logged again only when app logging is on.
		StringBuffer sbMessages = new StringBuffer (100);

		// A null error array throws NullPointerException in the loop below.
		ErrorItem[] tabErrorItems = dbResponse.getErrors();

		for (int iSub = 0; iSub < tabErrorItems.length; iSub++)		{
			sbMessages.append( tabErrorItems[iSub].getAlphaDescription());
			sE1Logger.severe(5, "MetaDataManager:dumpDBError" + tabErrorItems[iSub].getAlphaDescription(), null, null);
		}

		if (sE1Logger.isApp()) {
			sE1Logger.severe(5, "MetaDataManager:dumpDBError", sbMessages.toString(), null);
		}
	}
	
    /**
     * Closes a database result set
     * 
     * @param queryUid 	the identifier of the query source
     * @param nm 		the NetManager containing the connection details
     * @param rsID		the result set ID of the query to close
     */
    public static void closeDBResultset(Object queryUid, NetManager nm, long rsID)
    {
    	DBResponse dbr = null;
    	
    	try {
    		// An ID of zero or less means no result set was opened, so no close call is made.
    		if (rsID > 0) {
    			// operation 4 closes the result set
    			dbr = nm.callTableIO(queryUid, NetManager.TABLE_CLOSE, rsID, null, -1, null);

    			if (! dbr.hasError() ) {
    				// The returned result set is not used.
    				dbr.getJASResultSet();
    			}
    		}
    	}			
    	catch (BadResponseDataException e) {
    		sE1Logger.severe(5, "MetaDataManager:closeDBResultset():  Error occured fetching JDB result set ", null, e);
    	}	
    	catch (JASServiceException e) {
    		sE1Logger.severe(5, "MetaDataManager:closeDBResultset(): Table IO failed. ", null, e);
    	}
    }    
    
    /**
     * Converts binary blob into a trimmed string. 
     * 
     * @param binBlob	The binary blob.
     * @return a String containing the textual representation of this value.
     */
  	public static String convertBinaryBlobToString(byte[] binBlob)
  	{
  		String strResult = null;

  		// Null input returns null. An encoding failure also returns null, after logging.
  		if (binBlob != null)
  		{
  			try
  			{
  				strResult = new String(binBlob, "UTF8");
  				// trim removes every leading and trailing char at or below U+0020, including NUL
  				// padding, so a blob padded with zero bytes comes back without them.
  				strResult = strResult.trim(); 
  			}
  			catch (UnsupportedEncodingException e)
  			{
  				sE1Logger.severe(5, "MetaDataManager:convertBlobToString() failed.", null, e);
  			}
  		}
  		
  		return strResult;
  	}
  
  	/**
  	 * Converts a string into a byte array in UTF8 for the appropriate table IO row
  	 * 
  	 * @param metadata raw string to convert, presumably from the java side
  	 * @return a byte array of the input string in UTF8 or null if a problem occurred
  	 */
  	public static byte[] convertStringToBinaryBlob(String metadata)
  	{
  		byte[] rtnArray = null;
  		try {
  			// Null input returns null without logging.
  			rtnArray = metadata == null ? null : metadata.getBytes("UTF8");
  		} catch (UnsupportedEncodingException unsupportedEncodingException) {
  			sE1Logger.severe(5, "MetaDataManager:convertStringToBlob() failed.", null, unsupportedEncodingException);
  		}
  		
  		return rtnArray;
  	}
  	
  	/**
  	 * Gets the machine name.
  	 * 
  	 * @param nativeNetManager  the NetManager whose user session address is used as a fallback
	 * @return the machine name.
  	 */
  	public static String getMachineName(NetManager nativeNetManager)
  	{
  		String machineName = null;
  		
  		try {
  			// The local host name is preferred. Any failure falls back to the session's user
  			// address, which requires a non-null NetManager.
  			machineName = InetAddress.getLocalHost().getHostName();
  		}
  		catch (Exception e) {
  			machineName = nativeNetManager.getUserSession().getUserAddress();
  		}
  		
  		if (machineName != null) {
  			machineName = machineName.trim(); 
  			// Names are cut to 10 chars, e.g. "workstation01" (13) becomes "workstatio".
  			final int maxMachineLength = 10;
			if (machineName != null && machineName.length() > maxMachineLength) {
  				machineName = machineName.substring(0, maxMachineLength);
  			}
		}
  		
  		return machineName;
  	}
  	/**
  	 * Adds the default audit columns
  	 * 
  	 * @param Usql 		The template to add the update columns to
  	 * @param	username		The user
  	 * @param	jobName			The job
  	 * @param	programID		The program ID.
  	 */
  	public static void addAuditColumns(STemplate Usql, String username, String jobName, String programID)
  	{
  		Usql.addUpdateColumn(COL_AUDIT_USER, username);
  		Usql.addUpdateColumn(COL_AUDIT_APP, programID);
  		Usql.addUpdateColumn(COL_AUDIT_MACHINE, jobName);

  		// Date and time come from one timestamp, so the two audit columns always agree.
  		SqlDate dateUpd = new SqlDate(System.currentTimeMillis());
  		Usql.addUpdateColumn(COL_AUDIT_DATE, dateUpd);

  		// Formatted in the JVM default time zone, e.g. 14:05:09 becomes "140509".
  		SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
  		String timeUpd = timeFormat.format(dateUpd);
  		Usql.addUpdateColumn(COL_AUDIT_TIME, timeUpd);
  	}
  	
  	/**
  	 * @param Usql - the STemplate
  	 * @param netManager - the NetManager
  	 * @param progID - the PID
  	 */
  	public static void addAuditColumns(STemplate Usql, NetManager netManager, String progID) {
  	    // These stay empty when the manager, the connection, the username or the preference is
  	    // missing.
  	    String username = "";
  	    String workstationID = "";
  	    final int jobMax = 10;
  	    if( netManager != null) {
  	    	NetConnection netConnection = netManager.getNetConnection();
  	        if (netConnection != null) {
  	            if (netConnection.getUsername() != null) {
  	                username = netConnection.getUsername();
  	            }
  	            if (netConnection.getUserPreference() != null) {
  	                workstationID = netConnection.getUserPreference().getMachinekey();
  	                if (workstationID == null || workstationID.length() <= 0) {
  	                    try {
							// InetAddress.toString gives "hostname/literal-address", and it is
							// truncated below like any other value.
							workstationID = java.net.InetAddress.getLocalHost().toString();
						} catch (Exception e) {
							workstationID = "N/A";
						}
  	                }
					
  	            }
  	        }
  	    }
  	    // Caps the job column at 10 chars; an empty ID gives "". A 15-char ID keeps its first 10.
  	    addAuditColumns(Usql, username, workstationID.substring(0, Math.min(jobMax, workstationID.length())), progID);

  	}
}
