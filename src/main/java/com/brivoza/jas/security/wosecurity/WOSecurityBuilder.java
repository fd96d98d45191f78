package com.brivoza.jas.security.wosecurity;

import com.brivoza.base.logging.E1Logger;
import com.brivoza.base.logging.JdeLog;
import com.brivoza.base.owsecurity.OWGenSecurity;
import com.brivoza.base.owsecurity.OWWebSecurity;
import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.services.base.JDBServiceCache;
import com.brivoza.database.services.security.wosecurity.WOSecurityTable;
import com.brivoza.jas.UserSession;
import com.brivoza.jas.net.JASServiceException;
import com.brivoza.services.objectlookup.ObjectLookupService;
import com.brivoza.system.lib.JdeProperty;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/**
 * @class WOSecurityBuilder
 * A utility class to package the user's security
 * for all of the security attributes 
 * and return the results as an OWGenSecurity data structure. 
 */

public abstract class WOSecurityBuilder	{

  private static E1Logger sE1Logger = JdeLog.getE1Logger(WOSecurityBuilder.class);
	
  /**
   * CONSTANTS
   */ 

	// Security Level Values
	public static final int SEC_CAT_LEVEL_APP_WEBOBJ = 1;
	/**
	 * Levels chosen from the key flags: getSecurityLevel returns one of 2 to 16, and
	 * getPublishSecurityLevel gives 1 for a specific WebObject name.
	 */
	public static final int SEC_CAT_LEVEL_APP_TO_VER = 2;
	public static final int SEC_CAT_LEVEL_DATA_FORM_SYR_SY = 3;
	public static final int SEC_CAT_LEVEL_DATA_FORM_SYR = 4;
	public static final int SEC_CAT_LEVEL_DATA_FORM_SY = 5;
    public static final int SEC_CAT_LEVEL_APP_FORM = 6;
	public static final int SEC_CAT_LEVEL_APP_VER = 7;
	public static final int SEC_CAT_LEVEL_APP = 8;
	public static final int SEC_CAT_LEVEL_APP_SYR_SY = 9;
	public static final int SEC_CAT_LEVEL_APP_SYR = 10;
	public static final int SEC_CAT_LEVEL_APP_SY = 11;
	public static final int SEC_CAT_LEVEL_SYR_SY = 12;
	public static final int SEC_CAT_LEVEL_SYR = 13;
	public static final int SEC_CAT_LEVEL_SY = 14;
	public static final int SEC_CAT_LEVEL_ALL = 15;
	public static final int SEC_WO_LEVEL_ALL = 16;
	
	// Key indexes for Security Level
	public static final int INDEX_CAT  = 0;
	/**
	 * Positions in the key split on the bar character. Empty parts, trailing ones included, keep
	 * their slot, so a key of seven parts with an empty short name id still has index 6.
	 */
	public static final int INDEX_APP  = 1;
	public static final int INDEX_FORM = 2;
	public static final int INDEX_VER  = 3;
	public static final int INDEX_SY  = 4;
	public static final int INDEX_SYR = 5;
	public static final int INDEX_WOBNM = 6;

  /**
   * Value representing all values in WebObject Manager Security
   */
	public static final String WO_ALL_VALUE = "*ALL";

	/**
	 * mRoleSequence starts at this value and is set back to it after the role loop in
	 * buildOWWebSecurity.
	 */
	public static final int STOP_ROLE_HIERARCHY = -1;
	public static final int FIRST_ROLE_HIERARCHY = 1;
	
/**
 * END CONSTANTS
 */ 

	/*
	 * MEMBER DATA
	 */
    protected OWWebSecurity mOWWebSecurity;
    protected UserSession   mUserSession;
    protected WOSecurityTable    mSecurityTable;
    protected boolean       mIsRoleHierarchyUsed;
    protected boolean       mIsCollective = false;
    protected boolean		mAllObjectsAreSecured = false;
    protected int			mRoleSequence = STOP_ROLE_HIERARCHY;
	/**
	 * Shared by every createSecurityEntries call during one build, keyed by the entry key value.
	 */
	protected Hashtable		mRolesSecuredObjectList = new Hashtable();
    /*
     * END MEMBER DATA
     */
    
