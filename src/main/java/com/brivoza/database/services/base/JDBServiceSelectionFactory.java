package com.brivoza.database.services.base;

import com.brivoza.database.base.JDBSelection;

/**
 * JDBServiceSelectionFactory turns a service key into the selection of its rows.
 */
public interface JDBServiceSelectionFactory
{
    /**
     * Returns the selection criteria of the rows that correspond to the given key.
     *
     * @param key
     *            The service key.
     *
     * @return The selection criteria.
     */
    JDBSelection newSelection(JDBServiceKey key);
}
