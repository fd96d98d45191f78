/*
 * Holds a list of notifications and converts it to and from JSON with Jackson. Each Collection
 * method is passed straight to the backing list, which starts as an empty ArrayList and can be
 * replaced through setNotificationList. Because the class implements Collection, Jackson writes it
 * as a JSON array of notifications. Reading builds an instance with the no-arg constructor and
 * adds each element.
 */
package com.brivoza.jas.notification;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brivoza.base.logging.E1Logger;
import com.brivoza.base.logging.JdeLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class NotificationCollection implements Collection<SingleNotification> {

	/**
	 * Not null after construction unless setNotificationList is given null, in which case every
	 * delegating method throws NullPointerException.
	 */
	private List<SingleNotification> notificationList;
	private static E1Logger sE1Logger = JdeLog.getE1Logger(NotificationCollection.class.getName());
	

	// Methods to convert between the collection object and JSON.
	public static String notificationCollectionToJSON(NotificationCollection aNotificationCollection){
		// Stays null when serialization throws, so after the error is logged, callers such as the
		// repository fetch get null instead of JSON text.
		String jsonInString = null;
		ObjectMapper mapper = new ObjectMapper();
		
		try {
			jsonInString = mapper.writeValueAsString(aNotificationCollection);
			if (sE1Logger.isDebug()) {
				sE1Logger.debug(5 , "JSON From Attachment Collection: " + jsonInString, null, null, null);
			}
		} catch (JsonGenerationException e) {
			sE1Logger.severe(5, "JSON From Attachment Collection", null, null, e);
		} catch (JsonMappingException e) {
			sE1Logger.severe(5, "JSON From Attachment Collection", null, null, e);
		} catch (IOException e) {
			sE1Logger.severe(5, "JSON From Attachment Collection", null, null, e);
		}
		
		return jsonInString;
	}
	
	public static NotificationCollection jsonToNotificationCollection(String aJSONString) {
		NotificationCollection myNotificationCollection = null;
		ObjectMapper mapper = new ObjectMapper();
		
		// Ignoring properties not a part of our model object
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			// Unknown properties on each notification are skipped because of the setting above,
			// but malformed JSON or a type mismatch is logged and leaves the result null.
			myNotificationCollection = mapper.readValue(aJSONString, NotificationCollection.class);
			if (sE1Logger.isDebug()) {
				sE1Logger.debug(5, "jsonInString: " + myNotificationCollection, null, null, null);
			}
		} catch (JsonGenerationException e) {
			sE1Logger.severe(5, "SingleNotificationCollection JSON", null, null, e);
		} catch (JsonMappingException e) {
			sE1Logger.severe(5, "SingleNotificationCollection JSON", null, null, e);
		} catch (IOException e) {
			sE1Logger.severe(5, "SingleNotificationCollection JSON", null, null, e);
		}
		
		return myNotificationCollection;
		
	}
	
	// Constructor
	public NotificationCollection() {
		notificationList = new ArrayList<SingleNotification>();
	}
	
	// Add instance to collection list.
	public void addSingleNotification(SingleNotification aNotification) {
		notificationList.add(aNotification);
	}

	// Setter and Getter
	public void setNotificationList(List<SingleNotification> notificationList) {
		// The given list is kept as the same object, so later changes the caller makes to it show
		// up in this collection, and the reverse.
		this.notificationList = notificationList;
	}

	public List<SingleNotification> getNotificationList() {
		return notificationList;
	}
	
	// Collection Interface methods.
	@Override
	public int size() {
		return notificationList.size();
	}

	@Override
	public boolean isEmpty() {
		return notificationList.isEmpty();
	}

	@Override
	public boolean contains(Object o) {
		return notificationList.contains(o);
	}

	@Override
	public Iterator<SingleNotification> iterator() {
		// The iterator comes from the backing list, so removing elements through it changes this
		// collection.
		return notificationList.iterator();
	}

	@Override
	public Object[] toArray() {
		return notificationList.toArray();
	}

	@Override
	public <T> T[] toArray(T[] anArray) {
		return notificationList.toArray(anArray);
	}

	@Override
	public boolean add(SingleNotification e) {
		// Duplicates are allowed because the backing list does not check for them, and for the
		// ArrayList made in the constructor this returns true.
		return notificationList.add(e);
	}

	@Override
	public boolean remove(Object o) {
		return notificationList.remove(o);
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return notificationList.containsAll(c);
	}

	@Override
	public boolean addAll(Collection<? extends SingleNotification> c) {
		return notificationList.addAll(c);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		return notificationList.removeAll(c);
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		return notificationList.retainAll(c);
	}

	@Override
	public void clear() {
		notificationList.clear();
	}
}