    /**
     * WOSecurityBuilder Constructor
     * @param  owWebSecurity
     * @param  userSession
     * @param  serviceCache
     */
    public WOSecurityBuilder(OWWebSecurity owWebSecurity, UserSession userSession, JDBServiceCache serviceCache) {

        // Set before the setup below so it reads false if that setup throws. Any exception there
        // is logged, not rethrown.
        mIsRoleHierarchyUsed = false;        
        if ( null == owWebSecurity )  {
            throw new java.lang.NullPointerException("owWebSecurity");
        }
        if ( null == userSession )    {
            throw new java.lang.NullPointerException("userSession");               
        }
        mOWWebSecurity = owWebSecurity;
        mUserSession = userSession;
        
        try {
			ObjectLookupService objectRequest = userSession.getObjectLookupService();
        	JDBDatabaseAccess baseAccess = userSession.getLogicalConnection();
   			mSecurityTable = new WOSecurityTable(baseAccess, objectRequest, serviceCache );
	             
	         /*
	          * True if OWWeb should check joined role security hierarchy. Otherwise, only the
	          * highest security level is used.
	          */
	        mIsRoleHierarchyUsed = JdeProperty.getProperty( "OWWEB", 
	                                                        "useRoleHierarchy",
	                                                        false ); 
	        
	        if (sE1Logger.isDebug()) {
	        		StringBuffer msgToLog = new StringBuffer(286);
	        		msgToLog.append("SecurityBroker : Role Hierarchy is set to");
	        		if (mIsRoleHierarchyUsed)
	        			msgToLog.append(" true.");
	        		else
	        			msgToLog.append(" false.");
	        		sE1Logger.debug(7, msgToLog.toString(), null, null, null);
	        }
        } catch (Exception e) {
  		  StringBuffer errorMessage = new StringBuffer(286);
  		  errorMessage.append("WOSecurityBuilder.WOSecurityBuilder() : ");
  		  errorMessage.append("Error in JDBj Security Service:");
  		  errorMessage.append(e.getMessage()); 
  		  sE1Logger.severe(7, errorMessage.toString(), null, null, e);
        }		
    }
	
/**
 * @function createSecurityEntries
 * @param  roleName - User name, User Role or *PUBLIC
 * 
 * Queries database for all security entries for the role and builds a list
 * of security entries based on the current security view.
 * 
 * @throw JDBException
 */
protected abstract List createSecurityEntries( String roleName )
	throws JDBException;   

/**
 * @function setOWGenSecurity
 * 
 * Hands the built security structure to the OWWebSecurity.
 * 
 * @param OWGenSecurity owGenSecurity
 * 
 */
protected abstract void setOWGenSecurity(OWGenSecurity owGenSecurity);

    /**
	 * @return  true if collective security is turned on.
	 */
    protected boolean isCollectiveSecurity() {
        return mIsCollective;
    }

	/**
	 * @param  isCollective turns on the collective security.
	 */
    protected void setCollectiveSecurity( boolean isCollective ) {
        mIsCollective = isCollective;
    }
    

	/**
	 * @param  roleSeq the new role sequence.
	 */
    public void setRoleSequence( int roleSeq ) {
		mRoleSequence = roleSeq;
    }

	/**
	 * @return  the OWWebSecurity being built.
	 */
	protected OWWebSecurity getOWWebSecurity() {
        return mOWWebSecurity;
    }

	/**
	 * @return  the objects already secured, by key value.
	 */
	protected Hashtable getSecuredObjectList() {
        return mRolesSecuredObjectList;
    }

	/**
	 * @return  current role sequence.
	 */
	public int getRoleSequence() {
        return mRoleSequence;
    }

