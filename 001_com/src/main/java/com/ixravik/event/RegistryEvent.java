/*
 * Holds a registry, listener, topic and value for one event. Building one inverts the shared
 * static EventRegistry.enabled flag whenever StatefulNode.enabled is set.
 */
package com.ixravik.event;

import com.ixravik.rmi.MessageListener2;
import com.ixravik.rmi.StatefulNode;

class RegistryEvent {
	private final EventRegistry registry;
	MessageListener2	listener	= null;
	String				topic		= null;
	Object				value		= null;

	public RegistryEvent(EventRegistry registry, MessageListener2 listener,
			String destination, Object value) {
		boolean mode = EventRegistry.enabled;
		this.registry = registry;
		this.listener = listener;
		this.topic = destination;
		this.value = value;
		// The flag is read before any assignment, so each construction under this condition
		// inverts it once.
		if (StatefulNode.enabled) {
			EventRegistry.enabled = !mode;
		}
	}

	public RegistryEvent(EventRegistry eventRegistry, String destination,
			Object value) {
		this(eventRegistry, null, destination, value);
	}
}
