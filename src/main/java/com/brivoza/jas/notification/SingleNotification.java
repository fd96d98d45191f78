package com.brivoza.jas.notification;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRawValue;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brivoza.base.datatypes.JDECalendar;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/**
 * 
 * This class represents a single notification on an information item
 */
public class SingleNotification {

	/**
	 * The environment field in a notification record
	 */	
	public static final String NOTIF_ENV_FIELD = "LL";

	/**
	 * The notification type field in a notification record
	 */
	public static final String NOTIF_TYPE_FIELD = "NTFTYPE";
	/**
	 * the notification instance ID field in a notification record
	 */
	public static final String NOTIF_INSTANCE_ID_FIELD = "NTFIID";
	/**
	 * the notification ID field in a notification record
	 */
	public static final String NOTIF_ID_FIELD = "NTFID";
	/**
	 * the notification subscriber field in a notification record
	 */
	public static final String NOTIF_SUBSCRIBER_FIELD = "NTFUSER";
	/**
	 * the notification value type field in a notification record
	 */
	public static final String NOTIF_VALUE_TYPE_FIELD = "NTFVTYPE";
	/**
	 * the notification last run value field in a notification record
	 */	
	public static final String NOTIF_LAST_RUN_VALUE_FIELD = "NTFLRV";
	/**
	 * the notification last notified value field in a notification record
	 */	
	public static final String NOTIF_LAST_NOTIFIED_VALUE_FIELD = "NTFLNV";
	/**
	 * the notification last updated field in a notification record
	 */	
	public static final String NOTIF_UPDATE_TIME_FIELD = "NTFLUPUT";
	/**
	 * the notification last notified time field in a notification record
	 */	
	public static final String NOTIF_LAST_NOTIFIED_TIME_FIELD = "NTFUPUT";
	/**
	 * the notification status field in a notification record
	 */
	public static final String NOTIF_STATUS_FIELD = "NTFSTTUS";
	/**
	 * the notification metadata field in a notification record
	 */
	public static final String NOTIF_METADATA_FIELD = "OMRBLOB";
	
	/**
	 * the Notification Framework PID (program ID)
	 */		
	public static final String NOTIF_PID_CONSTANT = "NTF_FRMWRK";
	
	
	/**
	 * the slash notation value type for the Notification Type field
	 */
	public enum NotificationType {
		/**
		 * online is stored as "1" and offline as "2"; getNotificationType returns these codes, not
		 * the constant names.
		 */
		online("1"), offline("2");
		
		private final String value;
		private NotificationType(String notType) {
			this.value = notType;
		}
		public String getDBValue() {
			return this.value;
		}
	}
	
	/**
	 * the slash notation value type for the Notification Value Type field
	 */	
	public enum NotificationValueType {
		/**
		 * The stored value is the constant's name, so renaming a constant changes what is written
		 * to and matched in the table.
		 */
		number, string, date;
		
		public String getDBValue() {
			return this.toString();
		}
	}
	
	/**
	 * the slash notation value type for the Notification Status field
	 */	
	public enum NotificationStatus {
		/**
		 * unread and unnotified both store "U", so a stored status of "U" alone cannot tell which
		 * constant was meant.
		 */
		read("R"), unread("U"), hide("H"), notified("N"), unnotified("U");
		
		private final String value;
		private NotificationStatus(String notStatus) {
			this.value = notStatus;
		}
		
		public String getDBValue() {
			return this.value;
		}
	}
	
	/**
	 * backing fields for the NTFID
	 */
	private String id;
	/**
	 * backing fields for the NTFTYPE
	 */
	private String notificationType;
	/**
	 * backing fields for the NTFSTTUS
	 */
	private String status;
	/**
	 * backing fields for the NTF subject
	 */
	private String subject;
	/**
	 * backing fields for the NTF message
	 */
	private String message;
	/**
	 * backing fields for the LL
	 */
	private String environment;
	/**
	 * backing fields for the NTFUSER
	 */
	private String subscriber;
	/**
	 * backing fields for the NTFLUPUT
	 */
	@JsonIgnore
	private JDECalendar lastRunTime;
	/**
	 * backing fields for the details JSON
	 */
	private String detailsJSON;
	/**
	 * backing field for details JSON converted to an explicit Object
	 */
	private DetailsParser detailsParser = null;
	/**
	 * backing fields for the NTFIID
	 */
	private String instanceId;
	/**
	 * backing fields for the NTFVTYPE
	 */
	private String valueType;
	/**
	 * backing fields for the NTFLRV
	 */
	private String lastRunValue;
	/**
	 * backing fields for the NTFLNV
	 */
	private String lastNotifiedValue;	
	/**
	 * backing fields for the NTFUPUT
	 */
	@JsonIgnore
	private JDECalendar lastNotifiedTime;
	
	/** backing field for the transparent date formatter */
	@JsonIgnore
	private DateFormat userFriendlyDateFormat = new SimpleDateFormat();
	/** backing field for the human readable date string the user desires */
	private String userFriendlyNotificationDate;
	
