package com.ixravik.ui.table;

// dispatcher thread that hands queued messages to the owner's
// handler from a separate thread
class DispatchThread extends Thread {

    private final RemotePanel owner;

    // dispatch events for our class
    public void run() {
        MessageEvent e;
        for (;;) {
            e = (MessageEvent) this.owner.eventQueue.take();
            this.owner.onMessage(e.topicClass, e.topicProperty, e.payload);
        }

    }

    // ctor
    DispatchThread(RemotePanel owner) {
        this.owner = owner;
    }
}
