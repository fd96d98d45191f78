package com.brivoza.jas.services.userpref;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.services.base.JDBServiceCache;

import java.util.List;

/**
 * UserPrefService looks up a user's profile, display preferences and tag file through the
 * service cache.
 */
public class UserPrefService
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
    public UserPrefService(JDBDatabaseAccess access, JDBServiceCache cache)
    {
        mAccess = access;
        mCache = cache;
    }

    /**
     * Returns the user's profile from F0092.
     *
     * @param user
     *            The user.
     *
     * @return The first matching profile, or null when the user has none.
     *
     * @exception JDBException
     *                if the lookup fails.
     */
    public UserInfo getUserInfo(String user) throws JDBException
    {
        List<Object> objects = mCache.lookup(mAccess, UserDataFactory.INSTANCE,
                UserSelectionFactory.INSTANCE, new UserKey(user));
        return objects.isEmpty() ? null : (UserInfo) objects.get(0);
    }

    /**
     * Returns the user's display preferences from F00921.
     *
     * @param user
     *            The user.
     *
     * @return The first matching preferences, or null when the user has none.
     *
     * @exception JDBException
     *                if the lookup fails.
     */
    public UserDisplayPrefInfo getUserDisplayPref(String user) throws JDBException
    {
        List<Object> objects = mCache.lookup(mAccess, UserDisplayPrefDataFactory.INSTANCE,
                UserDisplayPrefSelectionFactory.INSTANCE, new UserDisplayPrefKey(user));
        return objects.isEmpty() ? null : (UserDisplayPrefInfo) objects.get(0);
    }

    /**
     * Returns the user's display preference tag file from F00922.
     *
     * @param user
     *            The user.
     *
     * @return The first matching tag file, or null when the user has none.
     *
     * @exception JDBException
     *                if the lookup fails.
     */
    public UserDisplayPrefTagFileInfo getUserDisplayPrefTagFile(String user) throws JDBException
    {
        List<Object> objects = mCache.lookup(mAccess, UserDisplayPrefTagFileDataFactory.INSTANCE,
                UserDisplayPrefTagFileSelectionFactory.INSTANCE, new UserDisplayPrefTagFileKey(user));
        return objects.isEmpty() ? null : (UserDisplayPrefTagFileInfo) objects.get(0);
    }
}