	/**
	 * @param  OWGenSecurity 
	 * @return  boolean representing items available in OWGen Key Structure
	 * return TRUE in this case for success.
	 * return FALSE in this case because no items were found in in the OWGEN Security
	 * constructed entry. 
	 */
    protected boolean hasSecurityEntry( OWGenSecurity owGenSecurity ) {

		// track and count the number of entries before returning result
        int countOfEntries = 0;

		// count the user entries
        if ( owGenSecurity.getUserSecurityEntry() != null ) {
            // Null arrays count as zero entries.
            countOfEntries += owGenSecurity.getUserSecurityEntry().length;
        }

		// look now for a group name and get the count of the entries found
        if ( owGenSecurity.getGroupSecurityEntry() != null ) {
            countOfEntries += owGenSecurity.getGroupSecurityEntry().length;
        }

		// count the public entries
        if ( owGenSecurity.getPublicSecurityEntry() != null ) {
            countOfEntries += owGenSecurity.getPublicSecurityEntry().length;
        }

		// set success if the entries with values
		boolean success = false;
		if( countOfEntries > 0 ) {
			success = true;
		}

		// return the result back to the caller
		return success;
    }

/**
 * @function buildOWWebSecurity
 *
 * This method creates the OWGenSecurity structure which the
 * WebObject Manager uses to determine which object folders the 
 * user can view in the tree.
 *
 * ------------------------------------------------------------
 * NOTE
 * ------------------------------------------------------------
 * The Object Folders are viewed as the Web Object Category Names.
 * 
 * This method creates security records from the entries returned by
 * createSecurityEntries for the users UserID, their Role (or each of
 * their roles when the role is *ALL) and finally, for *PUBLIC.   
 */
public void buildOWWebSecurity() throws JASServiceException {
	
	List   securityEntryList = null;
    	
	try {
  
		// set the highest role sequence value to create a Role Hierarchy:
		int roleCount = 0;
		String roleNames[] = mUserSession.getUserRoleNames(); 
		// Example: with three role names this starts at 5. The user id pass uses 5, the roles 4, 3
		// and 2, and *PUBLIC 0.
		int roleSequence = roleNames.length + 2;

		// Create OWGeneric Security structure
    	OWGenSecurity owGenSecurity = new OWGenSecurity();
    	
		// fetch the user name and the user role from the User Session
		String userName = mUserSession.getUserName();
		String userRole = mUserSession.getUserRole();

    	// the user id gets the highest sequence, each role one less,
    	// and *PUBLIC gets 0
        mRoleSequence = roleSequence;
    	
        // fetch all possible entries and return the list
		securityEntryList = createSecurityEntries( userName );
    	// User entries are created first, so their keys are registered in the secured-object table
    	// before any role or *PUBLIC entry.
    	owGenSecurity.setUserSecurityEntry( securityEntryList.toArray() );
		
		// now lets set the group and process the collection
		List tempList = null;
		securityEntryList = new LinkedList();
		
		// with the *ALL role, walk through each of the user's roles
		if ( userRole.equalsIgnoreCase( WO_ALL_VALUE ) ) {
			
			// The sequence drops for every role, including roles that return no entries.
			for(roleCount = 0;roleCount < roleNames.length;++roleCount) {
				String value = roleNames[roleCount];
				--roleSequence;
				
				// set the role sequence
				mRoleSequence = roleSequence;
				setRoleSequence(roleSequence);				

				// fetch the collection to check
				tempList = createSecurityEntries( value );
			
				if ( null != tempList && !tempList.isEmpty() ) {
					securityEntryList.addAll( tempList );
				
					// continue with the next role only for collective role hierarchy
					if ( !mIsRoleHierarchyUsed || !mIsCollective ) {
						// The loop stops at the first role with entries unless both the
						// useRoleHierarchy property and collective security are on. Roles without
						// entries never stop it.
						break;
					}
				}
			}	

			// finally, reset the role sequence 
			// as we exit this block.
			setRoleSequence(STOP_ROLE_HIERARCHY);
		}
		else {
			// A single specific role is queried once, at the same sequence as the user id pass.
			securityEntryList.addAll( createSecurityEntries( userRole ) );			
		}
		
		// fetch and populate the list of captured security entries. 
		owGenSecurity.setGroupSecurityEntry(securityEntryList.toArray());

 		// ------------- Public group Security -----------------------------------

    	mRoleSequence = 0;
		// Sequence 0 marks *PUBLIC records.
		securityEntryList = createSecurityEntries( "*PUBLIC" );
    	owGenSecurity.setPublicSecurityEntry(securityEntryList.toArray());

	    // hand the collected security to the subclass
    	setOWGenSecurity(owGenSecurity);

		// destroy up the security for collection
		mRolesSecuredObjectList.clear();
		// The table is dropped once the build ends, so each builder serves a single build.
		mRolesSecuredObjectList = null;
    }
    catch( JDBException jex ) {
		// Only JDBException is converted; its toString text becomes the message.
		throw new JASServiceException( jex.toString() );
    }
}
  
