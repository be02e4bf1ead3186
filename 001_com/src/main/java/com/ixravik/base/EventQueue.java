package com.ixravik.base;

import java.util.Vector;

/**
 * A first-in first-out queue of objects handed from one thread to another.
 * Taking from an empty queue waits until an object is put in.
 */
public class EventQueue {

	// === Instance data.
	private Vector items = null;

	// === Constructor.
	/** @param capacity the initial capacity; the queue grows beyond it */
	public EventQueue(int capacity) {
		items = new Vector(capacity);
	}

	// === Methods.
	/** Puts an object at the end of the queue and wakes a waiting taker. */
	public synchronized void enqueue(Object item) {
		items.addElement(item);
		notifyAll();
	}

	/** Takes the first object of the queue, waiting while the queue is empty. */
	public synchronized Object dequeue() {
		while (items.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		Object item = items.elementAt(0);
		items.removeElementAt(0);
		return item;
	}

	/** Same as dequeue. */
	public Object take() {
		return dequeue();
	}
}
