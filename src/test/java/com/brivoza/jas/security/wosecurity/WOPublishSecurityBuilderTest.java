/*
 * Checks how WOPublishSecurityBuilder turns VIEW rows of F952450 into WOVIEW entries for the user,
 * the roles and *PUBLIC, each with a level, a role sequence and a published flag. All tests share
 * one named in-memory database that is emptied before each test, and rows are inserted from a
 * pipe-separated key of seven parts. The helpers build a session for U1 in JPD920 and render the
 * entries as text for comparison. One test uses a separate database whose table is dropped so that
 * the query fails.
 */
package com.brivoza.jas.security.wosecurity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivoza.base.owsecurity.OWGenSecurity;
import com.brivoza.base.owsecurity.OWWebSecurity;
import com.brivoza.base.owsecurity.WOPublishSecurityEntry;
import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.services.bootstrap.JDBBootstrapSessionInfo;
import com.brivoza.jas.UserSession;
import com.brivoza.jas.net.JASServiceException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WOPublishSecurityBuilderTest {

	private static final String URL = "jdbc:h2:mem:wopublish;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";
	private static final JDBDatabaseAccess sAccess = new JDBDatabaseAccess(URL);

	/**
	 * The shared database lives for the whole run, so F952450 is emptied before every test.
	 */
	@BeforeEach
	void clearTable() throws JDBException {
		sAccess.delete("F952450", null);
	}

	/** Inserts a VIEW row; key is category|application|form|version|product code|reporting code|short name id. */
	private static void insert(String user, String key, String flags) throws JDBException {
		// The -1 limit keeps trailing empty fields, so a key ending in "|" still yields seven
		// parts with a blank short name id.
		String[] v = key.split("\\|", -1);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("WOACTN", "VIEW");
		row.put("WOUSER", user);
		row.put("WOCAT", v[0]);
		row.put("OBNM", v[1]);
		row.put("FMNM", v[2]);
		row.put("VERS", v[3]);
		row.put("SY", v[4]);
		row.put("SYR", v[5]);
		row.put("WOBNM", v[6]);
		row.put("WOSECFLG", flags);
		sAccess.insert("F952450", row);
	}

	/**
	 * role is the session's role, either *ALL or one specific role, and roleNames lists the user's
	 * roles in order.
	 */
	private static UserSession session(String role, String... roleNames) throws JDBException {
		return new UserSession(new JDBBootstrapSessionInfo("U1", "JPD920"), role, roleNames, "host", sAccess);
	}

	/**
	 * The category is fixed at CAT1; app, form, version and woId may be null, and the two
	 * arguments after version are always null here.
	 */
	private static WOPublishSecurityBuilder builder(OWWebSecurity security, UserSession session, String app,
			String form, String version, String woId) {
		return new WOPublishSecurityBuilder(security, session, session.getServiceCache(), "CAT1", app, form,
				version, null, null, woId);
	}

	/**
	 * Builds for U1 with role *ALL over roles R1 and R2 and returns only the WOVIEW control.
	 */
	private static OWGenSecurity build(String app, String form, String version, String woId) throws Exception {
		OWWebSecurity security = new OWWebSecurity();
		builder(security, session("*ALL", "R1", "R2"), app, form, version, woId).buildOWWebSecurity();
		return security.getSecurityControl(OWWebSecurity.SECURITY_TYPE_WOVIEW);
	}

	/** Each entry as "key level sequence published". */
	private static List<String> describe(Object[] entries) {
		List<String> described = new ArrayList<String>();
		for (Object o : entries) {
			WOPublishSecurityEntry e = (WOPublishSecurityEntry) o;
			described.add(e.buildKeys() + " " + e.getSecurityLevel() + " " + e.getRoleSequence() + " "
					+ e.isObjectPublished());
		}
		return described;
	}

	@Test
	void buildsUserRoleAndPublicEntriesUnderWOView() throws Exception {
		insert("U1", "CAT1|P01|*ALL|*ALL|*ALL|*ALL|*ALL", "00001");
		insert("R1", "CAT1|P01|W01|*ALL|*ALL|*ALL|*ALL", "00000");
		insert("R1", "CAT1|P01|*ALL|*ALL|*ALL|*ALL|*ALL", "00000");
		insert("R2", "CAT1|P01|*ALL|*ALL|*ALL|*ALL|WO1", "00001");
		insert("*PUBLIC", "CAT1|P01|*ALL|V1|*ALL|*ALL|*ALL", "00001");
		OWWebSecurity security = new OWWebSecurity();
		builder(security, session("*ALL", "R1", "R2"), "P01", null, null, null).buildOWWebSecurity();

		OWGenSecurity control = security.getSecurityControl(OWWebSecurity.SECURITY_TYPE_WOVIEW);
		// With roles R1 and R2 the user takes sequence 4, R1 takes 3, R2 takes 2 and *PUBLIC takes
		// 0; rows stored with flags 00001 come out published and rows with 00000 do not.
		assertEquals(List.of("CAT1|P01|*ALL|*ALL|*ALL|*ALL|*ALL 8 4 true"), describe(control.getUserSecurityEntry()));
		// R1's copy of the user's key is already secured
		assertEquals(List.of("CAT1|P01|W01|*ALL|*ALL|*ALL|*ALL 6 3 false", "CAT1|P01|*ALL|*ALL|*ALL|*ALL|WO1 1 2 true"),
				describe(control.getGroupSecurityEntry()));
		// The *PUBLIC row is specific only in its version and gets level 7.
		assertEquals(List.of("CAT1|P01|*ALL|V1|*ALL|*ALL|*ALL 7 0 true"), describe(control.getPublicSecurityEntry()));
		assertTrue(security.getSecurityFlag(OWWebSecurity.SECURITY_TYPE_WOVIEW));

		// With the table emptied, a fresh build leaves the WOVIEW flag false, whereas it was true
		// while rows matched.
		sAccess.delete("F952450", null);
		security = new OWWebSecurity();
		builder(security, session("*ALL", "R1", "R2"), "P01", null, null, null).buildOWWebSecurity();
		assertFalse(security.getSecurityFlag(OWWebSecurity.SECURITY_TYPE_WOVIEW));
	}

	@Test
	void blankShortNameIdCountsAsAllAndKeepsTheOtherEntries() throws Exception {
		// With the single role R1 the user's sequence is 3; the form row gets level 6, and the row
		// with a blank short name id gets level 8, the same as an all-*ALL tail.
		insert("U1", "CAT1|A1|F1|*ALL|*ALL|*ALL|*ALL", "0");
		insert("U1", "CAT1|A1|*ALL|*ALL|*ALL|*ALL|", "0");
		OWWebSecurity security = new OWWebSecurity();
		builder(security, session("*ALL", "R1"), "A1", null, null, null).buildOWWebSecurity();
		assertEquals(List.of("CAT1|A1|F1|*ALL|*ALL|*ALL|*ALL 6 3 false", "CAT1|A1|*ALL|*ALL|*ALL|*ALL| 8 3 false"),
				describe(security.getSecurityControl(OWWebSecurity.SECURITY_TYPE_WOVIEW).getUserSecurityEntry()));
		assertTrue(security.getSecurityFlag(OWWebSecurity.SECURITY_TYPE_WOVIEW));
	}

	@Test
	void levelComesFromTheSpecificPartsOfTheKey() throws Exception {
		WOSecurityBuilder builder = builder(new OWWebSecurity(), session("*ALL", "R1"), null, null, null, null);
		// Each case pairs a key with its expected level: the fully specific key is 1, an
		// application with everything below it *ALL is 8, a category alone is 15 and all *ALL is
		// 16. A blank version gives 6, like the *ALL version in the test above, and the case with
		// a lower-case *all application expects 13, between 12 and 14.
		String[][] cases = { { "C|A|F|V|S|R|W", "1" }, { "C|A|*ALL|V|S|R|*ALL", "7" },
				{ "C|A|F|V|*ALL|*ALL|*ALL", "2" }, { "C|A|F|*ALL|S|R|*ALL", "3" }, { "C|A|F|*ALL|*ALL|R|*ALL", "4" },
				{ "C|A|F|*ALL|S|*ALL|*ALL", "5" }, { "C|A|F||*ALL|*ALL|*ALL", "6" }, { "C|A|*ALL|*ALL|*ALL|*ALL|*ALL", "8" },
				{ "C|A|*ALL|*ALL|S|R|*ALL", "9" }, { "C|A|*ALL|*ALL|*ALL|R|*ALL", "10" }, { "C|A|*ALL|*ALL|S|*ALL|*ALL", "11" },
				{ "C|*ALL|*ALL|*ALL|S|R|*ALL", "12" }, { "C|*all|*ALL|*ALL|*ALL|R|*ALL", "13" },
				{ "C|*ALL|*ALL|*ALL|S|*ALL|*ALL", "14" }, { "C|*ALL|*ALL|*ALL|*ALL|*ALL|*ALL", "15" },
				{ "*ALL|*ALL|*ALL|*ALL|*ALL|*ALL|*ALL", "16" } };
		for (String[] c : cases) {
			assertEquals(Integer.parseInt(c[1]), builder.getPublishSecurityLevel(c[0]), c[0]);
		}
		// the editor level does not look at the short name id
		assertEquals(2, builder.getEditorSecurityLevel("C|A|F|V|S|R|W"));
	}

	@Test
	void allRoleWalkStopsAtFirstRoleWithEntriesUnlessCollective() throws Exception {
		// R1 has no rows, R2 has an application-wide row and R3 has a form row, so the expected
		// result shows which roles the walk reached.
		insert("R2", "CAT1|P01|*ALL|*ALL|*ALL|*ALL|*ALL", "0");
		insert("R3", "CAT1|P01|W03|*ALL|*ALL|*ALL|*ALL", "0");
		OWWebSecurity security = new OWWebSecurity();
		WOPublishSecurityBuilder builder = builder(security, session("*ALL", "R1", "R2", "R3"), "P01", null, null, null);
		builder.setCollectiveSecurity(false);
		builder.buildOWWebSecurity();
		// R1 has no entries but still takes sequence 4; the walk stops at R2
		assertEquals(List.of("CAT1|P01|*ALL|*ALL|*ALL|*ALL|*ALL 8 3 false"),
				describe(security.getSecurityControl(OWWebSecurity.SECURITY_TYPE_WOVIEW).getGroupSecurityEntry()));

		// a specific role is read once, at the user's sequence
		security = new OWWebSecurity();
		// With three roles the user's sequence is 5, so R3's W03 row carries 5.
		builder(security, session("R3", "R1", "R2", "R3"), "P01", null, null, null).buildOWWebSecurity();
		assertEquals(List.of("CAT1|P01|W03|*ALL|*ALL|*ALL|*ALL 6 5 false"),
				describe(security.getSecurityControl(OWWebSecurity.SECURITY_TYPE_WOVIEW).getGroupSecurityEntry()));
	}

	@Test
	void shortNameIdFoundEndsTheSearchElseTheCategoryIsFilteredByIt() throws Exception {
		// U1 has WO1 and WO2 rows under P01 and one category-wide row.
		insert("U1", "CAT1|P01|*ALL|*ALL|*ALL|*ALL|WO1", "0");
		insert("U1", "CAT1|P01|*ALL|*ALL|*ALL|*ALL|WO2", "0");
		insert("U1", "CAT1|*ALL|*ALL|*ALL|*ALL|*ALL|*ALL", "0");
		// The padded id " WO1 " still matches the WO1 row, which is returned alone at level 1.
		assertEquals(List.of("CAT1|P01|*ALL|*ALL|*ALL|*ALL|WO1 1 4 false"),
				describe(build(null, null, null, " WO1 ").getUserSecurityEntry()));
		// WO3 matches no row, so only the category-wide row remains, at level 15, and the WO1 and
		// WO2 rows are filtered out.
		assertEquals(List.of("CAT1|*ALL|*ALL|*ALL|*ALL|*ALL|*ALL 15 4 false"),
				describe(build(null, null, null, "WO3").getUserSecurityEntry()));
	}

	@Test
	void categoryWideSearchRunsOnlyWithoutHitsAndKeepsMatchingOrAllValues() throws Exception {
		// For A1, F1 and V1 with no exact hit, the rows kept are those whose application, form and
		// version each equal the request or *ALL; the A2, F2, V2 and CAT2 rows are dropped.
		insert("U1", "CAT1|A1|*ALL|*ALL|*ALL|*ALL|*ALL", "0");
		insert("U1", "CAT1|*ALL|F1|V1|*ALL|*ALL|*ALL", "0");
		insert("U1", "CAT1|A2|*ALL|*ALL|*ALL|*ALL|*ALL", "0");
		insert("U1", "CAT1|A1|F2|*ALL|*ALL|*ALL|*ALL", "0");
		insert("U1", "CAT1|A1|*ALL|V2|*ALL|*ALL|*ALL", "0");
		// with a specific version but no product code given, any product code is kept
		insert("U1", "CAT1|A1|*ALL|*ALL|01|*ALL|*ALL", "0");
		insert("U1", "CAT2|A1|*ALL|*ALL|*ALL|*ALL|*ALL", "0");
		assertEquals(List.of("CAT1|A1|*ALL|*ALL|*ALL|*ALL|*ALL 8 4 false", "CAT1|*ALL|F1|V1|*ALL|*ALL|*ALL 2 4 false",
				"CAT1|A1|*ALL|*ALL|01|*ALL|*ALL 11 4 false"), describe(build("A1", "F1", "V1", null).getUserSecurityEntry()));

		// a hit of the version search skips the category-wide search
		insert("U1", "CAT1|A1|F1|V1|*ALL|*ALL|*ALL", "0");
		// With an exact A1/F1/V1 row present, only that row is returned, at level 2.
		assertEquals(List.of("CAT1|A1|F1|V1|*ALL|*ALL|*ALL 2 4 false"),
				describe(build("A1", "F1", "V1", null).getUserSecurityEntry()));
	}

	@Test
	void queryFailureIsThrownAsJASServiceException() throws Exception {
		// A different database name keeps the dropped table away from the shared wopublish
		// database.
		String url = URL.replace("wopublish", "wopublisherr");
		UserSession session = new UserSession(new JDBBootstrapSessionInfo("U1", "JPD920"), "*ALL",
				new String[] { "R1" }, "host", new JDBDatabaseAccess(url));
		// The table is dropped over a plain JDBC connection after the session is created, so it is
		// the builder's query that finds it missing and is expected to throw JASServiceException.
		try (Connection connection = DriverManager.getConnection(url)) {
			connection.createStatement().execute("DROP TABLE F952450");
		}
		WOPublishSecurityBuilder builder = new WOPublishSecurityBuilder(new OWWebSecurity(), session,
				session.getServiceCache(), "CAT1", "P01", null, null, null, null, null);
		assertThrows(JASServiceException.class, builder::buildOWWebSecurity);
	}
}
