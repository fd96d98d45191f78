/*
 * Reads and writes named constants per environment in table F980055 and looks up environments for
 * pathcodes in F00941, using synchronous NetManager.callTableIO calls with STemplate filters. The
 * cache-dirty flag is one such constant, kept as the string "true" or "false" under CACHE_DIRTY
 * and rewritten by deleting, then inserting. registerJAS and updateForUDO gather environments page
 * by page through retrieveEnvironmentsForPathcode.
 */
package com.brivoza.jas.notification;

import com.brivoza.jas.net.DBResponse;
import com.brivoza.jas.net.JASResultSet;
import com.brivoza.jas.net.JASServiceException;
import com.brivoza.jas.net.NetManager;
import com.brivoza.jas.net.STemplate;

import java.util.Vector;

public class NTFConstantTableManager extends TableIOManager {
  
	  private static final String F980055 = "F980055";
	  private static final String F00941 = "F00941";  // Pathcode -> environment
 
	  private static final String COL_ENV = "LL";
	  private static final String COL_PATHCODE = "PATHCD";
	  private static final String COL_NTF_CONSTANT_ID = "NTFCNID";
	  private static final String COL_NTF_CONSTANT_VALUE = "NTFCNVL";
	  private static final String COL_JAS = "NTFJASIP";

	  
	  private static final String CONSTANT_ID_CACHE_DIRTY = "CACHE_DIRTY";
	  private static final String EQUAL = "=";
	  
	  /**
	   * Selects the value column for the matching environment and id with a page size of 1 and
	   * returns the first row trimmed. An error response, no rows, a null cell or any exception
	   * gives null.
	   */
	  private static String getConstantValueByID(NetManager nm, String env, String id) {
		    String value = null;
		    if (sE1Logger.isDebug()) {
		      sE1Logger.debug(5, "NTFConstantMetaDataManager:getConstantValueByID" + ":" + id, null, null);
		    }
		    long nextPageID = 0;

		    try {
		      STemplate template = new STemplate(F980055, NetManager.OP_SELECT);		
		      template.addSelectColumn(COL_NTF_CONSTANT_VALUE);
		      template.addWhereColumn(COL_ENV, env, EQUAL);
		      template.addWhereColumn(COL_NTF_CONSTANT_ID, id, EQUAL);

		      DBResponse dbResponse = nm.callTableIO(F980055, NetManager.TABLE_SELECT, -1, 1, template, NetManager.SYNC, null);
		      if (dbResponse.hasError()) {
		        dumpDBError(dbResponse);
		        return null;
		      }
		      JASResultSet jasResultSet = dbResponse.getJASResultSet();
		      if (jasResultSet == null || jasResultSet.getRows() <= 0) {
		        jasResultSet = null;
		        return value;
		      }

		      value= ((String)jasResultSet.getValue(0,COL_NTF_CONSTANT_VALUE)).trim();
		      nextPageID = jasResultSet.getNextPageID();
		      jasResultSet = null;

		    } catch (Exception ex) {
		      sE1Logger.severe(5, "NTFConstantMetaDataManager:getMetadataByID failed", null, ex);
		    } finally {
		      // Runs on every path, including the early returns; nextPageID is still 0 unless a
		      // row was read, so the close uses whichever page id was reached.
		      closeDBResultset(F980055, nm, nextPageID);
		    }
		    return value;
		  }

		  /**
		   * Returns true whenever callTableIO does not throw JASServiceException; the response is
		   * not inspected, so a delete that matched no row still gives true.
		   */
		  public static boolean deleteConstantByID(NetManager nm, String env, String id) {
		    if (sE1Logger.isDebug()) {
		      sE1Logger.debug(5, "NTFConstantMetaDataManager:deleteSubscriptionByID" + ":" + id, null, null);
		    }

		    //delete the constant by its id field
		    STemplate template = new STemplate(F980055, NetManager.OP_DELETE);
		    template.addWhereColumn(COL_ENV, env, EQUAL);
		    template.addWhereColumn(COL_NTF_CONSTANT_ID,id, EQUAL);

		    try {
		      nm.callTableIO(F980055, NetManager.TABLE_DELETE, -1, 1, template, NetManager.SYNC, null);
		      return true;
		    } catch (JASServiceException ex) {
		      sE1Logger.severe(5, "NTFConstantMetaDataManager:deleteSubscriptionByID failed", null, ex);
		      return false;
		    }
		  }

		  /**
		   * Inserts environment, id and value as a new row. An error response is dumped and any
		   * exception is logged; both give false.
		   */
		  public static boolean addConstantByID(NetManager nm, String env, String id, String value) {
		    if (sE1Logger.isDebug()) {
		      sE1Logger.debug(5, "NTFConstantMetaDataManager:addConstantByID" + ":" + id+","+value, null, null);
		    }

		    try {
		      STemplate template = new STemplate(F980055, NetManager.OP_INSERT);
		      template.addUpdateColumn(COL_ENV, env);
		      template.addUpdateColumn(COL_NTF_CONSTANT_ID, id);
		      template.addUpdateColumn(COL_NTF_CONSTANT_VALUE, value);
 		      DBResponse dbResponse = nm.callTableIO(F980055, NetManager.TABLE_INSERT, -1, 1, template, NetManager.SYNC, null);
		      if (dbResponse.hasError()) {
		        dumpDBError(dbResponse);
		        return false;
		      }

		      return true;
		    } catch (Exception ex) {
		      sE1Logger.severe(5, "NTFConstantMetaDataManager:addConstantByID failed", null, ex);
		    }
		    return false;
		  }
		  
