package com.ixravik.ui.table;

import java.util.EventObject;

/**
 * A message from the server, queued for the dispatcher thread of a
 * <code>RemotePanel</code>.
 */
class MessageEvent extends EventObject {
    /** topic the message was sent on */
    final String topicClass;

    /** the message text */
    final String topicProperty;

    /** the object sent with the message */
    final Object payload;

    MessageEvent(Object source, String topicClass, String topicProperty, Object payload) {
        super(source);
        this.topicClass = topicClass;
        this.topicProperty = topicProperty;
        this.payload = payload;
    }
}
