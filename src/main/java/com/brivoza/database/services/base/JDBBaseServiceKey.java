package com.brivoza.database.services.base;

/**
 * JDBBaseServiceKey is the base class of the service keys.
 */
public abstract class JDBBaseServiceKey implements JDBServiceKey
{
    /**
     * Constructs the object.
     */
    protected JDBBaseServiceKey()
    {
        // No initialization required.
    }
}
