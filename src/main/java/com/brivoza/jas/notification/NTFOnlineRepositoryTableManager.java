/*
 * Inserts and deletes rows of the online repository table F980051, where each notification record
 * is identified by id, environment and subscriber. Both methods log their arguments at debug
 * level, build an STemplate and make one synchronous callTableIO call through the given
 * NetManager.
 */
package com.brivoza.jas.notification;

import com.brivoza.base.datatypes.JDECalendar;
import com.brivoza.jas.net.DBResponse;
import com.brivoza.jas.net.JASServiceException;
import com.brivoza.jas.net.NetManager;
import com.brivoza.jas.net.STemplate;

public class NTFOnlineRepositoryTableManager extends TableIOManager {
  
  private static final String TABLE_ONLINE_REPOSITORY = "F980051";
  
  private static final String COL_NTFID = "NTFID";
  private static final String COL_ENV = "LL";
  private static final String COL_SUBSCRIBER = "NTFUSER";
  private static final String COL_TYPE = "NTFTYPE";
  private static final String COL_STATUS = "NTFSTTUS";
  private static final String COL_UPDATE_TIME = "NTFUPUT";
  private static final String COL_METADATA = "OMRBLOB";
  
  
  public static boolean addOnlineRepositoryRecord(NetManager nm, String id, String env, String subscriber, String type, String status, String metadata) {
    if (sE1Logger.isDebug()) {
      sE1Logger.debug(5, 
          "NTFOnlineRepositoryTableManager:addOnlineRepositoryRecord" + ":" + id + ", " +
              env + ", " +
              subscriber + ", " +
              type + ", " +
              status + ", " +
              metadata, null, null);
    }
    
    try {
      STemplate template = new STemplate(TABLE_ONLINE_REPOSITORY, NetManager.OP_INSERT);
      template.addUpdateColumn(COL_NTFID, id);
      template.addUpdateColumn(COL_ENV, env);
      template.addUpdateColumn(COL_SUBSCRIBER, subscriber);
      template.addUpdateColumn(COL_TYPE, type);
      template.addUpdateColumn(COL_STATUS, status);
      // The update-time column gets the current time at insert rather than a value supplied by the
      // caller.
      JDECalendar runTime = new JDECalendar();
      runTime.setCurrentTime();
      template.addUpdateColumn(COL_UPDATE_TIME, runTime);
      // Metadata is stored as a binary blob via convertStringToBinaryBlob, whereas type and status
      // go in as plain strings.
      template.addUpdateColumn(COL_METADATA, convertStringToBinaryBlob(metadata));
      DBResponse dbResponse = nm.callTableIO(TABLE_ONLINE_REPOSITORY, NetManager.TABLE_INSERT, -1, 1, template, NetManager.SYNC, null);
      // An error response is dumped and gives false; any exception is logged as severe and also
      // gives false through the final return.
      if (dbResponse.hasError()) {
        dumpDBError(dbResponse);
        return false;
      }
      return true;
    } catch (Exception ex) {
      sE1Logger.severe(5, 
          "NTFOnlineRepositoryTableManager:addOnlineRepositoryRecord failed", null, ex);
    }
    return false;
  }
  
  /**
   * Removes rows that match all three of id, environment and subscriber; type and status play no
   * part in the match.
   */
  public static boolean deleteOnlineRepositoryRecord(NetManager nm, String id, String env, String subscriber) {
    if (sE1Logger.isDebug()) {
      sE1Logger.debug(5, 
          "NTFOnlineRepositoryTableManager:deleteOnlineRepositoryRecord" + ":" + id + "," + subscriber, null, null);
    }
    
    STemplate template = new STemplate(TABLE_ONLINE_REPOSITORY, NetManager.OP_DELETE);
    template.addWhereColumn(COL_NTFID, id, "=");
    template.addWhereColumn(COL_ENV, env, "=");
    template.addWhereColumn(COL_SUBSCRIBER, subscriber, "=");
    
    try {
      // Returns true whenever no JASServiceException is thrown, without looking at the response,
      // so a delete that matched nothing still reports true.
      nm.callTableIO(TABLE_ONLINE_REPOSITORY, NetManager.TABLE_DELETE, -1, 1, template, NetManager.SYNC, null);
      return true;
    } catch (JASServiceException ex) {
      sE1Logger.severe(5,
          "NTFOnlineRepositoryTableManager:deleteOnlineRepositoryRecord failed", null, ex);
      return false;
    }
  }
  
  
}
