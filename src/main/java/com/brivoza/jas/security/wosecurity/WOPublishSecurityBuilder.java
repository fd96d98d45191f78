package com.brivoza.jas.security.wosecurity;

import com.brivoza.base.owsecurity.OWGenSecurity;
import com.brivoza.base.owsecurity.OWWebSecurity;
import com.brivoza.base.owsecurity.WOPublishSecurityEntry;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.services.base.JDBServiceCache;
import com.brivoza.database.services.security.wosecurity.WOSecurityEntry;
import com.brivoza.jas.UserSession;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @class WOPublishSecurityBuilder
 * A utility class to package the user's security
 * authorization and restrictions for the WebObject
 * Publishing tab and return the results as a collection of
 * WebObject Publishing security key records. 
 */

public class WOPublishSecurityBuilder extends WOSecurityBuilder	{

    //search path values
    private String mWOCat;
	private String mWOShortNameID;
	private String mApplication;
	private String mForm;
	private String mVersion;
	private String mProdCode;
	private String mReportCode;
	
	/**
	 * WOPublishSecurityBuilder Constructor
	 * @param  owWebSecurity
	 * @param  userSession
	 * @param  serviceCache
	 */
	public WOPublishSecurityBuilder( OWWebSecurity owWebSecurity, 
	                                 UserSession userSession, JDBServiceCache serviceCache,
	                                 String woCatValue, String app, String form, 
	                                 String version, String prodCode, String repCode,
	                                 String woShortNameID) {
		// The superclass throws NullPointerException for a null owWebSecurity or userSession
		// before any field here is set.
		super(owWebSecurity, userSession, serviceCache);
		// All search values start null. mWOCat is later copied as given, without trimming or a
		// blank check, so it may be null or padded.
		mWOCat = null;
		mWOShortNameID = null;
		mApplication = null;
		mForm = null;
		mVersion = null;
		mProdCode = null;
		mReportCode = null;

		// set the weboject short name id value
		if( woShortNameID != null && (woShortNameID.trim()).length() > 0 ) {
			// Trimmed so the later equals checks against *ALL and the entry values see no
			// surrounding spaces; a blank id becomes *ALL, so mWOShortNameID is never null after
			// construction.
			mWOShortNameID = (woShortNameID.trim());
		}
		else {
			mWOShortNameID = WO_ALL_VALUE;
		}
		
		// the remaining search values stay null when blank
		if( app != null && (app.trim()).length() > 0 ) {
		    // Application, form, version, product code and reporting code stay null when blank,
		    // otherwise they hold the trimmed value.
		    mApplication = (app.trim());
		}
		if( form != null && (form.trim()).length() > 0 ) {
		    mForm = (form.trim());
		}
		if( version != null && (version.trim()).length() > 0 ) {
			mVersion = (version.trim());
		}
		if( prodCode != null && (prodCode.trim()).length() > 0 ) {
			mProdCode = (prodCode.trim());
		}
		if( repCode != null && (repCode.trim()).length() > 0 ) {
			mReportCode = (repCode.trim());
		}

		// Web Object Category is the additional field of interest.
		mWOCat = woCatValue;

		// use collective security setting
		super.setCollectiveSecurity(true);
	}

