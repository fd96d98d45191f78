/*
 * Exercises the static helpers of TableIOManager: audit columns added to an STemplate with or
 * without a NetManager, conversions between blobs and strings, machine-name length, error dumping,
 * and closing an open result set by its page ID so the page can no longer be fetched.
 */
package com.brivoza.jas.notification;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivoza.base.ErrorItem;
import com.brivoza.base.datatypes.SqlDate;
import com.brivoza.jas.net.DBResponse;
import com.brivoza.jas.net.JASServiceException;
import com.brivoza.jas.net.NetManager;
import com.brivoza.jas.net.STemplate;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TableIOManagerTest {

	@Test
	void addsAuditColumnsFromTheSession() throws Exception {
		NetManager nm = NTFTestSupport.session(NTFTestSupport.database("audit"), "ANNA").getNetManager();
		STemplate template = new STemplate("F980051", 16777216);
		TableIOManager.addAuditColumns(template, nm, "NTF_FRMWRK");
		Map<String, Object> columns = template.getUpdateColumns();
		assertEquals("ANNA", columns.get("USER"));
		assertEquals("NTF_FRMWRK", columns.get("PID"));
		// JOBN is at most ten characters, UPMJ is an SqlDate and UPMT is a six-digit time.
		assertTrue(((String) columns.get("JOBN")).length() <= 10);
		assertTrue(columns.get("UPMJ") instanceof SqlDate);
		assertTrue(((String) columns.get("UPMT")).matches("\\d{6}"));

		STemplate blank = new STemplate("F980051", 16777216);
		// With a null NetManager the user and job columns are still set, to empty strings.
		TableIOManager.addAuditColumns(blank, null, "P");
		assertEquals("", blank.getUpdateColumns().get("USER"));
		assertEquals("", blank.getUpdateColumns().get("JOBN"));
	}

	@Test
	void convertsBlobsAndNamesTheMachine() throws Exception {
		// Trailing blanks and zero bytes are stripped, so 'a','b',' ',0,0 becomes "ab".
		byte[] padded = {'a', 'b', ' ', 0, 0};
		assertEquals("ab", TableIOManager.convertBinaryBlobToString(padded));
		assertNull(TableIOManager.convertBinaryBlobToString(null));
		// Strings become UTF-8 bytes, so "é" turns into two bytes.
		assertArrayEquals("é".getBytes(StandardCharsets.UTF_8), TableIOManager.convertStringToBinaryBlob("é"));
		assertNull(TableIOManager.convertStringToBinaryBlob(null));
		// A null argument still yields a name of one to ten characters.
		String machine = TableIOManager.getMachineName(null);
		assertTrue(machine.length() > 0 && machine.length() <= 10);
	}

	@Test
	void logsErrorsAndClosesResultSets() throws Exception {
		NetManager nm = NTFTestSupport.session(NTFTestSupport.database("close"), "ANNA").getNetManager();
		// A response carrying two errors is dumped without throwing, while a null error array
		// raises NullPointerException.
		TableIOManager.dumpDBError(new DBResponse(null, new ErrorItem[] {new ErrorItem("one"), new ErrorItem("two")}));
		assertThrows(NullPointerException.class, () -> TableIOManager.dumpDBError(new DBResponse(null, null)));

		STemplate select = new STemplate("F980055", 8388608);
		for (int i = 0; i < 3; i++) {
			// Three rows are inserted straight through the connection, enough for the select below
			// to report a next page ID above zero.
			nm.getNetConnection().execute(new com.brivoza.jas.net.DBRequest(4, 16777216, -1, 1, -1, insert(i)));
		}
		long pageID = nm.callTableIO("F980055", 3, -1, 1, select, NetManager.SYNC, null).getJASResultSet().getNextPageID();
		assertTrue(pageID > 0);
		// Once the result set is closed by its page ID, a later fetch of that page throws
		// JASServiceException.
		TableIOManager.closeDBResultset("F980055", nm, pageID);
		select.setOperation(4194304);
		assertThrows(JASServiceException.class, () -> nm.callTableIO("F980055", 3, pageID, 1, select, NetManager.SYNC, null));
		// a bad statement comes back as a response with errors
		DBResponse failed = nm.callTableIO("F980055", 3, -1, 1, new STemplate("NOSUCHTABLE", 8388608), NetManager.SYNC, null);
		assertTrue(failed.hasError());
	}

	/**
	 * Builds a template for one F980055 row with LL "ENV" plus i, NTFCNID "ID" and a null NTFCNVL.
	 */
	private static STemplate insert(int i) {
		STemplate template = new STemplate("F980055", 16777216);
		template.addUpdateColumn("LL", "ENV" + i);
		template.addUpdateColumn("NTFCNID", "ID");
		template.addUpdateColumn("NTFCNVL", null);
		return template;
	}
}
