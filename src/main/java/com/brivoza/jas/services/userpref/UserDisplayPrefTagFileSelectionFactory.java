package com.brivoza.jas.services.userpref;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBCompositeSelection;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F00922;

/**
 * UserDisplayPrefTagFileSelectionFactory is a helper class responsible for constructing selections
 * from UserDisplayPrefTagFileKey objects.
 */
class UserDisplayPrefTagFileSelectionFactory implements JDBServiceSelectionFactory
{
    /**
     * UserDisplayPrefTagFileSelectionFactory singleton instance.
     */
    static final UserDisplayPrefTagFileSelectionFactory INSTANCE;

    static
    {
        INSTANCE = new UserDisplayPrefTagFileSelectionFactory();
    }

    /**
     * Constructs the object. Declared private to prevent multiple instances
     * from being instantiated.
     */
    private UserDisplayPrefTagFileSelectionFactory()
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
        // Throws ClassCastException for any key other than a UserDisplayPrefTagFileKey.
        UserDisplayPrefTagFileKey userKey = (UserDisplayPrefTagFileKey) key;
        // Unlike the other selection factories, this one returns a composite, and the user
        // comparison is its only condition.
        JDBCompositeSelection jdbCompSel = new JDBCompositeSelection();

        // Exact match on the F00922 user field against the key's user as given, without trimming.
        jdbCompSel.addSelection((new JDBFieldComparison(F00922.USER_FIELD, JDBComparisonOp.EQ, (userKey.getUser()))));

        return jdbCompSel;
    }
}