		/**
		 * Only the exact stored value "true" counts; a missing row, "false", "TRUE" or a failed
		 * lookup all give false.
		 */
		public static boolean isCacheDirty(NetManager nm, String env) {
			return "true".equals(getConstantValueByID(nm, env, CONSTANT_ID_CACHE_DIRTY));
		}
		/**
		 * Deletes any existing row before inserting, so a lookup that reads row 0 sees the new
		 * value rather than an older one. The boolean results of both calls are ignored.
		 */
		public static void setCacheDirty(NetManager nm, String env, boolean dirty) {
			deleteConstantByID(nm, env, CONSTANT_ID_CACHE_DIRTY);
			addConstantByID(nm, env, CONSTANT_ID_CACHE_DIRTY, dirty?"true":"false");
		}
		
		public static void deleteCacheDirty(NetManager nm, String env) {
			deleteConstantByID(nm, env, CONSTANT_ID_CACHE_DIRTY);
		}

		/**
		 * Looks up the environments mapped to each of the given pathcodes.
		 * @param nm
		 * @param jasip
		 * @param pathcodes
		 */
		public static void registerJAS(NetManager nm, String jasip, String[] pathcodes){
			 Vector<String> envs = new Vector();
			 // Each pathcode is trimmed before its lookup, and the distinct environments of all
			 // pathcodes gather in one shared vector.
			 for(int i=0;i<pathcodes.length;i++) {

				 retrieveEnvironmentsForPathcode(nm, pathcodes[i].trim(), envs);
			 }
		}
	
		public static boolean updateForJAS(NetManager nm, String jasip, String env){
			return false;
		}

		public static void updateForUDO(NetManager nm, String pathcode) {
			 Vector<String> envs = new Vector();
			 retrieveEnvironmentsForPathcode(nm, pathcode, envs);
		    
		}
		public static void updateForSubscription (NetManager nm, String env, String subscriptionId ) {
		}
	
		/**
		 * Adds each environment not yet in env, so env acts as a growing, duplicate-free output
		 * across calls; the contains check is a linear scan.
		 */
		private static void retrieveEnvironmentsForPathcode(NetManager nm, String pathcode, Vector<String> env) {
		 
		    STemplate template = new STemplate(F00941, NetManager.OP_SELECT);
		    template.addWhereColumn(COL_PATHCODE, pathcode, EQUAL);
		    template.addSelectColumn(COL_ENV);
		    DBResponse dbResponse = null;
		    JASResultSet jasResultSet;
		    try {
			    dbResponse = nm.callTableIO(F00941, NetManager.TABLE_SELECT,-1, 200, template, NetManager.SYNC,null);
			    if (dbResponse != null && !dbResponse.hasError()) {
			    	jasResultSet = dbResponse.getJASResultSet();
			    	if (jasResultSet != null) {
			    		int rows = jasResultSet.getRows();
			    		// hasRows starts true only for a first page with at least one row. After
			    		// that it is recomputed from nextPageID at the top of each pass, so the
			    		// page just fetched is still read before the loop stops.
			    		boolean hasRows = jasResultSet != null && rows > 0;
			    		long nextPageID = jasResultSet.getNextPageID();
			    		// Reads pages of up to 200 rows. After each page, the next is fetched with
			    		// OP_FETCH_NEXT only while nextPageID is above 0. With 450 matching
			    		// rows and full pages of 200, that takes three passes: 200, 200, 50.
			    		while (hasRows) {
					       hasRows = nextPageID > 0;

					       for (int i = 0; i < rows; i++) {
					    	  String thisEnv = ((String)jasResultSet.getValue(i, COL_ENV)).trim();
					    	  if (!env.contains(thisEnv)) {
					    		  env.add(thisEnv);
					    	  }
					       }
					       if (hasRows) {
					          // Switching the shared template to OP_FETCH_NEXT makes the remaining
					          // calls continue from nextPageID rather than start a fresh select.
					          template.setOperation(NetManager.OP_FETCH_NEXT);
					          dbResponse = nm.callTableIO(F00941, NetManager.TABLE_SELECT, nextPageID, 200, template, NetManager.SYNC, null);
					          if (dbResponse != null) {
					            jasResultSet = dbResponse.getJASResultSet();
					            rows = jasResultSet.getRows();
					            nextPageID = jasResultSet.getNextPageID();
					          }
					        }
					      }
			    	}
			    } else if (dbResponse != null) {
			    	dumpDBError(dbResponse);
			    }
		    } catch (Exception e) {
		    	// Any exception, including one thrown partway through paging, is logged and leaves
		    	// env with the environments gathered so far.
		    	sE1Logger.severe(5, "NTFConstantMetaDataManager:retrieveEnvironmentsForPathcode failed", null, e);
		    }
		}

    
}