    /**
     * @function createSecurityEntries
     * 
     * This method returns a list of WOPublishSecurityEntry objects as required
     * by the class. This routine will query the WebObjects Publishing
     * Security table and then create a list of WOPublishSecurityEntry objects. 
     * 
     * Several queries may run, depending on which of the following values
     * were provided:
     *
     * WebObject Short Name ID
     * Application
     * Form
     * Version
     * Product Code
     * Reporting Code
     * 
     * If a specific WebObject Short Name ID is given, it is searched first and
     * when entries are found for it, those are returned and nothing else is searched.
     * 
     * When the Application is given, a version search is done when a version is
     * provided, otherwise a form search when a form is provided, otherwise a search
     * for just the Application ID.
     * 
     * Product Code and Reporting Code are searched separately, and when both are
     * provided a combined search is added as well.
     * 
     * When nothing was found, or for a DATABROWSE request, all entries of the
     * category are searched and filtered against the given values.
     * 
     * @param  userRole
     *		 - String user role name or *PUBLIC.
	 * @return  List of WOPublishSecurityEntry objects record with the users
	 *			security authorities. 
	 * @throw JDBException error during processing.
     */
    protected List createSecurityEntries( String userRole )
    	throws JDBException {

        // create a list of entries that will be populated
        List entryList = new LinkedList();

        // set once a search has returned entries
        boolean finalSearchRequired = false;
        
        // a specific WebObject short name id is searched first
        if( mWOShortNameID != null && mWOShortNameID.length() > 0 && !mWOShortNameID.equals(WO_ALL_VALUE)) {
            
            // search for just the web object ID...
            List tempList = null;    
            // Product and reporting code are pinned to *ALL here, while application, form and
            // version go to the query as given, null included.
            tempList = createPublishEntries( userRole, mWOCat, mWOShortNameID, 
                    mApplication, mForm, mVersion, WO_ALL_VALUE, WO_ALL_VALUE );
            
            // without a specific version, retry with *ALL for the version
            if( (mVersion == null || mVersion.trim().length() < 1 ||
                 mVersion.equals(WO_ALL_VALUE)) && 
                (tempList == null || tempList.isEmpty()) ) {
                // Retried only when no specific version was given, now passing *ALL for the
                // version instead of null or blank.
                tempList = createPublishEntries( userRole, mWOCat, mWOShortNameID, 
                        mApplication, mForm, WO_ALL_VALUE, WO_ALL_VALUE, WO_ALL_VALUE );
            	}
            
            // found the web object, nothing more to search for
            if( tempList != null && tempList.size() > 0 ) {
                // Returning here skips every later search, including the category-wide search and
                // its filter.
                entryList.addAll( tempList );
                return entryList;
            }
        }
        
        // set for DATABROWSE requests
        boolean isGreedySearch = false;
         
        // if the application is indicated and there has been no
        // hits on the previous searches, go search for just this core information
        if( !finalSearchRequired ) {
            // Only one of three searches runs here: a specific version wins over a specific form,
            // and a form over the application alone. Without a specific application none of them
            // run.
            if( mApplication != null && mApplication.trim().length() > 0 &&
                !mApplication.equals(WO_ALL_VALUE) ) {
                List tempList = null;
                List appList = null;
                // check if version is provided and search for just version
                if( mVersion != null && (mVersion.trim()).length() > 0 && !mVersion.equals(WO_ALL_VALUE) ) {
                    // If nothing matches with the form, the version is tried again with form *ALL.
                    tempList = createPublishEntries( userRole, mWOCat, null, 
                                    mApplication, mForm, mVersion, null, null );

                    if( (tempList == null || tempList.isEmpty()))  {
                        // search for just the version without the form
                        tempList = createPublishEntries( userRole, mWOCat, null, 
                                mApplication, WO_ALL_VALUE, mVersion, null, null );
                    }
                }
                // check if form is provide and search for just form
                else {
                    if( mForm != null && mForm.trim().length() > 0 &&
                        !mForm.equals(WO_ALL_VALUE) ) {
                        tempList = createPublishEntries( userRole, mWOCat, null, 
                                    mApplication, mForm, null, null, null );
                    }
                    else {
                        // Kept apart in appList and added only after the DATABROWSE folder
                        // entries, so those come first in the result.
                        appList = createPublishEntries( userRole, mWOCat, null, mApplication, null, null, null, null);
                    }
                }
            	
                // A hit from the version or form search skips the category-wide search at the end,
                // unless this is a DATABROWSE request.
                if( tempList != null && tempList.size() > 0 ) {
            		// add this to the linked list since it is not empty
                	entryList.addAll( tempList );
                	finalSearchRequired = true;
                }
                
                // DATABROWSE requests also collect the table, view and data source folder entries
                if(mApplication.equals("DATABROWSE")) {
                    // Forces the category-wide search at the end even when hits were found. The
                    // check is case-sensitive against the trimmed application.
                    isGreedySearch = true;
                    
                    // now check if table folder objects are secured
                    List folderList = null;
                    // Folder queries pass *ALL as short name id and the folder name as form. Their
                    // entries go through the same secured-object check as every other query.
                    folderList = createPublishEntries( userRole, mWOCat, WO_ALL_VALUE, 
                            mApplication, "*TABLE", 
                            null, null, null ); 
                    if( folderList != null && folderList.size() > 0 ) {
                        entryList.addAll(folderList);
                    	}

                    // now check if view folder objects are secured
                    folderList = createPublishEntries( userRole, mWOCat, WO_ALL_VALUE, 
                            mApplication, "*VIEW", 
                                null, null, null ); 
                    if( folderList != null && folderList.size() > 0 ) {
                        entryList.addAll(folderList);
                    	}

                    // now check if data source folder objects are secured
                    folderList = createPublishEntries( userRole, mWOCat, WO_ALL_VALUE, 
                            mApplication, "*DATASOURC", 
                                null, null, null ); 
                    if( folderList != null && folderList.size() > 0 ) {
                        entryList.addAll(folderList);
                    }
                }

                // the application-only results are added after the folder entries
                if( appList != null && appList.size() > 0 ) {
                    entryList.addAll( appList );
                    finalSearchRequired = true;
                }
            	}
            }

		// add support for Product Code
        boolean prodSearch = false;
        boolean rptSearch = false;
		// Runs whether or not earlier searches hit. prodSearch records that a code was given, not
		// that entries were found.
		if( mProdCode != null && (mProdCode.trim()).length() > 0 &&
			!mProdCode.equals(WO_ALL_VALUE) ) { 
			List tempList = null;
            prodSearch = true;
            // handle product search
			tempList = createPublishEntries( userRole, mWOCat, WO_ALL_VALUE, WO_ALL_VALUE, 
											 WO_ALL_VALUE, WO_ALL_VALUE, mProdCode, WO_ALL_VALUE );

			if( tempList != null && tempList.size() > 0 ) {
				entryList.addAll( tempList );
				finalSearchRequired = true;
			}	
		}
		
		// add support for Reporting Code
		if( mReportCode != null && (mReportCode.trim()).length() > 0 &&
			!mReportCode.equals(WO_ALL_VALUE) ) { 
			List tempList = null;
            rptSearch = true;
            // handle reporting code search
			tempList = createPublishEntries( userRole, mWOCat, WO_ALL_VALUE, WO_ALL_VALUE, 
											 WO_ALL_VALUE, WO_ALL_VALUE, WO_ALL_VALUE, mReportCode);

			if( tempList != null && tempList.size() > 0 ) {
				entryList.addAll( tempList );
				finalSearchRequired = true;
			}
		}
		
		// if there was a produt code and there was a report code, do a combo search for that too.
		if( prodSearch && rptSearch ) {
			List tempList = null;
			// The combined query passes null, not *ALL, for short name id, application, form and
			// version.
			tempList = createPublishEntries( userRole, mWOCat, null, null, null, null, mProdCode, mReportCode );
            
			if( tempList != null && tempList.size() > 0 ) {
				entryList.addAll( tempList );
				finalSearchRequired = true;
			}
		}
        
        // if greedy or there is nothing in the list, search the whole category
        // and keep what matches the given values.
        if( !finalSearchRequired || isGreedySearch ) {
    		// All search values are null here, so the whole category comes back and
    		// filterAllSelection narrows it. Keys registered by earlier queries pass through the
    		// same secured-object check, so they are not added twice.
    		List categoryList = createPublishEntries( userRole, mWOCat, null, null, null, null, null, null );
    		filterAllSelection( categoryList );
    		
    		// add what is left after filtering
    		if( categoryList != null && categoryList.size() > 0 ) {
    			entryList.addAll(categoryList);
    			}
    		}
        
		// return the collected entries
		return entryList;
    }
    
