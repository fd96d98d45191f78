/*
 * Records a handled notification by inserting its fields as a new row in table F980052 with one
 * synchronous callTableIO call.
 */
package com.brivoza.jas.notification;

import com.brivoza.jas.net.DBResponse;
import com.brivoza.jas.net.NetManager;
import com.brivoza.jas.net.STemplate;

public class NTFProcessedTableManager extends TableIOManager {

	private static final String TABLE_ONLINE_NOTIF_PROCESSED = "F980052";
	
	/**
	 * Copies the notification's fields into a new F980052 row. A response with an error is logged
	 * at debug level and gives false, as does an exception.
	 */
	public static boolean addProcessedNotification(SingleNotification notification, NetManager nm) {
	    if (sE1Logger.isDebug()) {
	    	sE1Logger.debug(7, "Adding notification to Processed table", null, null);
	    }
	    try {
	    	STemplate template = new STemplate(TABLE_ONLINE_NOTIF_PROCESSED, NetManager.OP_INSERT);
	    	template.addUpdateColumn("NTFID", notification.getId());
	    	template.addUpdateColumn("LL", notification.getEnvironment());
	    	template.addUpdateColumn("NTFUSER", notification.getSubscriber());
	    	template.addUpdateColumn("NTFTYPE", notification.getNotificationType());
	    	template.addUpdateColumn("NTFSTTUS", notification.getStatus());
	    	// The last-run time and details JSON go to the template exactly as the notification
	    	// returns them, with no conversion step.
	    	template.addUpdateColumn("NTFLUPUT", notification.getLastRunTime());
	    	template.addUpdateColumn("OMRBLOB", notification.getDetailsJSON());
	    	
	    	DBResponse dbResponse = nm.callTableIO(TABLE_ONLINE_NOTIF_PROCESSED, NetManager.TABLE_INSERT, -1, 1, template, NetManager.SYNC, null);
	    	if (!dbResponse.hasError()) {
	    		return true;
	    	}
	    	else {
	    		sE1Logger.debug(7, "Could not add to processed table", null, null);
	    	}
	    }catch(Exception e) {
	    	// Both branches end in false: with debug enabled a message is logged and control falls
	    	// through to the final return, otherwise false is returned at once. The exception
	    	// itself is never logged.
	    	if (sE1Logger.isDebug()) {
	    		sE1Logger.debug(7, "JAS Service exception while moving notification to Processed", null, null);
	    	}else {
	    		return false;
	    	}
	    	
	    }
	    return false;
	}
}
