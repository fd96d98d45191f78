/*
 * Exercises NTFConstantTableManager against an in-memory database that NTFTestSupport builds for
 * each test. One test drives the cache-dirty flag and raw constant add and delete through the
 * manager, then inspects F980055 directly. The other wraps the NetConnection to record the row
 * count of every table response while environments are registered. Each test names its own
 * database, so rows from one never reach the other.
 */
package com.brivoza.jas.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.jas.UserSession;
import com.brivoza.jas.net.DBRequest;
import com.brivoza.jas.net.DBResponse;
import com.brivoza.jas.net.JASServiceException;
import com.brivoza.jas.net.NetConnection;
import com.brivoza.jas.net.NetManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class NTFConstantTableManagerTest {

	/**
	 * Follows the flag through its lifecycle: it reads false before any row exists, setting it for
	 * JPD920 leaves JPY920 false, and after setting true and then false there is still exactly one
	 * row in F980055.
	 */
	@Test
	void addsReadsAndDeletesConstantsAndTheCacheFlag() throws Exception {
		JDBDatabaseAccess database = NTFTestSupport.database("constants");
		NetManager nm = NTFTestSupport.session(database, "TESTER").getNetManager();

		assertFalse(NTFConstantTableManager.isCacheDirty(nm, "JPD920"));
		NTFConstantTableManager.setCacheDirty(nm, "JPD920", true);
		assertTrue(NTFConstantTableManager.isCacheDirty(nm, "JPD920"));
		assertFalse(NTFConstantTableManager.isCacheDirty(nm, "JPY920"));
		NTFConstantTableManager.setCacheDirty(nm, "JPD920", false);
		assertFalse(NTFConstantTableManager.isCacheDirty(nm, "JPD920"));
		assertEquals(1, database.select("F980055", null, null).size());

		// The flag is stored as the CACHE_DIRTY constant, so deleting that ID by hand empties the
		// table, and adding it back with "true" makes isCacheDirty report true again.
		assertTrue(NTFConstantTableManager.deleteConstantByID(nm, "JPD920", "CACHE_DIRTY"));
		assertTrue(database.select("F980055", null, null).isEmpty());
		assertTrue(NTFConstantTableManager.addConstantByID(nm, "JPD920", "CACHE_DIRTY", "true"));
		assertTrue(NTFConstantTableManager.isCacheDirty(nm, "JPD920"));
		// With the row removed, the flag reads false, the same as before it was ever set.
		NTFConstantTableManager.deleteCacheDirty(nm, "JPD920");
		assertFalse(NTFConstantTableManager.isCacheDirty(nm, "JPD920"));
	}

	@Test
	void registrationReadsEveryEnvironmentPageByPage() throws Exception {
		JDBDatabaseAccess database = NTFTestSupport.database("registration");
		// 450 environments on path code PD920 fill two pages of 200 and leave a partial third page
		// of 50.
		for (int i = 0; i < 450; i++) {
			database.insert("F00941", Map.<String, Object>of("LL", "ENV" + i, "PATHCD", "PD920"));
		}
		database.insert("F00941", Map.<String, Object>of("LL", "JPY920", "PATHCD", "PY920"));
		UserSession session = NTFTestSupport.session(database, "TESTER");
		List<Integer> pages = new ArrayList<Integer>();
		// Delegates to the real connection and appends each response's row count to pages, or -1
		// when there is no result set; an exception from reading the count is rethrown as
		// JASServiceException to fit execute's signature.
		NetConnection recording = new NetConnection(database, "TESTER", null) {
			@Override
			public DBResponse execute(DBRequest request) throws JASServiceException {
				DBResponse response = super.execute(request);
				try {
					pages.add(response.getJASResultSet() == null ? -1 : response.getJASResultSet().getRows());
				} catch (Exception e) {
					throw new JASServiceException(e.getMessage());
				}
				return response;
			}
		};
		// A NetManager over the recording connection sends every table call the manager makes
		// through execute.
		NetManager nm = new NetManager(session, recording);

		NTFConstantTableManager.registerJAS(nm, "127.0.0.1", new String[] {"PD920", " PY920"});
		// The counts 200, 200 and 50 add up to the 450 PD920 rows, and the last count of 1 matches
		// the single PY920 row; the path codes are passed with " PY920" carrying a leading space.
		assertEquals(List.of(200, 200, 50, 1), pages);

		// Counts are cleared so that only updateForUDO's requests are recorded: one response
		// holding one row.
		pages.clear();
		NTFConstantTableManager.updateForUDO(nm, "PY920");
		assertEquals(List.of(1), pages);
	}
}
