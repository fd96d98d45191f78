package com.brivoza.jas.services.anonuser;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.services.base.JDBServiceCache;

/**
 * AnonUserLookupService tells whether a web user id is set up as an anonymous user in F00926.
 */
public class AnonUserLookupService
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
    public AnonUserLookupService(JDBDatabaseAccess access, JDBServiceCache cache)
    {
        mAccess = access;
        mCache = cache;
    }

    /**
     * Determines if the web user id is set up as an anonymous user.
     *
     * @param webUserId
     *            The web user id.
     *
     * @return True if an F00926 row matches.
     *
     * @exception JDBException
     *                if the lookup fails.
     */
    public boolean isAnonymousUser(String webUserId) throws JDBException
    {
        // The data factory builds no object, so only the number of rows tells.
        return !mCache.lookup(mAccess, AnonUserDataFactory.INSTANCE,
                AnonUserLookupSelectionFactory.INSTANCE, new AnonUserLookupKey(webUserId)).isEmpty();
    }
}
