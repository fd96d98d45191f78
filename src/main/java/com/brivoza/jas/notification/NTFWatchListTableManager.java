/*
 * Reads a user's watch-list record from the watch-list table and turns its stored XML into a
 * refresh interval in seconds. getWLMetadataByID fetches the raw blob of the row matching user and
 * web object, and getWLScheduleByID parses that blob as UTF-8 XML and converts the root element's
 * WLRI attribute. Failures come back as null from the first method and -1 from the second, so
 * callers check those values instead of catching exceptions.
 */
package com.brivoza.jas.notification;

import com.brivoza.base.util.XmlDocument;
import com.brivoza.jas.net.DBResponse;
import com.brivoza.jas.net.JASResultSet;
import com.brivoza.jas.net.NetManager;
import com.brivoza.jas.net.STemplate;

import java.io.ByteArrayInputStream;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class NTFWatchListTableManager extends TableIOManager {

	private static final String TABLE_WATCHLIST = "F952420";
	protected static final String VALUE_PUBLIC = "*PUBLIC";
	
	// Column values
	private static final String COL_USER_ID = "WOUSER";
    private static final String COL_WEB_OBJECT_WOBNM = "WOBNM";
    private static final String COL_BLOB = "OMRBLOB";
    private static final String COL_AQOID = "AQOID";
	
	public static byte[] getWLMetadataByID(NetManager aNetManager, String aUserId, String aWebObject) {
		if (sE1Logger.isDebug()) {
			sE1Logger.debug(5 , "NTFWatchListMetaDataManager:getSubscriptionMetadataByID:" + aUserId + "," + aWebObject, null, null);
		}
		
		DBResponse dbResp = null;
		long rsID = 0;
		byte[] metadata = null;
		try {
			final STemplate selectTpl = new STemplate(TABLE_WATCHLIST, NetManager.OP_SELECT);
			
			// Only the blob column is requested and the call asks for one row, so when several
			// rows match, just the first one returned is read.
			selectTpl.addSelectColumn(COL_BLOB);
			selectTpl.addWhereColumn(COL_USER_ID, aUserId, "=");
			selectTpl.addWhereColumn(COL_WEB_OBJECT_WOBNM, aWebObject, "=");
			
			dbResp = aNetManager.callTableIO(TABLE_WATCHLIST, 
					NetManager.TABLE_SELECT, -1, 1, selectTpl, NetManager.SYNC, null);
			if (dbResp.hasError()) {
				dumpDBError(dbResp);
				return null;
			}
			
			// A missing result set or zero rows leaves metadata null, the same result as a
			// database error or a caught exception.
			if (dbResp.getJASResultSet() != null && dbResp.getJASResultSet().getRows() > 0 ) {
				JASResultSet jasRS = dbResp.getJASResultSet();
				metadata = ((byte[]) jasRS.getValue(0,COL_BLOB));
			}
			
		} catch (Exception e) {
			sE1Logger.severe(5, "NTFWatchListMetaDataManager:getSubscriptionMetadataByID failed", null, e);
		}
		finally {
			closeDBResultset(TABLE_WATCHLIST, aNetManager, rsID);
		}
		return metadata;
	}
		
	public static int getWLScheduleByID(NetManager aNetManager, String aUserId, String aWebObject) {
		byte[] subscriptionMetadata = getWLMetadataByID(aNetManager, aUserId, aWebObject);
		if (subscriptionMetadata == null) {
			return -1;
		}
		InputSource inputSource = new InputSource(new ByteArrayInputStream(subscriptionMetadata));
		XmlDocument xmlDocument = null;
		inputSource.setEncoding("UTF-8");
		Element xmlElement;
		try {
			xmlDocument = XmlDocument.createXmlDocument(inputSource,false);
			xmlElement = (Element) xmlDocument.getFirstChild();
			String schedule = xmlElement.getAttribute("WLRI");
			// The value is a number followed by a unit: "15m" gives 60 * 15 = 900 and "2h" gives
			// 3600 * 2 = 7200. A non-numeric prefix throws NumberFormatException, which is caught
			// and returned as -1.
			if (schedule.endsWith("m")) {
				return (60 * Integer.parseInt(schedule.substring(0, schedule.indexOf("m"))));
			} else if (schedule.endsWith("h")) {
				return (3600 * Integer.parseInt(schedule.substring(0, schedule.indexOf("h"))));
			}
		} catch (Exception e) {
			sE1Logger.severe(5, "NTFWatchListMetaDataManager:getWLScheduleByID failed", null, e);
			return -1;
		}

		// Any other suffix falls through to here, and so does an absent WLRI attribute, since
		// getAttribute then returns an empty string.
		return -1;
	}
}
