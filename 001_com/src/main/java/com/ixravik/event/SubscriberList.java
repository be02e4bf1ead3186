/*
 * Keeps the listeners of one topic and passes each message to all of them, tagged with the topic.
 */
package com.ixravik.event;

import com.ixravik.rmi.MessageListener2;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The subscribers of one topic of an EventRegistry.
 */
class SubscriberList {
	private final EventRegistry registry;
	private String				topic		= null;
	private Vector				subscribers	= new Vector();

	public SubscriberList(EventRegistry registry, String topic) {
		this.registry = registry;
		this.topic = topic;
	}

	public synchronized void subscribe(MessageListener2 subscriber) {
		// A listener that is already present is not added again, so it gets each message only
		// once.
		if (!subscribers.contains(subscriber))
			subscribers.addElement(subscriber);
	}

	public synchronized void unsubscribe(MessageListener2 subscriber) {
		subscribers.removeElement(subscriber);
	}

	/**
	 * Pass a message to every subscriber of this topic.
	 */
	public void dispatch(String mesg, Object message) {
		Vector copy;
		synchronized (this) {
			// Dispatch works on a copy taken under the lock, so listener calls run outside the
			// lock and subscribing during a dispatch is allowed.
			copy = (Vector) subscribers.clone();
		}
		for (int i = 0; i < copy.size(); i++) {
			dispatchTo((MessageListener2) copy.elementAt(i), mesg, message);
		}
	}

	/**
	 * Pass a message to one listener.
	 */
	public void dispatchTo(MessageListener2 listener, String mesg,
			Object message) {
		try {
			listener.messageReceived(topic, mesg, message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
