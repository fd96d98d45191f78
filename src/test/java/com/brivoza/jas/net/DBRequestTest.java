/*
 * Tests that DBRequest classifies its operation value, prints the expected debug text and keeps
 * its fields through Java serialization. Also tests that its factory methods build next-page and
 * transaction requests.
 */
package com.brivoza.jas.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivoza.jas.transaction.TransactionID;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class DBRequestTest {

	@Test
	void buildsClassifiesDescribesAndSurvivesSerialization() throws Exception {
		STemplate template = new STemplate("F980055", 8388608);
		// The getters and debug text below show 7 as the next page id, 200 as the page size and 42
		// as the session id.
		DBRequest request = new DBRequest(4, 8388608, 7, 200, 42, template, "DS");
		request.setTransactionID(new TransactionID());
		assertTrue(request.isQuery() && request.isTableSelect() && request.isTable());
		assertFalse(request.isUpdate() || request.isClose() || request.isView());
		assertEquals("DBRequest:  NextPageID=7 Operation = Select (all)  Type: Table  Table: F980055",
				request.debugInfo());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Try-with-resources closes the stream, which flushes it, before the bytes are read back.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(request);
		}
		DBRequest copy = (DBRequest) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// Matching debug text checks the next page id, operation, type and table in one assertion.
		assertEquals(request.debugInfo(), copy.debugInfo());
		assertEquals(42, copy.getSessionid());
		assertEquals(200, copy.getPageSize());
		assertEquals("F980055", copy.getSTemplate().getOid());
		assertTrue(copy.getTransactionID() != null);
	}

	@Test
	void classifiesByMaskAndDefaultsThePageSize() {
		DBRequest update = new DBRequest(4, 33554432, -1, 0, 1, null);
		assertTrue(update.isUpdate());
		assertFalse(update.isQuery());
		// An explicit page size of 0 is kept, while the constructor without a page size gives 10.
		assertEquals(0, update.getPageSize());
		assertEquals(10, new DBRequest(2, 4194304, 1, null).getPageSize());

		DBRequest close = new DBRequest(4, 301989888, 1, null);
		assertTrue(close.isClose());
		assertFalse(close.isUpdate());
		assertTrue(close.debugInfo().contains("Close"));

		DBRequest next = DBRequest.createNextpageRequest(2, 1, Long.valueOf(99));
		assertTrue(next.isViewNextPage());
		assertEquals(99, next.getNextpagekey());
		assertNull(close.getNextpageid());

		DBRequest transaction = DBRequest.createTransactRequest(1, new Vector());
		assertTrue(transaction.isTransaction());
		// debugInfo has no name for the transaction request's operation, so it prints "Unknown: "
		// followed by the number.
		assertTrue(transaction.debugInfo().contains("Unknown: 134217728"));
	}
}
