/*
 * Checks against an in-memory H2 database that a web user ID counts as anonymous only when a row
 * carrying that ID exists in F00926.
 */
package com.brivoza.jas.services.anonuser;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.services.base.JDBServiceCache;

import java.util.Map;

import org.junit.jupiter.api.Test;

class AnonUserLookupServiceTest
{
    /**
     * The database name is unique to this class, so its rows never mix with other tests.
     * DB_CLOSE_DELAY=-1 keeps the in-memory data alive between connections. INIT builds the tables
     * from schema.sql.
     */
    private static final String URL =
            "jdbc:h2:mem:anonuserlookup;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";

    /**
     * The data factory builds null for each row, so a match must still count as found.
     */
    @Test
    void webUserIdIsAnonymousOnlyWhenItsRowExists() throws Exception
    {
        JDBDatabaseAccess access = new JDBDatabaseAccess(URL);
        access.insert("F00926", Map.of("WUID", "GUEST"));
        // A new cache means no earlier lookup can answer for the database.
        AnonUserLookupService service = new AnonUserLookupService(access, new JDBServiceCache());

        assertTrue(service.isAnonymousUser("GUEST"));
        // No F00926 row holds "JDOE", so the lookup finds nothing.
        assertFalse(service.isAnonymousUser("JDOE"));
    }
}