    /**
	 * @param  security key structure
	 * @return The security level determined by <code>getSecurityLevel</code>
	 */
	protected int getPublishSecurityLevel( String keyValue ) {
		boolean requestValid = true;
		// Each true slot means that key part is empty or *ALL.
		boolean[] securityKeys = buildALLSecurity(keyValue);
    
        // A key with a specific WebObject name (last position in array)
        // gets the level SEC_CAT_LEVEL_APP_WEBOBJ.
		if( !securityKeys[INDEX_WOBNM] ) {
			// A specific WebObject name settles the level as SEC_CAT_LEVEL_APP_WEBOBJ without
			// looking at the other parts.
			requestValid = false;
		} 
		
		// return the valid security value
		int securityLevel = SEC_CAT_LEVEL_APP_WEBOBJ;	
		if( requestValid ) {
			securityLevel = getSecurityLevel(securityKeys);
		}
		return securityLevel;
	}
    /**
	 * @param  security key structure
	 * @return The security level determined by <code>getSecurityLevel</code>
	 */
	protected int getEditorSecurityLevel( String keyValue ) {
		return getSecurityLevel(buildALLSecurity(keyValue));
	}
    
    /**
	 * @param  security key structure
	 * @return for each key part, true if it is empty or *ALL
	 */
	private boolean[] buildALLSecurity( String keyValue ) {
		// Split security key
		String[] keyParts = keyValue.split("\\|", -1);
		// The negative limit keeps trailing empty parts, so each field of the key gets a slot.
		boolean[] keyOfAll = new boolean[keyParts.length];

		for(int ctr=0;ctr < keyParts.length;++ctr) {

			// *ALL value
			if ( (null != keyParts[ctr])    &&
			     (keyParts[ctr].length()>0) && 
			     !keyParts[ctr].equalsIgnoreCase( WO_ALL_VALUE ) ) {
			     	
				 keyOfAll[ctr] = false;
			     	  
			}
			else {	
				// Empty parts and *ALL in any letter case both count as all.
				keyOfAll[ctr] = true;	
			}
		}	
    	
		// returning the array of values
		return keyOfAll;
	}

    /**
     * @param key security values
     * @return security level of key value
     */
    private int getSecurityLevel( boolean keyValue[] ) {
		int securityLevel = 0;

		// specific version
		if( !keyValue[INDEX_VER] ) {
			// Example: a specific version with form *ALL gives 7, and a specific version and form
			// gives 2. A specific form with *ALL version gives 3 when SY and SYR are both
			// specific, 4 with only SYR, 5 with only SY and 6 with neither.
			if( keyValue[INDEX_FORM] ) {
				securityLevel = SEC_CAT_LEVEL_APP_VER;
			}
			else {
				securityLevel = SEC_CAT_LEVEL_APP_TO_VER;
			}
		}
		// specific form
		else if( !keyValue[INDEX_FORM] ) {
			if( !keyValue[INDEX_SY] && !keyValue[INDEX_SYR] ) {
				securityLevel = SEC_CAT_LEVEL_DATA_FORM_SYR_SY;
			}
			else if ( !keyValue[INDEX_SYR] ) {
				securityLevel = SEC_CAT_LEVEL_DATA_FORM_SYR;
			}
			else if( !keyValue[INDEX_SY] ) {
				securityLevel = SEC_CAT_LEVEL_DATA_FORM_SY;		
			} 
			else {
				securityLevel = SEC_CAT_LEVEL_APP_FORM;
			}	
		}
		else if( !keyValue[INDEX_APP] && keyValue[INDEX_SY] && keyValue[INDEX_SYR] ) {
			// Reached only when version and form are both *ALL. A specific application with *ALL SY
			// and SYR gives 8. A specific SYR gives 9 with SY and 10 without when there is an
			// application, 12 and 13 when there is none; a specific SY alone gives 11 and 14.
			// Otherwise a specific category gives 15, and all *ALL gives 16.
			securityLevel = SEC_CAT_LEVEL_APP;
		}
		else if( !keyValue[INDEX_SYR] ) {
			if( keyValue[INDEX_APP] ) {
				securityLevel = keyValue[INDEX_SY] ? SEC_CAT_LEVEL_SYR : SEC_CAT_LEVEL_SYR_SY;
			}
			else {
				securityLevel = keyValue[INDEX_SY] ? SEC_CAT_LEVEL_APP_SYR : SEC_CAT_LEVEL_APP_SYR_SY;
			}
		}
		else if( !keyValue[INDEX_SY] ) {
			if( keyValue[INDEX_APP] ) {
				securityLevel = SEC_CAT_LEVEL_SY;	
			}
			else {
				securityLevel = SEC_CAT_LEVEL_APP_SY;
			}	
		}
		else if( !keyValue[INDEX_CAT] ) {
			securityLevel = SEC_CAT_LEVEL_ALL;
		}
		else {
			securityLevel = SEC_WO_LEVEL_ALL;
		}	

		// Return calculated security level
		return securityLevel;
	}

}
