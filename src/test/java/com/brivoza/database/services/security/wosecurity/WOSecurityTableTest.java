/*
 * Tests WOSecurityTable's filtering and flag reading against four F952450 rows held in an
 * in-memory H2 database. Both tests share one table object and the rows inserted once before them,
 * so their expected counts depend on exactly those rows.
 */
package com.brivoza.database.services.security.wosecurity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.services.base.JDBServiceCache;
import com.brivoza.services.objectlookup.ObjectLookupService;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WOSecurityTableTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its connections close, so
	 * the rows inserted before the tests are still there when each test queries.
	 */
	private static final JDBDatabaseAccess sAccess = new JDBDatabaseAccess(
			"jdbc:h2:mem:wosecuritytable;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
	private static final WOSecurityTable sTable = new WOSecurityTable(sAccess, new ObjectLookupService(),
			new JDBServiceCache());

	/**
	 * U1 has two VIEW rows and one EDIT row, and R1 has one VIEW row; all but the first use *ALL
	 * in every object column.
	 */
	@BeforeAll
	static void insertRows() throws JDBException {
		// The flags "00001" set only index 4, which the flag test reads.
		insert("VIEW", "U1", "WO1", "P01", "W01", "V1", "01", "02", "00001");
		insert("VIEW", "U1", "*ALL", "*ALL", "*ALL", "*ALL", "*ALL", "*ALL", "1");
		insert("EDIT", "U1", "*ALL", "*ALL", "*ALL", "*ALL", "*ALL", "*ALL", "1");
		insert("VIEW", "R1", "*ALL", "*ALL", "*ALL", "*ALL", "*ALL", "*ALL", "1");
	}

	private static void insert(String action, String user, String woId, String app, String form, String version,
			String prodCode, String repCode, String flags) throws JDBException {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("WOACTN", action);
		row.put("WOUSER", user);
		row.put("WOCAT", "CAT1");
		row.put("WOBNM", woId);
		// The short name is built from the id, so the WO1 row reads back as "Name WO1".
		row.put("WOSNAME", "Name " + woId);
		row.put("OBNM", app);
		row.put("FMNM", form);
		row.put("VERS", version);
		row.put("SY", prodCode);
		row.put("SYR", repCode);
		row.put("WOSECFLG", flags);
		sAccess.insert("F952450", row);
	}

	@Test
	void nullAddsNoConditionAndAnyOtherValueMustEqualItsColumn() throws JDBException {
		// VIEW and U1 match the WO1 row and U1's *ALL VIEW row; with every argument null, all four
		// rows come back.
		assertEquals(2, sTable.getSecurityEntries("VIEW", "U1", null, null, null, null, null, null, null).length);
		assertEquals(4, sTable.getSecurityEntries(null, null, null, null, null, null, null, null, null).length);
		// *ALL matches only a stored *ALL, not every value
		WOSecurityEntry[] all = sTable.getSecurityEntries("VIEW", "U1", "CAT1", "*ALL", null, null, null, null, null);
		assertEquals(1, all.length);
		assertEquals("*ALL", all[0].getWebObjectShortNameID());

		WOSecurityEntry[] one = sTable.getSecurityEntries("VIEW", "U1", "CAT1", "WO1", "P01", "W01", "V1", "01", "02");
		assertEquals(1, one.length);
		WOSecurityEntry entry = one[0];
		assertEquals("CAT1|WO1|Name WO1|P01|W01|V1|01|02",
				String.join("|", entry.getWebObjectCategory(), entry.getWebObjectShortNameID(),
						entry.getWebObjectShortName(), entry.getObjectName(), entry.getFormName(),
						entry.getVersion(), entry.getProductCode(), entry.getReportingCode()));
		// This is the full match with reporting code 99 in place of 02, so no row matches.
		assertEquals(0, sTable.getSecurityEntries("VIEW", "U1", "CAT1", "WO1", "P01", "W01", "V1", "01", "99").length);
	}

	@Test
	void securityFlagIsSetByAOneAtItsIndex() throws JDBException {
		WOSecurityEntry publish = sTable.getSecurityEntries(null, "U1", null, "WO1", null, null, null, null, null)[0];
		assertTrue(publish.getSecurityFlag(4));
		assertFalse(publish.getSecurityFlag(0));
		// R1's only row has the one-character flags "1", so index 0 is set.
		WOSecurityEntry first = sTable.getSecurityEntries(null, "R1", null, null, null, null, null, null, null)[0];
		assertTrue(first.getSecurityFlag(0));
		// an index past the stored flags is not set
		assertFalse(first.getSecurityFlag(4));
	}
}