    /**
     * @function createPublishEntries
     * 
     * This method will take the provided parameters and return the entries that
     * match the call.
     * 
     * WebObject Short Name ID
     * Application
     * Form
     * Version
     * Product Code
     * Reporting Code
     * 
     * The values are used in the database query; entries whose keys were already
     * secured are skipped.
     * 
     * @args As per provided values.
     * @return A list of WOPublishSecurityEntry objects.
     * @throw JDBException error during processing.
     */
    private List createPublishEntries( String userRole, String category, 
                                             String woID, String app, String form, String ver,
                                             String prodCode, String reptCode )
    	throws JDBException {
        
		// query the security entries matching the provided values
			WOSecurityEntry[] securityEntries = null;
			// Every query asks for the VIEW action; role, category and each search value are
			// passed through unchanged.
			securityEntries = mSecurityTable.getSecurityEntries(
						"VIEW", userRole, category, woID, 
						app, form, ver, prodCode, reptCode);

            List entryList;

			// Sized to the query result; the list ends smaller when entries are skipped as already
			// secured.
			entryList = new ArrayList( securityEntries.length );					
			
			// process security records.
			for( int pass = 0; pass < securityEntries.length; ++pass ) {
				WOPublishSecurityEntry currRecord = new WOPublishSecurityEntry(); 
				String woCategory = securityEntries[pass].getWebObjectCategory();
				currRecord.setWebObjectCategory(woCategory);
				
				String application = securityEntries[pass].getObjectName();
				currRecord.setApplicationName(application);
				
				String formName = securityEntries[pass].getFormName();
				currRecord.setFormName(formName);
				
				String version = securityEntries[pass].getVersion();
				currRecord.setVersion(version);
				
				String prodCodeValue = securityEntries[pass].getProductCode();
				String repCodeValue = securityEntries[pass].getReportingCode();
				currRecord.setProductCode(prodCodeValue);
				currRecord.setReportingCode(repCodeValue);
				
				String webObject = securityEntries[pass].getWebObjectShortNameID();            	
				currRecord.setWOShortNameID(webObject);
			
                String shortName = securityEntries[pass].getWebObjectShortName();
				currRecord.setWOShortName(shortName);
				currRecord.setUserRole(userRole);				
				// mRoleSequence tells which pass made the record: highest for the user id, lower
				// for each role, 0 for *PUBLIC.
				currRecord.setRoleSequence(mRoleSequence);				
				
				// special security setting for WebObject Publishing to WebObject
				boolean hasPublishAccess = securityEntries[pass].getSecurityFlag(4);
				currRecord.setPublishable(hasPublishAccess);
				// The key is built only after every field and the publish flag are set; it drives
				// the security level, the role key and the secured-object table.
				String keyValue = currRecord.buildKeys();

				// determine security level by key value 
				int securityLevel = super.getPublishSecurityLevel( keyValue );
				currRecord.setSecurityLevel( securityLevel );
				
				WOSecureObjectsByRoles roleKey = new WOSecureObjectsByRoles( 
								woCategory, application, formName, version, prodCodeValue, repCodeValue,
				                webObject, super.getRoleSequence() );
				roleKey.setSecurityLevel(securityLevel);
				roleKey.setPublishRecord( currRecord.isObjectPublished() );
				
				// set field value that identifies it in the future
				roleKey.setKeyValue(keyValue);

				// add the entry only if this key combination has not been secured yet
				if( !roleKey.isObjectAlreadySecured( super.getSecuredObjectList() ) ) {
					// The table is shared by every query of the user, role and *PUBLIC passes, so
					// the first query to register a key keeps it. Query order, not the order
					// entries are added to the result, decides which duplicate survives.
					super.getSecuredObjectList().put( keyValue, roleKey );
					entryList.add( currRecord );
				}
			}
			
			// Done.
			return( entryList );
    }
    
