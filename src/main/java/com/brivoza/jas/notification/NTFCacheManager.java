/*
 * Runs one pass of the notification scheduler: after a start log, process checks the user session,
 * decides whether the cache is dirty and sleeps five seconds before the end log. The UserSession
 * constructor also registers this server for the environments of the configured pathcodes, once
 * per JVM. The NetManager constructor skips that step.
 */
package com.brivoza.jas.notification;

import com.brivoza.base.logging.E1Logger;
import com.brivoza.base.logging.JdeLog;
import com.brivoza.base.util.Statics;
import com.brivoza.database.services.bootstrap.JDBBootstrapSessionInfo;
import com.brivoza.jas.JASProperty;
import com.brivoza.jas.ServletProxy;
import com.brivoza.jas.UserSession;
import com.brivoza.jas.net.NetManager;

import java.net.InetAddress;
import java.util.concurrent.ScheduledExecutorService;

public class NTFCacheManager extends NTFRunable {

	private static E1Logger sE1Logger = JdeLog.getE1Logger(NTFCacheManager.class);
	public static String PROCESS_ID = "NTF Scheduler";
	
	/**
	 * Because this flag is static, registration runs for the first UserSession instance only, and
	 * the flag becomes true even when PathCodes is blank.
	 */
	private static boolean ipRegistered = false;
	private static boolean isUpdating = false;
	private ScheduledExecutorService mJobThreadPool ;

	public NTFCacheManager(UserSession userSession) {
		super(userSession);
		if (!ipRegistered) {
		  // Environments are looked up for all pathcodes configured for this JAS server.
		  String pathcodes = JASProperty.getProperty("OWWEB", "PathCodes", null);
        if (!Statics.isNullOrBlank(pathcodes)) {
        	 // Expects a parenthesised, quoted list: "('X', 'Y')" becomes "X, Y" and then ["X", "
        	 // Y"], and registerJAS trims the leading space. A value without "(" and ")" makes
        	 // substring throw.
        	 pathcodes = pathcodes.substring(pathcodes.indexOf("(") + 1, pathcodes.indexOf(")"));
        	 pathcodes = pathcodes.replaceAll("'","");
        	 String[] pathcodeList = pathcodes.split(",");
        	 String jasip = null;
         	 try {
         		// If the local host lookup fails, jasip stays null and registration still goes
         		// ahead.
         		jasip = InetAddress.getLocalHost().getHostAddress();
			 }catch(Exception e) {}
        	 NTFConstantTableManager.registerJAS(userSession.getNetManager(), jasip, pathcodeList);
        }
        ipRegistered = true;
		}
	}
	public NTFCacheManager(NetManager netManager, JDBBootstrapSessionInfo jdeUser) {
		super(netManager, jdeUser);
	}

	@Override
	public void run() {
		String logInfo = Thread.currentThread().getName() + "NTFScheduler Start.";              
	    System.out.println(logInfo);
	    if (sE1Logger.isDebug()) {
	      sE1Logger.debug(7, logInfo, null, null, null);   
	    }
	    process();
	    logInfo = Thread.currentThread().getName() + "NTFScheduler End.";              
	    System.out.println(logInfo);
	    if (sE1Logger.isDebug()) {
	      sE1Logger.debug(7, logInfo, null, null, null);   
	    }
	}
	
	private void process() {
		ServletProxy.validateSecTokenAndUserSession(getUserSession());
		try {
			  String env = getEnv();
			  NetManager netManager = getNetManager();
			  
			  // While mJobThreadPool is null the table is not queried and the cache counts as
			  // dirty.
			  boolean cacheIsDirty = mJobThreadPool == null || NTFConstantTableManager.isCacheDirty(netManager, env);
			  if (cacheIsDirty) {
			  }
			  Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
