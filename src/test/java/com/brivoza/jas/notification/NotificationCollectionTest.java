/*
 * Checks the JSON round trip of NotificationCollection, that concurrent JSON writes each format
 * their own time, and SingleNotification's details parsing, friendly date and sort by notified
 * time. Notifications are built hidden, with both time arguments set to the same instant.
 */
package com.brivoza.jas.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivoza.base.datatypes.JDECalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class NotificationCollectionTest {

	private static JDECalendar at(long millis) {
		JDECalendar calendar = new JDECalendar();
		calendar.setTimeInMillis(millis);
		return calendar;
	}

	private static SingleNotification notification(String id, long notified, String details) {
		return new SingleNotification(SingleNotification.NotificationType.online, "I-" + id, id, "JPD920", "ANNA",
				SingleNotification.NotificationValueType.string, "a", "b", at(notified), at(notified),
				SingleNotification.NotificationStatus.hide, details);
	}

	@Test
	void writesAndReadsTheCollectionAsJSON() {
		NotificationCollection collection = new NotificationCollection();
		collection.add(notification("N1", 0, "{\"subject\":\"Orders\",\"message\":\"3 new\"}"));
		// Details that are a JSON string rather than an object come back as the bare text without
		// quotes.
		collection.add(notification("N2", 1000, "\"plain text\""));

		String json = NotificationCollection.notificationCollectionToJSON(collection);
		assertTrue(json.startsWith("[{"));
		// Time zero is written as an ISO-8601 UTC instant with milliseconds.
		assertTrue(json.contains("\"lastNotifiedTime\":\"1970-01-01T00:00:00.000Z\""));
		assertTrue(json.contains("\"details\":{\"subject\":\"Orders\",\"message\":\"3 new\"}"));

		NotificationCollection read = NotificationCollection.jsonToNotificationCollection(json);
		assertEquals(2, read.size());
		SingleNotification first = read.getNotificationList().get(0);
		assertEquals("N1", first.getId());
		// The hide status round-trips as its database value "H".
		assertEquals("H", first.getStatus());
		assertEquals("{\"subject\":\"Orders\",\"message\":\"3 new\"}", first.getDetailsJSON());
		assertEquals("Orders", first.getSubject());
		assertEquals("plain text", read.getNotificationList().get(1).getDetailsJSON());
		// Input that is not JSON gives null instead of an exception.
		assertNull(NotificationCollection.jsonToNotificationCollection("not json"));
	}

	/**
	 * Each thread writes its own collection 2000 times and counts any output missing its own time;
	 * a date formatter shared unsafely between threads would show up here as a nonzero count.
	 */
	@Test
	void twoThreadsWritingJSONEachGetTheirOwnTimes() throws Exception {
		AtomicInteger wrong = new AtomicInteger();
		Thread[] threads = new Thread[2];
		for (int t = 0; t < threads.length; t++) {
			NotificationCollection collection = new NotificationCollection();
			// 1700000000123 ms is 2023-11-14T22:13:20.123Z, while thread 0's time is the epoch.
			collection.add(notification("N" + t, t * 1700000000123L, null));
			String time = t == 0 ? "1970-01-01T00:00:00.000Z" : "2023-11-14T22:13:20.123Z";
			threads[t] = new Thread(() -> {
				for (int i = 0; i < 2000; i++) {
					String json = NotificationCollection.notificationCollectionToJSON(collection);
					if (json == null || !json.contains("\"lastNotifiedTime\":\"" + time + "\"")) {
						wrong.incrementAndGet();
					}
				}
			});
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertEquals(0, wrong.get());
	}

	@Test
	void readsDetailsDatesAndSortsByNotifiedTime() {
		SingleNotification parsed = notification("N1", 0, "{\"subject\":\"S\",\"message\":\"M\"}");
		assertEquals("S", parsed.getSubject());
		assertEquals("M", parsed.getMessage());
		SingleNotification extra = notification("N2", 0, "{\"subject\":\"S\",\"other\":1}");
		// Details with a key other than subject and message give an empty subject, even though
		// subject is present.
		assertEquals("", extra.getSubject());
		SingleNotification none = notification("N3", 0, null);
		// With null details there is nothing to parse, so a subject set directly is kept.
		none.setSubject("kept");
		assertEquals("kept", none.getSubject());

		SimpleDateFormat format = new SimpleDateFormat("EEE dd-MM-yy");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		parsed.setUserFriendlyDateFormat(format);
		// Time zero in GMT falls on Thursday 1 January 1970.
		assertEquals("Thu 01-01-70", parsed.getUserFriendlyNotificationDate());
		parsed.setLastNotifiedTime(at(86400000L * 4));
		// After the last-notified time is moved to day four, the friendly date still shows 1
		// January.
		assertEquals("Thu 01-01-70", parsed.getUserFriendlyNotificationDate());

		List<SingleNotification> list = new ArrayList<SingleNotification>();
		list.add(notification("late", 3000, null));
		list.add(notification("early", 1000, null));
		list.add(notification("middle", 2000, null));
		// The sort is ascending by notified time, so 1000 ms comes first and 3000 ms last.
		SingleNotification.sortSingleNotifications(list);
		assertEquals("early", list.get(0).getId());
		assertEquals("late", list.get(2).getId());
		list.add(new SingleNotification());
		// A blank notification has no time, and sorting a list that contains it throws
		// NullPointerException.
		assertThrows(NullPointerException.class, () -> SingleNotification.sortSingleNotifications(list));
	}
}