	public SingleNotification() {
		super();
	}
	
	// constructor used to create a new instance of a corresponding notification definition row in the db
	public SingleNotification(NotificationType notificationType, String notificationInstanceId, String notificationID, String environment, String subscriber, NotificationValueType valueType, String lastRunValue, String lastNotifiedValue, JDECalendar lastRunTime, JDECalendar lastNotifiedTime, NotificationStatus status, String detailsJSON) {
		super();
		// notificationType, valueType and status must not be null here, because each is
		// dereferenced to get its stored value.
		this.notificationType = notificationType.getDBValue();
		this.instanceId = notificationInstanceId;
		this.id = notificationID;
		this.environment = environment;
		this.subscriber = subscriber;
		this.valueType = valueType.getDBValue();		
		this.lastRunValue = lastRunValue;
		this.lastNotifiedValue = lastNotifiedValue;
		this.lastRunTime = lastRunTime;
		this.lastNotifiedTime = lastNotifiedTime;		
		this.status = status.getDBValue();
		this.detailsJSON = detailsJSON;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return this.id;
	}
	
	public void setNotificationType(String notificationType) {
		this.notificationType = notificationType;
	}
	public String getNotificationType() {
		return this.notificationType;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return this.status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubject() {
		// detailsParser is set on the first call even when detailsJSON is null, so details are
		// parsed at most once; a later setDetailsJSON does not refresh subject or message.
		if (detailsParser == null) {
			loadDetails();
		}
		
		return subject;
	}
	public String getMessage() {
		if (detailsParser == null) {
			loadDetails();
		}
		
		return message;
	}

	/**
	 * With non-null detailsJSON this overwrites any subject or message set before the first get.
	 * With null detailsJSON both keep their current values, which are null unless a setter was
	 * called.
	 */
	private void loadDetails() {
		if (detailsJSON != null) {
			// Unparseable JSON yields an empty subject and message, not an exception.
			detailsParser = DetailsParser.JSONToSingleNotificationDetails(detailsJSON);	
			subject = detailsParser.getSubject();
			message = detailsParser.getMessage();
		} else {
			detailsParser = new DetailsParser();
		}
	}
	
	public void setEnvironment(String environment) {
		this.environment = environment;
	}
	public String getEnvironment() {
		return this.environment;
	}
	
	public void setSubscriber(String subscriber) {
		this.subscriber = subscriber;
	}
	public String getSubscriber() {
		return this.subscriber;
	}
	
	/**
	 * Sets the timestamp for when the notification instance was last updated.
	 *    
	 * @param lastRunTime the last update time of the notification instance
	 */
	@JsonIgnore
	public void setLastRunTime(JDECalendar lastRunTime) {
		this.lastRunTime = lastRunTime;
	}
	
	/**
	 * Gets the timestamp for when the notification instance was last updated.
	 *    
	 * @return the last update time of the notification instance
	 */
	@JsonProperty("lastRunTime")
	@JsonSerialize(using=JDECalendarSerializer.class)
	public JDECalendar getLastRunTime() {
		return this.lastRunTime;
	}
	
	/** the details, read as JSON text whether they come as a JSON object or as a string */
	@JsonDeserialize(using=DetailsJSONDeserializer.class)
	public void setDetailsJSON(String detailsJSON) {
		this.detailsJSON = detailsJSON;
	}
	/** the details encoded in JSON format */
	@JsonProperty("details")
	@JsonRawValue
	public String getDetailsJSON() {
		return this.detailsJSON;
	}
	
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	public String getInstanceId() {
		return this.instanceId;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}
	public String getValueType() {
		return this.valueType;
	}
	
	public void setLastRunValue(String lastRunValue) {
		this.lastRunValue = lastRunValue;
	}
	public String getLastRunValue() {
		return this.lastRunValue;
	}	
	
	public void setLastNotifiedValue(String lastNotifiedValue) {
		this.lastNotifiedValue = lastNotifiedValue;
	}
	public String getLastNotifiedValue() {
		return this.lastNotifiedValue;
	}
	
	/**
	 * Sets the timestamp for when the notification was last reported to the user.
	 * 
	 * @param lastNotifiedTime the timestamp for when the notification was last reported to the user
	 */
	@JsonIgnore
	public void setLastNotifiedTime(JDECalendar lastNotifiedTime) {
		this.lastNotifiedTime = lastNotifiedTime;
	}
	
	/**
	 * Gets the timestamp for when the notification was last reported to the user.
	 *  
	 * @return the JDECalendar representing the timestamp for when the notification was last reported to the user 
	 */
	@JsonProperty("lastNotifiedTime")
	@JsonSerialize(using=JDECalendarSerializer.class)
	public JDECalendar getLastNotifiedTime() {
		return this.lastNotifiedTime;
	}
	
	
	/** 
	 * Returns the human readable format of the date using the provided date format or the system default.
	 * 
	 * @return the user format date string 
	 */
	public String getUserFriendlyNotificationDate() {

		// A null format, which the setter allows, falls back to a default SimpleDateFormat here.
		if (this.userFriendlyDateFormat == null) {
			this.userFriendlyDateFormat = new SimpleDateFormat();
		}
		
		// The string is cached on first success. Later changes to lastNotifiedTime or to the
		// format are not reflected, and the result stays null while lastNotifiedTime is null.
		if (this.getLastNotifiedTime() != null && this.userFriendlyNotificationDate == null) {
			this.userFriendlyNotificationDate = this.userFriendlyDateFormat.format(this.getLastNotifiedTime().convertToSqlDate());
		}
		return this.userFriendlyNotificationDate;
	}
	
	/**
	 * Sets the date format or null, which will cause the system default to be used.
	 * @param userFriendlyDateFormat the {@link DateFormat} to use, or null
	 */
	@JsonIgnore
	public void setUserFriendlyDateFormat(DateFormat userFriendlyDateFormat) {
		this.userFriendlyDateFormat = userFriendlyDateFormat;
	}

	
	/**
	 * Sorts a list of SingleNotifications by their lastNotifiedTime.
	 * 
	 * @param notifications the notifications to sort by lastNotifiedTime
	 */
	public static void sortSingleNotifications(List<SingleNotification> notifications) {
		// Sorts in place, ascending by lastNotifiedTime. Collections.sort is stable, so
		// notifications with equal times keep their relative order.
		Collections.sort(notifications, new SingleNotificationTimestampComparator());	
	}
	
	 public static  class JDECalendarSerializer extends JsonSerializer<JDECalendar> {
		  /**
		   * The trailing 'Z' is a literal, not a zone pattern. It is correct only because the
		   * static block fixes the zone to GMT. Shared by every thread, so it is used under its own
		   * lock.
		   */
		  public static final SimpleDateFormat formatter = 
		  		new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

		  static {
		    // Without this the formatter uses the JVM default zone, and the output would carry a
		    // 'Z' on local time.
		    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		  }

		  @Override
		  public void serialize(JDECalendar value, JsonGenerator jgen, SerializerProvider provider)
		      throws IOException {
		// A missing calendar is serialized as an empty string rather than JSON null, so readers
		// must handle "".
		if (value == null) {
		      jgen.writeString("");
		}
		else {
		      synchronized (formatter) {
		            jgen.writeString(formatter.format(value.convertToSqlDate()));
		      }
		}
		}
	
}
	 
	public static class DetailsJSONDeserializer extends JsonDeserializer<String> {
		@Override
		public String deserialize(JsonParser parser, DeserializationContext context) throws IOException {
			// details is written raw, so it comes back as an object; a string is kept as its text.
			JsonNode node = parser.readValueAsTree();
			return node.isTextual() ? node.asText() : node.toString();
		}
	}

	/**
	 * Nested class that represents the java format of the Details string.
	 */
	public static class DetailsParser {
			
		/** The subject */
		String subject = "";
		/** The message */
		String message = "";
		
		/**
		 * Pull out the subject, message into the corresponding Java object from the
		 * <code> jsonDetails</code> string.
		 * 
		 * @param jsonDetails A string representation of JSON details data.
		 * @return DetailsParser object if successful, otherwise one with the default empty subject and message 
		 * 
		 */	
		public static DetailsParser JSONToSingleNotificationDetails(String jsonDetails) {			
			ObjectMapper mapper = new ObjectMapper();
			
			DetailsParser details = null;
			try {
				// A plain ObjectMapper rejects unknown properties by default, so any extra field
				// in the details JSON discards subject and message as well. Fields that are absent
				// keep their "" defaults.
				details =  mapper.readValue(jsonDetails, DetailsParser.class);
			} 
			catch (Exception e) {
				details = new DetailsParser();
			}
			return details;
		}
	        
		
		/**
		 * Sets the specified subject of this metadata. 
		 * 
		 * @param subject the subject
		 *          
		 */
		public void setSubject(String subject) {
			this.subject = subject;
		}
			
		/**
		 * Gets the subject of this metadata. 
		 * 
		 * @return a String containing the subject of this metadata
		 */
		public String getSubject() {
			return this.subject;
		}

	    /**
	  	 * Sets the specified message of this metadata. 
	  	 * 
	  	 * @param message the message
		 *          
		 */
		public void setMessage(String message) {
			this.message = message;
		}
		
		/**
		 * Gets the message of this metadata. 
		 * 
		 * @return a String containing the message of this metadata
		 */
		public String getMessage() {
			return this.message;
		}

			

	}
	
	private static class SingleNotificationTimestampComparator implements Comparator<SingleNotification> {

		public int compare(SingleNotification singleNotification1, SingleNotification singleNotification2) {
			// A null lastNotifiedTime on the first argument throws NullPointerException and aborts
			// the sort.
			return singleNotification1.getLastNotifiedTime().compareTo(singleNotification2.getLastNotifiedTime());
		}
		
	} // class SingleNotificationTimestampComparator
}
