/*
 * Checks EventRegistry's topic routing with a listener that records every delivery: a message
 * reaches only the subscribers of its topic, and unsubscribe or unsubscribeAll stops further
 * delivery.
 */
package com.ixravik.event;

import static org.junit.Assert.assertEquals;

import com.ixravik.rmi.MessageListener2;

import java.util.Vector;

import org.junit.Test;

public class EventRegistryTest {

    static class Recorder implements MessageListener2 {
        /**
         * Each delivery becomes one "group|site|message" string, so one equality checks all three
         * arguments.
         */
        Vector received = new Vector();

        public void messageReceived(String groupName, String messageSite, Object message) {
            received.addElement(groupName + "|" + messageSite + "|" + message);
        }
    }

    /** A published event reaches its subscriber, and stops after unsubscribe. */
    @Test
    public void deliversUntilUnsubscribed() {
        EventRegistry registry = new EventRegistry();
        Recorder recorder = new Recorder();
        registry.subscribe("reset", recorder);
        registry.dispatch("reset", "done", new Long(7));
        // A different topic must not reach the "reset" subscriber, so the count stays 1.
        registry.dispatch("other", "done", new Long(8));
        assertEquals(1, recorder.received.size());
        assertEquals("reset|done|7", recorder.received.elementAt(0));

        registry.unsubscribe("reset", recorder);
        registry.dispatch("reset", "done", new Long(9));
        assertEquals(1, recorder.received.size());
    }

    /** unsubscribeAll removes a listener from every topic. */
    @Test
    public void unsubscribeAllLeavesEveryTopic() {
        EventRegistry registry = new EventRegistry();
        Recorder recorder = new Recorder();
        registry.subscribe("a", recorder);
        registry.subscribe("b", recorder);
        registry.unsubscribeAll(recorder);
        // A null message is dispatched too; nothing may arrive on either topic.
        registry.dispatch("a", "x", null);
        registry.dispatch("b", "x", null);
        assertEquals(0, recorder.received.size());
    }
}