    /**
     * @function  filterAllSelection
     * 
     * This method receives the list of search results and removes
     * the entries that do not match the search values given to this object.
     * 
     * @param list of any and all WOPublishSecurityEntry objects
     * that are returned from the search methods for greedy matches.
     */
    
    private void filterAllSelection( List list ) {
	    
        // list to handle item removal
        List removeList, keepList;
        int count = 0;
        
		// process ONLY if list has at least one item
        if( list != null && list.size() >= 1 ) {
        
            // make temporary lists for removed and kept entries
            removeList = new ArrayList();
            keepList = new ArrayList();
            
            // process the list and keep the entries that match the search values
            for( int pass = 0; pass < list.size(); ++ pass ) {
				
				// fetch the object and validate it before proceed
				WOPublishSecurityEntry entry = null;
				// An entry stays only if each given value equals the entry's value or the entry
				// holds *ALL. Example: searching application A1 keeps entries with A1 or *ALL and
				// drops A2.
				entry = (WOPublishSecurityEntry) list.get(pass);
                
                // Each value is only checked if something specific was provided.
                // An entry is dropped when its value is neither *ALL nor the
                // searched value.
                if( (mApplication != null && mApplication.trim().length() > 0) &&
                    (!mApplication.equals(WO_ALL_VALUE))) {
                    String app = entry.getApplicationID();
                    // The *ALL test here is case-sensitive, unlike the one in buildALLSecurity.
                    if( !app.equals(WO_ALL_VALUE) && !app.equals( mApplication ) ) {
                        // it did not check out, so lets dump it from the list.
                        removeList.add(Integer.valueOf(pass));
                        continue;
                    }
                }

				// check form to make sure that the object being worked on
				// is in fact, equal to the parameter value
                if( mForm != null && mForm.trim().length() > 0 && !mForm.equals(WO_ALL_VALUE)) {
    				String form = entry.getFormName();
    				if( !form.equals(WO_ALL_VALUE) && !form.equals( mForm ) ) {
                        removeList.add(Integer.valueOf(pass));
                        continue;
                    }
				}
                
                // check version to make sure that the object being worked 
                // on is in fact, equal to the parameter value
				if( mVersion != null && mVersion.trim().length() > 0 && !mVersion.equals(WO_ALL_VALUE)) {
                    String version = entry.getVersion();
                    if( !version.equals(WO_ALL_VALUE) && !version.equals( mVersion ) ) {
                        removeList.add(Integer.valueOf(pass));
                        continue;
                    }
				}
                
                // with a specific version and a product code, the product code must be *ALL or match
				if( mVersion != null && mVersion.trim().length() > 0 && !mVersion.equals(WO_ALL_VALUE) && mProdCode != null) {
    				String prodCode = entry.getProductCode();
    				if( !prodCode.equals(WO_ALL_VALUE) && !prodCode.equals( mProdCode ) ) {
                        removeList.add(Integer.valueOf(pass));
                        continue;
                    }
				}
                
                // check product code
				if( mProdCode != null && mProdCode.trim().length() > 0 && !mProdCode.equals(WO_ALL_VALUE)) {
					String prodCode = entry.getProductCode();
					if( !prodCode.equals(WO_ALL_VALUE) && !prodCode.equals( mProdCode ) ) {
                        removeList.add(Integer.valueOf(pass));
                        continue;
                    }
				}
				
                // check reporting code
                if( mReportCode != null && mReportCode.trim().length() > 0 && !mReportCode.equals(WO_ALL_VALUE)) {
					String repCode = entry.getReportingCode();
					if( !repCode.equals(WO_ALL_VALUE) && !repCode.equals( mReportCode ) ) {
                        removeList.add(Integer.valueOf(pass));
                        continue;
                    }
                }
				
                // check web object short name id
				if( mWOShortNameID != null && mWOShortNameID.length() > 0 && !mWOShortNameID.equals(WO_ALL_VALUE)) {
	            	// mWOShortNameID is *ALL when none was given, so this check only runs for a
	            	// specific id.
	            	String woID = entry.getWOShortNameID();
	            	if( !woID.equals(WO_ALL_VALUE) && !woID.equals(mWOShortNameID) ) {
                        removeList.add(Integer.valueOf(pass));
                        continue;
                    }
            	}
                // the item passed every check, keep it
                keepList.add( list.get(pass) );
            }
            
            // replace the content of the list with the kept entries
            if( keepList.size() > 0 ) {
                
                // dump the content
                list.clear();
                
                // now add the entries from the kept list 
                for( count = 0; count < keepList.size(); ++count ) {
                    // The caller's list is changed in place; when no entry passes, it ends empty.
                    list.add( keepList.get(count) );
                }
            }
            else {
                
                // nothing matched, so the list is emptied
                list.clear();
            }
        }
    }

    /**
     * @function setOWGenSecurity()
     *
     * This method will set the WebObject Publishing security control and flag
     * on the OWWebSecurity.
     */
    protected void setOWGenSecurity(OWGenSecurity owGenSecurity){

        // fetch the internal version of security implemented
        OWWebSecurity owWebSecurity = super.getOWWebSecurity();
        // Control and flag are both set for SECURITY_TYPE_WOVIEW; the flag is true only when the
        // user, group or *PUBLIC array holds an entry.
        owWebSecurity.setSecurityControl(OWWebSecurity.SECURITY_TYPE_WOVIEW, owGenSecurity);
        owWebSecurity.setSecurityFlag(	OWWebSecurity.SECURITY_TYPE_WOVIEW,
                                        hasSecurityEntry(owGenSecurity));
    }
}
