package com.brivoza.jas.services.ddlookup;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceCache;

import java.util.List;

/**
 * DDLookupService looks up a data dictionary item's description, row and glossary text through
 * the service cache, by data item, system code and language.
 */
public class DDLookupService
{
    /**
     * The database to read.
     */
    private final JDBDatabaseAccess mAccess;

    /**
     * The cache of the lookups.
     */
    private final JDBServiceCache mCache;

    /**
     * Constructs the service.
     *
     * @param access
     *            The database to read.
     * @param cache
     *            The cache of the lookups.
     */
    public DDLookupService(JDBDatabaseAccess access, JDBServiceCache cache)
    {
        mAccess = access;
        mCache = cache;
    }

    /**
     * Returns the data item's description from F9203.
     *
     * @param dataItem
     *            The data item.
     * @param systemCode
     *            The system code.
     * @param language
     *            The language.
     *
     * @return The first matching description, or null when there is none.
     *
     * @exception JDBException
     *                if the lookup fails.
     */
    public String getDescription(String dataItem, String systemCode, String language) throws JDBException
    {
        List<Object> objects = mCache.lookup(mAccess, DDLookupDataFactory.INSTANCE,
                DDSelectionFactory.INSTANCE, new DDLookupKey(dataItem, systemCode, language));
        return objects.isEmpty() ? null : (String) objects.get(0);
    }

    /**
     * Returns the data item's F9202 row.
     *
     * @param dataItem
     *            The data item.
     * @param systemCode
     *            The system code.
     * @param language
     *            The language.
     *
     * @return The first matching row, or null when there is none.
     *
     * @exception JDBException
     *                if the lookup fails.
     */
    public JDBFieldMap getDDItem(String dataItem, String systemCode, String language) throws JDBException
    {
        List<Object> objects = mCache.lookup(mAccess, F9202LookupDataFactory.INSTANCE,
                F9202SelectionFactory.INSTANCE, new DDLookupKey(dataItem, systemCode, language));
        return objects.isEmpty() ? null : (JDBFieldMap) objects.get(0);
    }

    /**
     * Returns the data item's glossary text from F00165, the media object text whose key is
     * "dataItem|language|systemCode|".
     *
     * @param dataItem
     *            The data item.
     * @param systemCode
     *            The system code.
     * @param language
     *            The language.
     *
     * @return The first matching text, or null when there is none.
     *
     * @exception JDBException
     *                if the lookup fails.
     */
    public String getGlossary(String dataItem, String systemCode, String language) throws JDBException
    {
        List<Object> objects = mCache.lookup(mAccess, F00165LookupDataFactory.INSTANCE,
                F00165SelectionFactory.INSTANCE, new DDLookupKey(dataItem, systemCode, language));
        return objects.isEmpty() ? null : (String) objects.get(0);
    }
}
