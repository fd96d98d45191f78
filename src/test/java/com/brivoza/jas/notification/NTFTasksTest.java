/*
 * Runs the cache manager, the dispatcher and the service entry point with System.out redirected
 * into a buffer, so their start and end log lines can be checked. Each test restores System.out in
 * a finally block, so a failure cannot leave later tests writing into the buffer.
 */
package com.brivoza.jas.notification;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivoza.jas.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class NTFTasksTest {

	@Test
	void schedulerAndDispatcherRunForASession() throws Exception {
		UserSession session = NTFTestSupport.session(NTFTestSupport.database("tasks"), "TESTER");
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		long start = System.currentTimeMillis();
		try {
			// The cache manager runs on a thread named with its PROCESS_ID and is joined, so the
			// dispatcher starts only after it has finished.
			Thread thread = new Thread(new NTFCacheManager(session), NTFCacheManager.PROCESS_ID);
			thread.start();
			thread.join();
			new NTFDispatcher(session).run();
		} finally {
			System.setOut(stdout);
		}
		// The test expects the two runs together to take at least ten seconds.
		assertTrue(System.currentTimeMillis() - start >= 10000);
		assertTrue(printed.toString().contains("NTF SchedulerNTFScheduler Start."));
		assertTrue(printed.toString().contains("NTF SchedulerNTFScheduler End."));
	}

	@Test
	void startSignsInAndSchedulesTheTasks() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			NTFService.main(new String[0]);
			// Polls every 100 ms, at most 100 times, for the scheduler's end line, because that
			// output may arrive after main has returned.
			for (int i = 0; i < 100 && !printed.toString().contains("NTFScheduler End."); i++) {
				Thread.sleep(100);
			}
		} finally {
			System.setOut(stdout);
		}
		assertTrue(printed.toString().contains("NTF SchedulerNTFScheduler Start."));
		assertTrue(printed.toString().contains("NTF SchedulerNTFScheduler End."));
	}
}
