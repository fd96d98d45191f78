/*
 * main opens the database from the DATASOURCE url, builds the bootstrap info and UserSession from
 * the SESSION settings, then schedules two tasks on separate executors.
 */
package com.brivoza.jas.notification;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.services.bootstrap.JDBBootstrapSessionInfo;
import com.brivoza.jas.JASProperty;
import com.brivoza.jas.UserSession;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Starts the notification service: opens the database named in jas.ini, signs in the configured
 * session and runs the NTF Scheduler and NTF Dispatcher tasks at a fixed delay until stopped.
 */
public class NTFService {

	private static final long DELAY_SECONDS = 10;

	public static void main(String[] args) throws JDBException {
		JDBDatabaseAccess database = new JDBDatabaseAccess(JASProperty.getProperty("DATASOURCE", "url", null));
		JDBBootstrapSessionInfo sessionInfo = new JDBBootstrapSessionInfo(
				JASProperty.getProperty("SESSION", "user", null),
				JASProperty.getProperty("SESSION", "environment", null));
		UserSession session = new UserSession(sessionInfo,
				JASProperty.getProperty("SESSION", "role", "*ALL"),
				JASProperty.getProperty("SESSION", "roleNames", "").split(","),
				JASProperty.getProperty("SESSION", "address", "localhost"),
				database);

		// main returns after scheduling; the executors' non-daemon threads keep the process
		// running.
		schedule(NTFCacheManager.PROCESS_ID, new NTFCacheManager(session));
		schedule(NTFDispatcher.PROCESS_ID, new NTFDispatcher(session));
	}

	private static void schedule(String threadName, Runnable task) {
		// One named thread per task, so a slow run of one task does not hold up the other.
		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, threadName));
		// The delay counts from the end of each run, so runs of one task never overlap; an
		// exception escaping a run cancels that task's later runs.
		executor.scheduleWithFixedDelay(task, 0, DELAY_SECONDS, TimeUnit.SECONDS);
	}
}
