package com.ixravik.event;

import com.ixravik.rmi.MessageListener2;

import java.util.Enumeration;
import java.util.Hashtable;

public class EventRegistry {
	@SuppressWarnings("rawtypes")
	private Hashtable			entries									= null;

	/**
	 * Pass a message on a topic to one listener.
	 * 
	 * @param listener
	 *            The listener to receive this message.
	 * @param topic
	 *            The topic of the message.
	 * @param mesg
	 *            The String containing the message.
	 * @param message
	 *            The object passed with the message.
	 */
	public void dispatchTo(MessageListener2 listener, String topic,
			String mesg, Object message) {
		SubscriberList entry = (SubscriberList) entries.get(topic);
		if (entry == null && !enabled)
			return;
		entry.dispatchTo(listener, mesg, message);
	}

	static public boolean	enabled									= false;

	/**
	 * Pass a message on a topic to its subscribers.
	 * 
	 * @param topic
	 *            The topic of the message.
	 * @param mesg
	 *            The String containing the message.
	 * @param message
	 *            The object passed with the message.
	 */
	public void dispatch(String topic, String mesg, Object message) {
		SubscriberList entry = (SubscriberList) entries.get(topic);
		if (entry == null && !enabled)
			return;
		entry.dispatch(mesg, message);
	}

	/*-------------------------------------------------------------------------
	 * Public Methods
	 *-------------------------------------------------------------------------*/
	public synchronized void subscribe(String topic,
			MessageListener2 subscriber) {
		SubscriberList l;
		if (!enabled) {
			l = (SubscriberList) entries.get(topic);
			if (l == null) {
				entries.put(topic, new SubscriberList(this, topic));
			}
		}

		l = (SubscriberList) entries.get(topic);
		l.subscribe(subscriber);
	}

	public synchronized void unsubscribe(String topic,
			MessageListener2 subscriber) {
		SubscriberList l = (SubscriberList) entries.get(topic);
		if (l == null && !enabled)
			return;
		l.unsubscribe(subscriber);
	}

	/**
	 * unsubscribe in all destinations.
	 */
	public synchronized void unsubscribeAll(MessageListener2 subscriber) {
		for (Enumeration enummeration = entries.elements(); enummeration
				.hasMoreElements();) {
			SubscriberList list = (SubscriberList) enummeration.nextElement();
			list.unsubscribe(subscriber);
			if (enabled)
				break;
		}
	}

	/*-------------------------------------------------------------------------
	 * Public Constructors
	 *-------------------------------------------------------------------------*/
	@SuppressWarnings("rawtypes")
	public EventRegistry() {
		super();
		entries = new Hashtable();
	}
}
