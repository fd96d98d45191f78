package com.brivoza.jas.notification;

import com.brivoza.base.datatypes.JDECalendar;
import com.brivoza.jas.net.BadResponseDataException;
import com.brivoza.jas.net.DBResponse;
import com.brivoza.jas.net.JASResultSet;
import com.brivoza.jas.net.JASServiceException;
import com.brivoza.jas.net.NetManager;
import com.brivoza.jas.net.STemplate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

/**
 * Static helpers for the notification repository table. Every method takes the session NetManager,
 * and rows are matched on notification type and instance id.
 */
public class NTFRepositoryTableManager extends TableIOManager {
	
	private static final String TABLE_NOTIFICATION_REPOSITORY = "F980051";
	/**
	 * Shared by all callers and bumped twice for each generated demo notification, under the class
	 * lock that generateRandomSingleNotification holds.
	 */
	private static int sequentialInt = 1;
	/**
	 * Starts false and is only ever set back to false, so the clean-up branch in
	 * manipulateRepositoryRecordsForInternalTesting runs only if something else sets it to true.
	 */
	private static boolean isFirstRunAfterRestart = false;
	
	/**
	 * fetchNotificationJSON(...) - get the subscriber's stored notifications as JSON.
	 * 
	 * @param aNetManager - Net manager for the session.
	 * @param aNotificationType - The notification type.
	 * @param aSubscriber - The current Subscriber of the notification.
	 * @param anEnvironment - The environment name that the notification is associated with.
	 * 
	 * @return String object containing notification Aggregator JSON values.
	 */
	public static String fetchNotificationJSON (NetManager aNetManager, SingleNotification.NotificationType aNotificationType, 
			String aSubscriber, String anEnvironment) {

		return NotificationCollection.notificationCollectionToJSON(NTFRepositoryTableManager.fetchSubscriberNotifications(
				aNetManager, aNotificationType, aSubscriber, anEnvironment));
	}

