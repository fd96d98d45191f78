package com.brivoza.database.services.base;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JDBServiceCache looks up the objects of the rows matching a service key and keeps them, per
 * data factory and key, so a later lookup of an equal key does not read the database again.
 */
public class JDBServiceCache
{
    /**
     * The objects read so far: per data factory, the row objects of each key.
     */
    private final Map<JDBServiceDataFactory, Map<JDBServiceKey, List<Object>>> mEntries =
            new HashMap<JDBServiceDataFactory, Map<JDBServiceKey, List<Object>>>();

    /**
     * Constructs an empty cache.
     */
    public JDBServiceCache()
    {
        // No initialization required.
    }

    /**
     * Returns the objects of all rows matching the given key, one per row in the order read.
     * The first lookup of a key reads the table of the data factory's fields and keeps the
     * result under a copy of the key; later lookups of an equal key return the kept list.
     *
     * @param access
     *            The database to read.
     * @param dataFactory
     *            The fields to read and the builder of each row's object.
     * @param selectionFactory
     *            The builder of the key's selection.
     * @param key
     *            The service key.
     *
     * @return The row objects, empty when no row matches; an object may be null when the data
     *         factory builds none.
     *
     * @exception JDBException
     *                if the rows cannot be read or converted.
     */
    public synchronized List<Object> lookup(JDBDatabaseAccess access, JDBServiceDataFactory dataFactory,
            JDBServiceSelectionFactory selectionFactory, JDBServiceKey key) throws JDBException
    {
        Map<JDBServiceKey, List<Object>> entries = mEntries.get(dataFactory);
        if (entries == null)
        {
            entries = new HashMap<JDBServiceKey, List<Object>>();
            mEntries.put(dataFactory, entries);
        }

        List<Object> objects = entries.get(key);
        if (objects == null)
        {
            JDBField[] fields = dataFactory.getFields();
            String[] columns = new String[fields.length];
            for (int i = 0; i < fields.length; i++)
            {
                columns[i] = fields[i].getName();
            }

            List<JDBFieldMap> rows = access.select(fields[0].getTable(), columns,
                    selectionFactory.newSelection(key));
            objects = new ArrayList<Object>(rows.size());
            for (JDBFieldMap row : rows)
            {
                objects.add(dataFactory.newObject(row));
            }

            // The copy keeps the entry reachable when the caller changes its key afterwards.
            entries.put((JDBServiceKey) key.newCopy(), objects);
        }

        return objects;
    }
}
