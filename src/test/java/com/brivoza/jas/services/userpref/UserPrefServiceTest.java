/*
 * Seeds user, display preference and tag file rows into an in-memory H2 database once for the
 * class. The tests check that UserPrefService reads each kind of data, that a missing preference
 * row gives null, and that JDBServiceCache keeps serving a stored result after the row changes.
 * The two tests that update rows touch only "CACHED" and "COPY", which no other test reads, so
 * test order does not change the results.
 */
package com.brivoza.jas.services.userpref;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.services.base.JDBServiceCache;
import com.brivoza.database.services.serviceobj.F0092;
import com.brivoza.database.services.serviceobj.F00922;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UserPrefServiceTest
{
    private static final String URL =
            "jdbc:h2:mem:userpref;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";

    /**
     * Filled once in insertUsers and shared by every test.
     */
    private static JDBDatabaseAccess sAccess;

    @BeforeAll
    static void insertUsers() throws Exception
    {
        sAccess = new JDBDatabaseAccess(URL);
        // "CLERKS " has a trailing space, and userInfoComesFromF0092 expects "CLERKS", so the
        // group value must come back trimmed.
        sAccess.insert("F0092", Map.of("USER", "JDOE", "UGRP", "CLERKS ", "OTPR", "5", "OTQU", "QPRINT",
                "PFLB", "PRTLIB", "PGID", "P01012"));
        // Only cacheKeepsACopyOfTheKey uses this row.
        sAccess.insert("F0092", Map.of("USER", "COPY", "UGRP", "OLD"));
        // RTLL "1" must read as right-to-left mode on.
        sAccess.insert("F00921", Map.of("USER", "JDOE", "DTFM", "MDE", "DTSP", "/", "RTLL", "1"));
        sAccess.insert("F00922", Map.of("USER", "JDOE", "MKEY", "HOST1"));
        // This row starts at "OLD" and is later changed to "NEW" behind the cache.
        sAccess.insert("F00922", Map.of("USER", "CACHED", "MKEY", "OLD"));
    }

    /**
     * The data factory passes the values by position, in an order unlike the table's.
     */
    @Test
    void userInfoComesFromF0092() throws Exception
    {
        UserInfo info = new UserPrefService(sAccess, new JDBServiceCache()).getUserInfo("JDOE");

        assertEquals("JDOE", info.getUserID());
        assertEquals("CLERKS", info.getUserGroup());
        assertEquals("5", info.getOutputPriority());
        assertEquals("QPRINT", info.getOutQueue());
        assertEquals("PRTLIB", info.getPrintFileLib());
        assertEquals("P01012", info.getFastPathProg());
    }

    @Test
    void displayPrefComesFromF00921OrIsNull() throws Exception
    {
        UserPrefService service = new UserPrefService(sAccess, new JDBServiceCache());
        UserDisplayPrefInfo pref = service.getUserDisplayPref("JDOE");

        assertEquals("MDE", pref.getDateFormat());
        assertEquals("/", pref.getDateSeparator());
        assertTrue(pref.isRtlMode());
        // "NOBODY" has no F00921 row, so the result is null and no exception is thrown.
        assertNull(service.getUserDisplayPref("NOBODY"));
    }

    @Test
    void tagFileComesFromF00922() throws Exception
    {
        UserDisplayPrefTagFileInfo tagFile =
                new UserPrefService(sAccess, new JDBServiceCache()).getUserDisplayPrefTagFile("JDOE");

        assertEquals("HOST1", tagFile.getMachineKey());
    }

    @Test
    void secondLookupIsServedFromTheCache() throws Exception
    {
        UserPrefService service = new UserPrefService(sAccess, new JDBServiceCache());
        // This first lookup stores "OLD" in the cache.
        service.getUserDisplayPrefTagFile("CACHED");
        // Updating the table directly, past the service, means a fresh database read would now
        // return "NEW".
        sAccess.update("F00922", Map.of("MKEY", "NEW"),
                new JDBFieldComparison(F00922.USER_FIELD, JDBComparisonOp.EQ, "CACHED"));

        // "OLD" can only come from the cache entry filled above.
        assertEquals("OLD", service.getUserDisplayPrefTagFile("CACHED").getMachineKey());
    }

    /**
     * Renaming the caller's key after a lookup must not strand the cached entry.
     */
    @Test
    void cacheKeepsACopyOfTheKey() throws Exception
    {
        JDBServiceCache cache = new JDBServiceCache();
        UserKey key = new UserKey("COPY");
        // Calls the cache directly with the user data and selection factories, so the test holds
        // the key object it passed in.
        cache.lookup(sAccess, UserDataFactory.INSTANCE, UserSelectionFactory.INSTANCE, key);
        // If the cache had kept this same key object, its entry would now sit under "OTHER" and
        // the lookup below would miss it.
        key.setUser("OTHER");
        // A cache miss would now read "NEW" from the database.
        sAccess.update("F0092", Map.of("UGRP", "NEW"),
                new JDBFieldComparison(F0092.USER_FIELD, JDBComparisonOp.EQ, "COPY"));

        // This is a new, equal key for "COPY". get(0) takes the first result and casts it to
        // UserInfo.
        UserInfo info = (UserInfo) cache.lookup(sAccess, UserDataFactory.INSTANCE,
                UserSelectionFactory.INSTANCE, new UserKey("COPY")).get(0);
        assertEquals("OLD", info.getUserGroup());
    }
}
