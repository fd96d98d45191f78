package com.brivoza.database.services.security.wosecurity;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBCompositeSelection;
import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceCache;
import com.brivoza.services.objectlookup.ObjectLookupService;

import java.util.List;

/**
 * @class WOSecurityTable
 * Reads the WebObject security table F952450: one row for each
 * action, user or role, category and secured combination of
 * WebObject short name id, application, form, version, product
 * code and reporting code, with its security flags.
 */
public class WOSecurityTable {

	/**
	 * The WebObject security table and its columns.
	 */
	private static final String TABLE = "F952450";
	private static final JDBField ACTION = new JDBField(TABLE, "WOACTN");
	private static final JDBField USER_ROLE = new JDBField(TABLE, "WOUSER");
	private static final JDBField CATEGORY = new JDBField(TABLE, "WOCAT");
	private static final JDBField SHORT_NAME_ID = new JDBField(TABLE, "WOBNM");
	private static final JDBField SHORT_NAME = new JDBField(TABLE, "WOSNAME");
	private static final JDBField APPLICATION = new JDBField(TABLE, "OBNM");
	private static final JDBField FORM = new JDBField(TABLE, "FMNM");
	private static final JDBField VERSION = new JDBField(TABLE, "VERS");
	private static final JDBField PRODUCT_CODE = new JDBField(TABLE, "SY");
	private static final JDBField REPORTING_CODE = new JDBField(TABLE, "SYR");
	private static final JDBField FLAGS = new JDBField(TABLE, "WOSECFLG");

	private JDBDatabaseAccess mDatabaseAccess;

	/**
	 * WOSecurityTable Constructor
	 * The entries are read afresh from the one data source on each call,
	 * so neither the object lookup nor the service cache is used.
	 * @param  databaseAccess
	 * @param  objectLookup
	 * @param  serviceCache
	 */
	public WOSecurityTable( JDBDatabaseAccess databaseAccess, ObjectLookupService objectLookup,
	                        JDBServiceCache serviceCache ) {
		mDatabaseAccess = databaseAccess;
	}

	/**
	 * @function getSecurityEntries
	 * 
	 * Each value given adds the condition that its column equals it; a null
	 * value adds no condition. *ALL is compared like any other value.
	 * 
	 * @return  the matching entries, in the order the table returns them.
	 * @throw JDBException error during the query.
	 */
	public WOSecurityEntry[] getSecurityEntries( String action, String userRole, String category,
	                                             String woShortNameID, String app, String form,
	                                             String version, String prodCode, String reportingCode )
		throws JDBException {

		JDBCompositeSelection selection = new JDBCompositeSelection();
		addCondition( selection, ACTION, action );
		addCondition( selection, USER_ROLE, userRole );
		addCondition( selection, CATEGORY, category );
		addCondition( selection, SHORT_NAME_ID, woShortNameID );
		addCondition( selection, APPLICATION, app );
		addCondition( selection, FORM, form );
		addCondition( selection, VERSION, version );
		addCondition( selection, PRODUCT_CODE, prodCode );
		addCondition( selection, REPORTING_CODE, reportingCode );

		List<JDBFieldMap> rows = mDatabaseAccess.select( TABLE, null, selection );
		WOSecurityEntry[] entries = new WOSecurityEntry[rows.size()];
		for( int pass = 0; pass < entries.length; ++pass ) {
			JDBFieldMap row = rows.get(pass);
			entries[pass] = new WOSecurityEntry( row.getString(CATEGORY), row.getString(SHORT_NAME_ID),
					row.getString(SHORT_NAME), row.getString(APPLICATION), row.getString(FORM),
					row.getString(VERSION), row.getString(PRODUCT_CODE), row.getString(REPORTING_CODE),
					row.getString(FLAGS) );
		}
		return entries;
	}

	/**
	 * Adds the condition field = value to the selection, unless the value is null.
	 */
	private static void addCondition( JDBCompositeSelection selection, JDBField field, String value ) {
		if( value != null ) {
			selection.addSelection( new JDBFieldComparison( field, JDBComparisonOp.EQ, value ) );
		}
	}
}
