/*
 * Runs one pass of the notification dispatcher: it logs a start line, checks the security token
 * and user session, sleeps five seconds and logs an end line.
 */
package com.brivoza.jas.notification;

import com.brivoza.base.logging.E1Logger;
import com.brivoza.base.logging.JdeLog;
import com.brivoza.jas.ServletProxy;
import com.brivoza.jas.UserSession;

public class NTFDispatcher extends NTFRunable {
	
    private static E1Logger sE1Logger = JdeLog.getE1Logger(NTFDispatcher.class);
    public static String PROCESS_ID = "NTF Dispatcher";

    public NTFDispatcher(UserSession userSession) {
		super(userSession);
	}
	
    @Override
    public void run() {
        String logInfo = Thread.currentThread().getName() + "NTFDispatcher Start";              
	    sE1Logger.debug(7, logInfo, null, null, null);   
	    
	    process();
	    
	    logInfo = Thread.currentThread().getName() + "NTFDispatcher End";              
		sE1Logger.debug(7, logInfo, null, null, null);   
	}
	
	private void process() {
		ServletProxy.validateSecTokenAndUserSession(getUserSession());
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
    }
}