	/**
	 * fetchSubscriberNotifications(...) - get the subscriber's stored notifications for the given type and environment.
	 * 
	 * @param aNetManager - Net manager for the session.
	 * @param aNotificationType - The notification type.
	 * @param aSubscriber - The current Subscriber of the notification.
	 * @param anEnvironment - The environment name that the notification is associated with.
	 * 
	 * @return NotificationCollection object.
	 */
	public static NotificationCollection fetchSubscriberNotifications (NetManager aNetManager, SingleNotification.NotificationType aNotificationType, 
			String aSubscriber, String anEnvironment) {
		
		if (sE1Logger.isDebug()) {
			sE1Logger.debug(5 , "Fetch from " + TABLE_NOTIFICATION_REPOSITORY + " notifications repository.", null, null);
		}

		// Only JAS service and bad-response errors are caught below. They are logged and an empty
		// collection is returned, so callers cannot tell a failed read from a subscriber with no
		// rows.
		STemplate selectTpl = new STemplate(TABLE_NOTIFICATION_REPOSITORY, NetManager.OP_SELECT);
		selectTpl.addWhereColumn("NTFTYPE", aNotificationType.getDBValue(), "=");
		selectTpl.addWhereColumn("LL", anEnvironment, "=");
		selectTpl.addWhereColumn("NTFUSER", aSubscriber, "=");

		Object object = null;
		NotificationCollection subscribersNotifications = new NotificationCollection();
		try {
			// Read all matching rows from the repository table
			object = aNetManager.callTableIO(TABLE_NOTIFICATION_REPOSITORY, 
					NetManager.TABLE_SELECT_ALL, -1, 999, selectTpl, -1, null);
			// Any other response object is ignored and the result stays empty.
			if (DBResponse.class.isInstance(object)) {
				
				DBResponse dbResponse = (DBResponse)object;
				JASResultSet jasRS = dbResponse.getJASResultSet();
				if (jasRS != null) {
					if (jasRS.getRows() > 0) {
						for (int i = 0; i < jasRS.getRows(); i++) {
							
							SingleNotification notification = new SingleNotification();
							
							// Each String column is trimmed, so the stored values come back
							// without padding.
							notification.setNotificationType(((String) jasRS.getValue(i, jasRS.getColumn("NTFTYPE"))).trim());
							notification.setInstanceId(((String) jasRS.getValue(i, jasRS.getColumn("NTFIID"))).trim());
							notification.setId(((String) jasRS.getValue(i, jasRS.getColumn("NTFID"))).trim());
							notification.setEnvironment(((String) jasRS.getValue(i, jasRS.getColumn("LL"))).trim());
							notification.setSubscriber(((String) jasRS.getValue(i, jasRS.getColumn("NTFUSER"))).trim());
							notification.setValueType(((String) jasRS.getValue(i, jasRS.getColumn("NTFVTYPE"))).trim());
							notification.setLastRunValue(((String) jasRS.getValue(i, jasRS.getColumn("NTFLRV"))).trim());
							notification.setLastNotifiedValue(((String) jasRS.getValue(i, jasRS.getColumn("NTFLNV"))).trim());
							notification.setLastNotifiedTime(((JDECalendar) jasRS.getValue(i, jasRS.getColumn("NTFUPUT"))));
							notification.setLastRunTime(((JDECalendar) jasRS.getValue(i, jasRS.getColumn("NTFLUPUT"))));
							notification.setStatus(((String) jasRS.getValue(i, jasRS.getColumn("NTFSTTUS"))).trim());
							// The blob is looked up by column name rather than by column index,
							// and is turned back into the details JSON text.
							notification.setDetailsJSON(TableIOManager.convertBinaryBlobToString(
										((byte[]) jasRS.getValue(i, "OMRBLOB")) ));
							// Puts the weekday name in front of the user's own date pattern, e.g.
							// "Mon " followed by the formatted date.
							notification.setUserFriendlyDateFormat(new SimpleDateFormat("EEE " + aNetManager.getUserPreference().getSimpleDateFormatString()));
							subscribersNotifications.add(notification);
						}
					}
				}
			}
		} catch (JASServiceException e) {
			sE1Logger.warn(5 , "Fetch from " + TABLE_NOTIFICATION_REPOSITORY + " failed.", null, null, e);
		} catch (BadResponseDataException e) {
			sE1Logger.warn(5 , "Fetch from " + TABLE_NOTIFICATION_REPOSITORY + " generated bad response.", null, null, e);
		}
		
		return subscribersNotifications;

	}
	
	/**
	 * updateNotification(...) - Update the notification repository record using the given
	 * aSingleNotification. The match on (Notification Type and Instance Id) is used
	 * for the update.
	 * 
	 * @param aSingleNotification - Values to update the notification repository with.
	 * @param aNetManager - Net manager for the session.
	 * 
	 * @return boolean success/fail
	 */
	public static boolean updateNotification (SingleNotification aSingleNotification, NetManager aNetManager) {
		boolean updateSuccess = false;
		if (sE1Logger.isDebug()) {
			sE1Logger.debug(5, "Updating " + TABLE_NOTIFICATION_REPOSITORY + " repository", null, null);
		}
		// Both keys must be set, because they form the WHERE clause. Without them the update could
		// match the wrong rows.
		if (aSingleNotification.getNotificationType() == null || aSingleNotification.getInstanceId() == null){
			return false;
		}
		
		try {
			STemplate updateTpl = new STemplate(TABLE_NOTIFICATION_REPOSITORY, NetManager.OP_UPDATE);
			updateTpl.addWhereColumn("NTFTYPE", aSingleNotification.getNotificationType(), "=");
			updateTpl.addWhereColumn("NTFIID", aSingleNotification.getInstanceId(), "=");
			
			// The audit columns are added before the data columns, on the same template.
			TableIOManager.addAuditColumns(updateTpl, aNetManager, "NTF_FRMWRK");
			addUpdateColumns(aSingleNotification, updateTpl);
			
			DBResponse updateResp = aNetManager.callTableIO(TABLE_NOTIFICATION_REPOSITORY, NetManager.TABLE_UPDATE, -1, 1, 
					updateTpl, NetManager.SYNC, null);
			
			// A failed call ends up in the catch block below and gives false.
			if (!updateResp.hasError()) {
				updateSuccess = true;
			} else {
				updateSuccess = false;
				sE1Logger.debug(5, "Could not update notification in repository", null, null);
			}
		} catch (Exception e) {
			updateSuccess = false;
			if (sE1Logger.isDebug()) {
				sE1Logger.debug(5, "JAS Service exception while updating " + TABLE_NOTIFICATION_REPOSITORY, null, null, e);
			}
		}	
		return updateSuccess;
	}

