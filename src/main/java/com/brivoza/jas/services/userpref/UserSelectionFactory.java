package com.brivoza.jas.services.userpref;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F0092;

/**
 * UserSelectionFactory is a helper class responsible for constructing selections
 * from UserKey objects.
 */
class UserSelectionFactory implements JDBServiceSelectionFactory
{
    /**
     * UserSelectionFactory singleton instance.
     */
    static final UserSelectionFactory INSTANCE;

    static
    {
        INSTANCE = new UserSelectionFactory();
    }

    /**
     * Constructs the object. Declared private to prevent multiple instances
     * from being instantiated.
     */
    private UserSelectionFactory()
    {
        // No initialization required.
    }

    /**
     * Returns the selection criteria to use for accessing data that correspond
     * to the given service key.
     *
     * @param key
     *            The service key.
     *
     * @return The selection criteria.
     */
    public JDBSelection newSelection(JDBServiceKey key)
    {
        // Throws ClassCastException for any key that is not a UserKey.
        UserKey userKey = (UserKey) key;

        // Matches rows whose F0092 user field equals the key's user exactly. The value is not
        // trimmed or changed here.
        return new JDBFieldComparison(F0092.USER_FIELD,
                JDBComparisonOp.EQ, userKey.getUser());
    }
}
