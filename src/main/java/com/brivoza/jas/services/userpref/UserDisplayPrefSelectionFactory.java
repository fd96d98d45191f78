package com.brivoza.jas.services.userpref;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F00921;

/**
 * UserDisplayPrefSelectionFactory is a helper class responsible for constructing selections
 * from UserDisplayPrefKey objects.
 */
class UserDisplayPrefSelectionFactory implements JDBServiceSelectionFactory
{
    /**
     * UserDisplayPrefSelectionFactory singleton instance.
     */
    static final UserDisplayPrefSelectionFactory INSTANCE;

    static
    {
        INSTANCE = new UserDisplayPrefSelectionFactory();
    }

    /**
     * Constructs the object. Declared private to prevent multiple instances
     * from being instantiated.
     */
    private UserDisplayPrefSelectionFactory()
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
        // Throws ClassCastException for any key that is not a UserDisplayPrefKey.
        UserDisplayPrefKey userKey = (UserDisplayPrefKey) key;

        // Matches rows whose F00921 user field equals the key's user exactly. The key value is not
        // trimmed or otherwise changed here.
        return new JDBFieldComparison(F00921.USER_FIELD,
                JDBComparisonOp.EQ, userKey.getUser());
    }
}
