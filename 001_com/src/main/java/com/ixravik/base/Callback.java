package com.ixravik.base;

public interface Callback {
	
	/** Invoked periodically by a PeriodicTask, from the task's own thread. */
	public void tick();

}
