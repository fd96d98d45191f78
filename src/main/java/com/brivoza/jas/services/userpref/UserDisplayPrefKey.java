package com.brivoza.jas.services.userpref;

import com.brivoza.base.util.Prototype;
import com.brivoza.database.services.base.JDBBaseServiceKey;
import com.brivoza.database.services.base.JDBServiceKey;

/**
 * UserDisplayPrefKey is used as a service key to retrieve user display preferences information from a
 * service.
 */
class UserDisplayPrefKey extends JDBBaseServiceKey implements JDBServiceKey, Prototype
{
    /**
     * The user.
     */
    private String user;

    /**
     * The hash code, or -1 if not yet calculated.
     */
    private int hashCode = -1;

    /**
     * Constructs an empty key.
     */
    UserDisplayPrefKey()
    {
    }

    /**
     * Constructs a key.
     *
     * @param user
     *            The user.
     */
    public UserDisplayPrefKey(String user)
    {
        this.user = user;
    }

    /**
     * Returns the user.
     *
     * @return The user.
     */
    public String getUser()
    {
        return user;
    }

    /**
     * Determines if the given key is equal to this key, i.e. has the same
     * user.
     *
     * @param key
     *            The key to compare.
     *
     * @return True if both keys are equal.
     */
    public boolean equals(Object key)
    {
        if (key == this)
        {
            return true;
        }

        if (!(key instanceof UserDisplayPrefKey))
        {
            return false;
        }

        UserDisplayPrefKey thatKey = (UserDisplayPrefKey) key;

        // If the hash codes are different, then the keys must be different.

        if (thatKey.hashCode() != hashCode())
        {
            return false;
        }

        // Reached only when the hash codes match. Equal hash codes do not prove equal users, so
        // the strings are still compared.
        return user.equals(thatKey.getUser());
    }

    /**
     * Returns the hash code. The hash code is calculated based on the key's
     * user.
     *
     * @return The hash code.
     */
    public int hashCode()
    {
        // The computed code is cached, with -1 meaning not yet computed. A user whose code works
        // out to -1 is therefore recalculated on every call.
        if (hashCode == -1)
        {
            hashCode = calculateHashCode();
        }

        return hashCode;
    }

    /**
     * Returns a new key that is an exact copy of this key.
     *
     * @return The new copy.
     */
    public Object newCopy()
    {
        // The copy shares the same immutable String and computes its own hash on first use.
        return new UserDisplayPrefKey(user);
    }

    /**
     * Sets the user.
     *
     * @param user
     *            The user.
     */
    public void setUser(String user)
    {
        this.user = user;
        // Clears the cache because the hash depends on user. Changing the user of a key held in a
        // hashed collection leaves it filed under its old hash.
        hashCode = -1;
    }

    /**
     * Calculates the hash code.
     *
     * @return The hash code.
     */
    private int calculateHashCode()
    {
        int code;

        code = 17;

        if (user != null)
        {
            // Adds 37 * 17 = 629 to the user hash. For example, "A" (hash 65) gives 694, and a
            // null user gives 17.
            code = user.hashCode() + (37 * code);
        }

        return code;
    }

    /**
     * Returns a string representation of the key.
     *
     * @return A string representation of the key.
     */
    public String toString()
    {
        return (user);
    }
}
