/*
 * Seeds one data dictionary item, AN8 in system code 01 and language E, into the description, item
 * and glossary tables once for the class. The tests then check each lookup of DDLookupService.
 * Every test builds its service through newService, which pairs the shared access with a fresh
 * cache.
 */
package com.brivoza.jas.services.ddlookup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.services.base.JDBServiceCache;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DDLookupServiceTest
{
    private static final String URL =
            "jdbc:h2:mem:ddlookup;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";

    /**
     * Set once in insertItem, so every test reads the same seeded rows.
     */
    private static JDBDatabaseAccess sAccess;

    @BeforeAll
    static void insertItem() throws Exception
    {
        sAccess = new JDBDatabaseAccess(URL);
        sAccess.insert("F9203", Map.of("DTAI", "AN8", "SYR", "01", "LNGP", "E", "DSCR", "Address Number"));
        // Its DSCR differs from the F9203 row, so each test can tell which table answered.
        sAccess.insert("F9202", Map.of("DTAI", "AN8", "SYR", "01", "LNGP", "E", "DSCR", "Item AN8"));
        // A text of another object under the same key comes first and must not be taken.
        sAccess.insert("F00165", Map.of("OBNM", "GT0001", "TXKY", "AN8|E|01|",
                "TXFT", "Other text".getBytes(StandardCharsets.UTF_16LE)));
        // The TXKY string joins item, language and system code with '|'. The text is stored as
        // UTF-16LE bytes, so the glossary lookup must decode those bytes to get a string back.
        sAccess.insert("F00165", Map.of("OBNM", "GT92002", "TXKY", "AN8|E|01|",
                "TXFT", "A number that identifies an entry.".getBytes(StandardCharsets.UTF_16LE)));
    }

    @Test
    void descriptionComesFromF9203() throws Exception
    {
        // The system code " 01 " carries spaces but still matches the stored "01", so the lookup
        // must trim its key.
        assertEquals("Address Number", newService().getDescription("AN8", " 01 ", "E"));
    }

    @Test
    void itemIsTheF9202Row() throws Exception
    {
        assertEquals("Item AN8", newService().getDDItem("AN8", "01", "E").getValue("DSCR"));
    }

    @Test
    void glossaryIsTheUtf16TextOfTheItemsGlossaryObject() throws Exception
    {
        assertEquals("A number that identifies an entry.", newService().getGlossary("AN8", "01", "E"));
    }

    /**
     * The three lookups use equal keys; the cache must keep them apart by data factory.
     */
    @Test
    void equalKeysOfDifferentLookupsAreCachedApart() throws Exception
    {
        // One service and one cache serve all three calls, so a later call would wrongly hit an
        // earlier entry if the cache merged equal keys.
        DDLookupService service = newService();

        assertEquals("Address Number", service.getDescription("AN8", "01", "E"));
        assertEquals("Item AN8", service.getDDItem("AN8", "01", "E").getValue("DSCR"));
        assertEquals("A number that identifies an entry.", service.getGlossary("AN8", "01", "E"));
    }

    private static DDLookupService newService()
    {
        // Each service gets its own cache, so cached results never carry over from one test to
        // another.
        return new DDLookupService(sAccess, new JDBServiceCache());
    }
}