	/**
	 * moveNotificationToProcessed(...) - Insert the notification into the processed repository
	 * and, if that succeeds, delete it from this repository.
	 * 
	 * @param aSingleNotification - The notification to move.
	 * @param aNetManager - Net manager for the session.
	 * 
	 * @return boolean success/fail
	 */
	public static boolean moveNotificationToProcessed (SingleNotification aSingleNotification, NetManager aNetManager) {
		// The insert into the processed table comes first, so the active record is only removed
		// once a processed copy exists. If the delete then fails, the record sits in both tables
		// and false is returned.
		boolean processAddSuccess = false;
		boolean deleteSuccess = false;
		// move to processed list
		processAddSuccess = NTFProcessedTableManager.addProcessedNotification(aSingleNotification, aNetManager);
		
		// clean up from active list
		if (processAddSuccess) {
			deleteSuccess = deleteNotification(aSingleNotification, aNetManager);
		}
		
		return processAddSuccess && deleteSuccess;
	}
	
	/**
	 * deleteNotification(...) - Delete the repository record matching the notification type and instance id. 
	 * 
	 * @param aSingleNotification - The notification to delete.
	 * @param aNetManager - Net manager for the session.
	 * 
	 * @return boolean success/fail
	 */
	public static boolean deleteNotification(SingleNotification aSingleNotification, NetManager aNetManager) {
		if (sE1Logger.isDebug()) {
			sE1Logger.debug(5, "NTFRepositoryTableManager:deleteNotification:" + aSingleNotification.getId() 
					+ ", " + aSingleNotification.getEnvironment() + ", " + aSingleNotification.getSubscriber(), null, null);
		}
		
		// Without both keys the delete is refused, so a partly filled notification can never widen
		// the match.
		if (aSingleNotification.getNotificationType() == null || aSingleNotification.getInstanceId() == null){
			return false;
		}
		
		STemplate deleteTpl = new STemplate(TABLE_NOTIFICATION_REPOSITORY, NetManager.OP_DELETE);
		
		if (aSingleNotification.getNotificationType() != null) {
			deleteTpl.addWhereColumn("NTFTYPE", aSingleNotification.getNotificationType(), "=");
		}
		
		if (aSingleNotification.getInstanceId() != null) {
			deleteTpl.addWhereColumn("NTFIID", aSingleNotification.getInstanceId(), "=");
		}
		
		try {
			// The response is not inspected. Only a JASServiceException gives false.
			aNetManager.callTableIO(TABLE_NOTIFICATION_REPOSITORY, NetManager.TABLE_DELETE, 
					-1, 1, deleteTpl, NetManager.SYNC, null);
		} catch (JASServiceException e) {
			if (sE1Logger.isDebug()) {
				sE1Logger.severe(5, "NTFRepositoryTableManager:deleteNotification:" + aSingleNotification.getId() + ", " 
						+ aSingleNotification.getEnvironment() + ", " + aSingleNotification.getSubscriber(), null, e);
			}
			return false;
		}
		
		return true;
	}

