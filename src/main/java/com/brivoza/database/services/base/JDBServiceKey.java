package com.brivoza.database.services.base;

/**
 * JDBServiceKey identifies the data a service looks up; equal keys select the same rows.
 */
public interface JDBServiceKey
{
    /**
     * Returns a new key equal to this one, which later changes to this key do not reach.
     *
     * @return The new copy.
     */
    Object newCopy();
}
