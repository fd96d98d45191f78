/*
 * Drives the notification repository through its table managers over per-test in-memory databases.
 * Notifications are added, fetched back as a NotificationCollection or as JSON, updated, moved to
 * the processed table and deleted, and the raw F980051 and F980052 rows are read to check audit
 * columns and blob contents. Further tests cover rows stored without details, failure through a
 * connection whose execute always throws, update and delete without keys, the one-time demo fill,
 * online repository records, and watchlist schedules read from F952420.
 */
package com.brivoza.jas.notification;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivoza.base.datatypes.JDECalendar;
import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.jas.UserSession;
import com.brivoza.jas.net.DBRequest;
import com.brivoza.jas.net.DBResponse;
import com.brivoza.jas.net.JASServiceException;
import com.brivoza.jas.net.NetConnection;
import com.brivoza.jas.net.NetManager;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class NTFRepositoryTableManagerTest {

	/**
	 * Every notification built here is of the online type, the same type that each fetch filters
	 * on.
	 */
	private static final SingleNotification.NotificationType ONLINE = SingleNotification.NotificationType.online;

	/**
	 * Builds an unread online notification for JPD920 with number values "5" and "3" and details
	 * whose subject is "Orders"; notified may be null and becomes the last-notified time, and the
	 * time argument before it is null.
	 */
	private static SingleNotification notification(String instanceId, String subscriber, JDECalendar notified) {
		return new SingleNotification(ONLINE, instanceId, "NTF-1", "JPD920", subscriber,
				SingleNotification.NotificationValueType.number, "5", "3", null, notified,
				SingleNotification.NotificationStatus.unread, "{\"subject\":\"Orders\",\"message\":\"3 new\"}");
	}

	@Test
	void addsFetchesUpdatesMovesAndDeletesNotifications() throws Exception {
		JDBDatabaseAccess database = NTFTestSupport.database("repository");
		// ANNA's F00921 row supplies the "DMY" order and the "-" separator that make the stored
		// date read "Mon 14-12-26".
		database.insert("F00921", Map.<String, Object>of("USER", "ANNA", "DTFM", "DMY", "DTSP", "-"));
		// The MKEY value is longer than ten characters, so the JOBN audit column later holds only
		// its first ten, "WORKSTATIO".
		database.insert("F00922", Map.<String, Object>of("USER", "ANNA", "MKEY", "WORKSTATION01"));
		NetManager nm = NTFTestSupport.session(database, "ANNA").getNetManager();
		JDECalendar notified = new JDECalendar();
		// Calendar months count from zero, so month 11 is December: 14 December 2026 at 09:30:00,
		// which the date check reads as 14-12-26.
		notified.set(2026, 11, 14, 9, 30, 0);

		assertTrue(NTFRepositoryTableManager.addNotification(notification("I-1", "ANNA", notified), nm));
		NotificationCollection fetched = NTFRepositoryTableManager.fetchSubscriberNotifications(nm, ONLINE, "ANNA", "JPD920");
		assertEquals(1, fetched.size());
		SingleNotification stored = fetched.iterator().next();
		assertEquals("I-1", stored.getInstanceId());
		// The unread status comes back as its database value "U".
		assertEquals("U", stored.getStatus());
		assertEquals("Orders", stored.getSubject());
		assertEquals("Mon 14-12-26", stored.getUserFriendlyNotificationDate());
		// Times are compared in whole seconds, so milliseconds lost in storage do not fail the
		// check.
		assertEquals(notified.getTimeInMillis() / 1000, stored.getLastNotifiedTime().getTimeInMillis() / 1000);
		// The audit columns come from the session user ANNA, the truncated machine key and the
		// fixed program ID NTF_FRMWRK.
		JDBFieldMap row = database.select("F980051", null, null).get(0);
		assertEquals("WORKSTATIO", row.getValue("JOBN"));
		assertEquals("NTF_FRMWRK", row.getValue("PID"));
		assertEquals("ANNA", row.getValue("USER"));

		// The JSON embeds details as a nested object, not as a quoted string.
		String json = NTFRepositoryTableManager.fetchNotificationJSON(nm, ONLINE, "ANNA", "JPD920");
		assertTrue(json.contains("\"details\":{\"subject\":\"Orders\""));
		// Fetches are per subscriber, so BOB sees none of ANNA's rows.
		assertTrue(NTFRepositoryTableManager.fetchSubscriberNotifications(nm, ONLINE, "BOB", "JPD920").isEmpty());

		// Status is set to the read type's database value; after the update and a fresh fetch it
		// reads "R".
		stored.setStatus(SingleNotification.NotificationStatus.read.getDBValue());
		assertTrue(NTFRepositoryTableManager.updateNotification(stored, nm));
		stored = NTFRepositoryTableManager.fetchSubscriberNotifications(nm, ONLINE, "ANNA", "JPD920").iterator().next();
		assertEquals("R", stored.getStatus());

		// The move copies the row, with its status and details blob, into F980052 and removes it
		// from the repository, so ANNA's fetch comes back empty.
		assertTrue(NTFRepositoryTableManager.moveNotificationToProcessed(stored, nm));
		assertTrue(NTFRepositoryTableManager.fetchSubscriberNotifications(nm, ONLINE, "ANNA", "JPD920").isEmpty());
		List<JDBFieldMap> processed = database.select("F980052", null, null);
		assertEquals(1, processed.size());
		assertEquals("R", processed.get(0).getValue("NTFSTTUS"));
		assertTrue(new String((byte[]) processed.get(0).getValue("OMRBLOB"), StandardCharsets.UTF_8).contains("Orders"));
	}

	/**
	 * A row added with null details, a raw online record with null metadata and a normal row are
	 * all returned; the first has null details and subject, and the JSON writes its details as
	 * null while still embedding the later row's object.
	 */
	@Test
	void fetchKeepsNotificationsStoredWithoutDetails() throws Exception {
		JDBDatabaseAccess database = NTFTestSupport.database("repositorynodetails");
		NetManager nm = NTFTestSupport.session(database, "ANNA").getNetManager();
		SingleNotification bare = notification("I-1", "ANNA", null);
		bare.setDetailsJSON(null);
		assertTrue(NTFRepositoryTableManager.addNotification(bare, nm));
		// N2 is written directly through the online repository manager with null metadata, without
		// going through addNotification.
		assertTrue(NTFOnlineRepositoryTableManager.addOnlineRepositoryRecord(nm, "N2", "JPD920", "ANNA", "1", "U", null));
		NTFRepositoryTableManager.addNotification(notification("I-3", "ANNA", null), nm);

		NotificationCollection fetched = NTFRepositoryTableManager.fetchSubscriberNotifications(nm, ONLINE, "ANNA", "JPD920");
		assertEquals(3, fetched.size());
		SingleNotification first = fetched.iterator().next();
		assertNull(first.getDetailsJSON());
		assertNull(first.getSubject());
		String json = NTFRepositoryTableManager.fetchNotificationJSON(nm, ONLINE, "ANNA", "JPD920");
		assertTrue(json.contains("\"details\":null"), json);
		assertTrue(json.contains("\"details\":{\"subject\":\"Orders\""), json);
	}

	/**
	 * Every request made through down throws, and the test expects the update and the processed
	 * insert to return false instead of letting the exception escape.
	 */
	@Test
	void aFailingTableCallGivesFalseForUpdateAndProcessedInsert() throws Exception {
		UserSession session = NTFTestSupport.session(NTFTestSupport.database("repositorydown"), "ANNA");
		// Reuses the session's logical connection and user preference but overrides execute so
		// that every table call fails.
		NetManager down = new NetManager(session, new NetConnection(session.getLogicalConnection(), "ANNA",
				session.getNetManager().getUserPreference()) {
			@Override
			public DBResponse execute(DBRequest request) throws JASServiceException {
				throw new JASServiceException("table I/O is down");
			}
		});
		SingleNotification notification = notification("I-1", "ANNA", null);
		assertFalse(NTFRepositoryTableManager.updateNotification(notification, down));
		assertFalse(NTFProcessedTableManager.addProcessedNotification(notification, down));
	}

	/**
	 * A notification carrying only a subscriber is refused by both delete and update, while one
	 * with a type and instance ID I-1 is updated and deleted, and I-2 is left with status U.
	 */
	@Test
	void updateAndDeleteNeedTheTypeAndInstanceId() throws Exception {
		JDBDatabaseAccess database = NTFTestSupport.database("repositorykeys");
		NetManager nm = NTFTestSupport.session(database, "ANNA").getNetManager();
		NTFRepositoryTableManager.addNotification(notification("I-1", "ANNA", null), nm);
		JDECalendar notified = new JDECalendar();
		// I-2 is given the current time as its notified time, which the date check at the end
		// formats.
		NTFRepositoryTableManager.addNotification(notification("I-2", "ANNA", notified), nm);

		SingleNotification partial = new SingleNotification();
		partial.setSubscriber("ANNA");
		assertFalse(NTFRepositoryTableManager.deleteNotification(partial, nm));
		assertFalse(NTFRepositoryTableManager.updateNotification(partial, nm));
		// the processed copy is added, but the refused delete makes the move fail
		assertFalse(NTFRepositoryTableManager.moveNotificationToProcessed(partial, nm));

		SingleNotification first = new SingleNotification();
		first.setNotificationType(ONLINE.getDBValue());
		first.setInstanceId("I-1");
		// H is only a distinct status, so the check below can show that I-1's update did not
		// change I-2.
		first.setStatus("H");
		assertTrue(NTFRepositoryTableManager.updateNotification(first, nm));
		assertTrue(NTFRepositoryTableManager.deleteNotification(first, nm));
		NotificationCollection left = NTFRepositoryTableManager.fetchSubscriberNotifications(nm, ONLINE, "ANNA", "JPD920");
		assertEquals(1, left.size());
		SingleNotification second = left.iterator().next();
		assertEquals("I-2", second.getInstanceId());
		assertEquals("U", second.getStatus());
		// without a F00921 row the date takes the JVM's default short date pattern
		String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();
		// The expected text puts the short day name in front of that pattern, the same shape as
		// "Mon 14-12-26" under ANNA's F00921 format in the first test.
		assertEquals(new SimpleDateFormat("EEE " + pattern).format(notified.getTime()), second.getUserFriendlyNotificationDate());
	}

	/**
	 * Starting from an empty repository, the call leaves four notifications for the session user
	 * TESTER whose subjects begin "Notification Subject ", and a second call leaves the count at
	 * four.
	 */
	@Test
	void fillsAnEmptyRepositoryWithDemoNotificationsOnce() throws Exception {
		NetManager nm = NTFTestSupport.session(NTFTestSupport.database("demo"), "TESTER").getNetManager();
		NTFRepositoryTableManager.manipulateRepositoryRecordsForInternalTesting(nm);
		NotificationCollection demo = NTFRepositoryTableManager.fetchSubscriberNotifications(nm, ONLINE, "TESTER", "JPD920");
		assertEquals(4, demo.size());
		assertTrue(demo.iterator().next().getSubject().startsWith("Notification Subject "));
		NTFRepositoryTableManager.manipulateRepositoryRecordsForInternalTesting(nm);
		assertEquals(4, NTFRepositoryTableManager.fetchSubscriberNotifications(nm, ONLINE, "TESTER", "JPD920").size());
	}

	@Test
	void addsAndDeletesOnlineRecordsAndReadsTheWatchlist() throws Exception {
		JDBDatabaseAccess database = NTFTestSupport.database("online");
		NetManager nm = NTFTestSupport.session(database, "ANNA").getNetManager();
		// Both records share ID N1 and environment JPD920 but differ by user, so the delete keyed
		// on ANNA keeps BOB's record.
		assertTrue(NTFOnlineRepositoryTableManager.addOnlineRepositoryRecord(nm, "N1", "JPD920", "ANNA", "1", "U", "<meta/>"));
		assertTrue(NTFOnlineRepositoryTableManager.addOnlineRepositoryRecord(nm, "N1", "JPD920", "BOB", "1", "U", "<meta/>"));
		JDBFieldMap row = database.select("F980051", null, null).get(0);
		// Metadata is stored as its UTF-8 bytes in OMRBLOB, and NTFUPUT holds a JDECalendar even
		// though no time was passed.
		assertArrayEquals("<meta/>".getBytes(StandardCharsets.UTF_8), (byte[]) row.getValue("OMRBLOB"));
		assertTrue(row.getValue("NTFUPUT") instanceof JDECalendar);
		assertTrue(NTFOnlineRepositoryTableManager.deleteOnlineRepositoryRecord(nm, "N1", "JPD920", "ANNA"));
		List<JDBFieldMap> rows = database.select("F980051", null, null);
		assertEquals(1, rows.size());
		assertEquals("BOB", rows.get(0).getValue("NTFUSER"));

		// getWLScheduleByID reads the WLRI attribute of each watchlist's XML metadata: "15m" gives
		// 900 seconds, "2h" gives 7200, and both "3d" and an unknown ID give -1.
		database.insert("F952420", Map.<String, Object>of("WOUSER", "ANNA", "WOBNM", "WL1",
				"OMRBLOB", "<watchlist WLRI=\"15m\"/>".getBytes(StandardCharsets.UTF_8)));
		database.insert("F952420", Map.<String, Object>of("WOUSER", "ANNA", "WOBNM", "WL2",
				"OMRBLOB", "<watchlist WLRI=\"2h\"/>".getBytes(StandardCharsets.UTF_8)));
		database.insert("F952420", Map.<String, Object>of("WOUSER", "ANNA", "WOBNM", "WL3",
				"OMRBLOB", "<watchlist WLRI=\"3d\"/>".getBytes(StandardCharsets.UTF_8)));
		assertEquals("<watchlist WLRI=\"15m\"/>",
				new String(NTFWatchListTableManager.getWLMetadataByID(nm, "ANNA", "WL1"), StandardCharsets.UTF_8));
		assertEquals(900, NTFWatchListTableManager.getWLScheduleByID(nm, "ANNA", "WL1"));
		assertEquals(7200, NTFWatchListTableManager.getWLScheduleByID(nm, "ANNA", "WL2"));
		assertEquals(-1, NTFWatchListTableManager.getWLScheduleByID(nm, "ANNA", "WL3"));
		assertEquals(-1, NTFWatchListTableManager.getWLScheduleByID(nm, "ANNA", "NONE"));
		// An unknown watchlist ID gives null metadata, not an empty array.
		assertNull(NTFWatchListTableManager.getWLMetadataByID(nm, "ANNA", "NONE"));
	}
}