	/**
	 * addNotification(...) - Add the given aSingleNotification instance to the DB. 
	 * 
	 * @param aSingleNotification - The notification to add.
	 * @param aNetManager - Net manager for the session.
	 * 
	 * @return boolean success/fail
	 */
	public static boolean addNotification(SingleNotification aSingleNotification, NetManager aNetManager) {

		if (sE1Logger.isDebug()) {
			sE1Logger.debug(5, "NTFRepositoryTableManager:addNotification:" + aSingleNotification.getId() 
					+ ", " + aSingleNotification.getEnvironment() + ", " + aSingleNotification.getSubscriber() 
					+ ", " + aSingleNotification.getNotificationType() + ", " + aSingleNotification.getStatus()
					+ ", " + aSingleNotification.getDetailsJSON(), null, null);
		}
		
		boolean insertSuccess = false;
		STemplate template = null;
		try {
			// Build the insert template
			template = new STemplate(TABLE_NOTIFICATION_REPOSITORY, NetManager.OP_INSERT);
			template.addUpdateColumn("NTFTYPE", aSingleNotification.getNotificationType());
			template.addUpdateColumn("NTFIID", aSingleNotification.getInstanceId());
			template.addUpdateColumn("NTFID" , aSingleNotification.getId());
			template.addUpdateColumn("LL", aSingleNotification.getEnvironment());
			template.addUpdateColumn("NTFUSER", aSingleNotification.getSubscriber());
			template.addUpdateColumn("NTFVTYPE", aSingleNotification.getValueType());
			template.addUpdateColumn("NTFLRV", aSingleNotification.getLastRunValue());
			template.addUpdateColumn("NTFLNV", aSingleNotification.getLastNotifiedValue());
			template.addUpdateColumn("NTFUPUT", aSingleNotification.getLastNotifiedTime());
			template.addUpdateColumn("NTFSTTUS", aSingleNotification.getStatus());
			JDECalendar now = aSingleNotification.getLastRunTime();
			// If no last run time is given, it is stamped with the current time.
			if (now == null) {
				now = new JDECalendar();
				now.setCurrentTime();
			}
			template.addUpdateColumn("NTFLUPUT", now);
			template.addUpdateColumn("OMRBLOB", TableIOManager.convertStringToBinaryBlob(aSingleNotification.getDetailsJSON()));
			
			// Set the audit columns before running the template
			TableIOManager.addAuditColumns(template, aNetManager, "NTF_FRMWRK");
			DBResponse response = aNetManager.callTableIO(TABLE_NOTIFICATION_REPOSITORY, 
					NetManager.TABLE_INSERT, -1, 1, template, NetManager.SYNC, null);
			
			if (!response.hasError()) {
				insertSuccess = true;
			} else {
				insertSuccess = false;
				dumpDBError(response);
			}
		} catch (Exception e) {
			// Any exception is logged with the notification's key fields and gives false.
			sE1Logger.severe(5, "NTFRepositoryTableManager:addNotification failed" + aSingleNotification.getId() 
					+ ", " + aSingleNotification.getEnvironment() + ", " + aSingleNotification.getSubscriber() 
					+ ", " + aSingleNotification.getNotificationType() + ", " + aSingleNotification.getStatus()
					+ ", " + aSingleNotification.getDetailsJSON(), null, e);
			return false;
		}
		
		return insertSuccess;
	}
	
	/**
	 * manipulateRepositoryRecordsForInternalTesting(...) - Fill the session user's repository with
	 * demo notifications when none exist. On the first run after a restart the user's online
	 * notifications are cleared first.
	 * 
	 * @param aNetManager - Net manager for the session.
	 */
	public static void manipulateRepositoryRecordsForInternalTesting(NetManager aNetManager) {
		// Demo data always goes to the session user and environment, and only for the online type.
		String aSubscriber = aNetManager.getUserSession().getUserName();
		String anEnvironment = aNetManager.getUserSession().getUserEnv().getEnvironmentName(); 
		
		if (isFirstRunAfterRestart) {
			NotificationCollection myNotificationCollection = NTFRepositoryTableManager.fetchSubscriberNotifications(aNetManager, 
					SingleNotification.NotificationType.online, aSubscriber, anEnvironment);
			if (myNotificationCollection != null && myNotificationCollection.size() > 0) {
				for (SingleNotification toDelete : myNotificationCollection) {
					NTFRepositoryTableManager.deleteNotification(toDelete, aNetManager);
				}
			}
			isFirstRunAfterRestart = false;
		}
		
		// If the user has no online notifications, four random ones are added.
		NotificationCollection myNotificationCollection = NTFRepositoryTableManager.fetchSubscriberNotifications(aNetManager, 
				SingleNotification.NotificationType.online, aSubscriber, anEnvironment);
		if (myNotificationCollection.size() <= 0) {
			for (int i = 0; i < 4; i++) {
				addSingleNotificationDemoData(generateRandomSingleNotification(anEnvironment, aSubscriber), aNetManager);
			}	
		}
		
		// The table is read again. If it is still empty, five more are added through the other
		// overload, so a single call can attempt up to nine inserts.
		myNotificationCollection = NTFRepositoryTableManager.fetchSubscriberNotifications(aNetManager, 
				SingleNotification.NotificationType.online, aSubscriber, anEnvironment);
		if (myNotificationCollection.size() <= 0) {
			NTFRepositoryTableManager.addSingleNotificationDemoData(aNetManager, aSubscriber, SingleNotification.NotificationType.online, SingleNotification.NotificationStatus.unread);
			NTFRepositoryTableManager.addSingleNotificationDemoData(aNetManager, aSubscriber, SingleNotification.NotificationType.online, SingleNotification.NotificationStatus.unread);
			NTFRepositoryTableManager.addSingleNotificationDemoData(aNetManager, aSubscriber, SingleNotification.NotificationType.online, SingleNotification.NotificationStatus.unread);
			NTFRepositoryTableManager.addSingleNotificationDemoData(aNetManager, aSubscriber, SingleNotification.NotificationType.online, SingleNotification.NotificationStatus.unread);
			NTFRepositoryTableManager.addSingleNotificationDemoData(aNetManager, aSubscriber, SingleNotification.NotificationType.online, SingleNotification.NotificationStatus.unread);
		}
		
	}

	// **********************************************
	// * Private methods
	// **********************************************
	
	/**
	 * addUpdateColumns(...) - Determine based on content of the given aSingleNotification what update 
	 * columns to add to the given aTemplate.
	 * 
	 * @param aSingleNotification - Contains information to add to the update template.
	 * @param aTemplate - Contains all the columns being updated. 
	 */
	@SuppressWarnings("null")
	private static void addUpdateColumns(SingleNotification aSingleNotification, STemplate aTemplate) {

		// Only the fields that are set get written, so a null field leaves the stored value
		// unchanged. The type and instance id are written back with the same values the WHERE
		// clause matches on.
		if (aSingleNotification.getNotificationType() != null) {
			aTemplate.addUpdateColumn("NTFTYPE", aSingleNotification.getNotificationType());
		}
		if (aSingleNotification.getInstanceId() != null) {
			aTemplate.addUpdateColumn("NTFIID", aSingleNotification.getInstanceId());
		}
		if (aSingleNotification.getId() != null) {
			aTemplate.addUpdateColumn("NTFID", aSingleNotification.getId());
		}
		if (aSingleNotification.getEnvironment() != null) {
			aTemplate.addUpdateColumn("LL", aSingleNotification.getEnvironment());
		}
		if (aSingleNotification.getSubscriber() != null) {
			aTemplate.addUpdateColumn("NTFUSER", aSingleNotification.getSubscriber());
		}
		if (aSingleNotification.getValueType() != null) {
			aTemplate.addUpdateColumn("NTFVTYPE", aSingleNotification.getValueType());
		}
		if (aSingleNotification.getLastRunValue() != null) {
			aTemplate.addUpdateColumn("NTFLRV", aSingleNotification.getLastRunValue());
		}
		if (aSingleNotification.getLastNotifiedValue() != null) {
			aTemplate.addUpdateColumn("NTFLNV", aSingleNotification.getLastNotifiedValue());
		}
		if (aSingleNotification.getLastNotifiedTime() != null) {
			aTemplate.addUpdateColumn("NTFUPUT", aSingleNotification.getLastNotifiedTime());
		}
		// The last run time is the one column that is always updated. It defaults to now when the
		// notification does not carry one.
		JDECalendar lastRunCalendar = aSingleNotification.getLastRunTime();
		if (lastRunCalendar == null) {
			lastRunCalendar = new JDECalendar();
			lastRunCalendar.setCurrentTime();
		}
		aTemplate.addUpdateColumn("NTFLUPUT", lastRunCalendar);
		if (aSingleNotification.getStatus() != null) {
			aTemplate.addUpdateColumn("NTFSTTUS", aSingleNotification.getStatus());
		}
		if (aSingleNotification.getDetailsJSON() != null) {
			aTemplate.addUpdateColumn("OMRBLOB",
					TableIOManager.convertStringToBinaryBlob(aSingleNotification.getDetailsJSON()));
		}
	}
	
	/**
	 * Builds an unread online notification with fresh random UUIDs and random values from 0 to 49.
	 */
	private static synchronized SingleNotification generateRandomSingleNotification(String anEnvironment, String aSubscriber) {
		
		Random rand = new Random();
		
		SingleNotification.NotificationType notificationType = SingleNotification.NotificationType.online;
		String id = UUID.randomUUID().toString();
		String instanceId = UUID.randomUUID().toString();
		SingleNotification.NotificationValueType valueType = SingleNotification.NotificationValueType.number;
		String lastRunValue = String.valueOf(rand.nextInt(50));
		String lastNotifiedValue = String.valueOf(rand.nextInt(50));
		JDECalendar lastNotifiedTime = new JDECalendar();
		lastNotifiedTime.setCurrentTime();
		// This is the same JDECalendar instance as lastNotifiedTime, so changing one changes the
		// other.
		JDECalendar lastRunTime = lastNotifiedTime;
		SingleNotification.NotificationStatus status = SingleNotification.NotificationStatus.unread;
		
		String rfc3339Timestamp = ( new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" ) ).format( new Date() );
		
		StringBuilder sb = new StringBuilder("{");
		// The subject and message each take the next counter value. With the counter at 1, the
		// subject ends in "::1", the message in "::2", and the counter is left at 3.
		sb.append("\"subject\" : \"").append("Notification Subject ").append(rfc3339Timestamp).append("::").append(sequentialInt++).append("\",");
		sb.append("\"message\" : \"").append("Notification Message ").append(rfc3339Timestamp).append("::").append(sequentialInt++).append("\"");
		sb.append("}");
		String detailsJSON = sb.toString();
		
		return new SingleNotification(notificationType, id, instanceId, anEnvironment, aSubscriber, valueType, lastRunValue,
				lastNotifiedValue, lastNotifiedTime, lastRunTime, status, detailsJSON);
		
	}
	
	private static boolean addSingleNotificationDemoData(SingleNotification aSingleNotification, NetManager aNetManager) {
		
		return NTFRepositoryTableManager.addNotification(aSingleNotification, aNetManager);
	}

	private static boolean addSingleNotificationDemoData(NetManager aNetManager, String aSubscriber, 
			SingleNotification.NotificationType aNotificationType, SingleNotification.NotificationStatus aStatus) {
		
		// The notification is generated for the session user and environment, then its subscriber,
		// type and status are replaced with the given values.
		SingleNotification newNotification = generateRandomSingleNotification(aNetManager.getUserSession().getUserEnv().getEnvironmentName(), 
				aNetManager.getUserSession().getUserName());
		newNotification.setSubscriber(aSubscriber);
		newNotification.setNotificationType(aNotificationType.getDBValue());
		newNotification.setStatus(aStatus.getDBValue());
		
		return NTFRepositoryTableManager.addNotification(newNotification, aNetManager);
	}
	
	private static boolean removeSubscribersNotificationDemoData(NetManager aNetManager, String aSubscriber) {
		SingleNotification deletingNotification = new SingleNotification();
		deletingNotification.setSubscriber(aSubscriber);
		return NTFRepositoryTableManager.deleteNotification(deletingNotification, aNetManager);
	}
	
}
