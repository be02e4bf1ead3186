/*
 * Callbacks for window requests: open, close, select and cancel each receive a WindowRequestEvent.
 */
package com.ixravik.widgets;

import java.util.EventListener;

public interface StateListener extends EventListener {
	
  public void onOpen(WindowRequestEvent e);
  public void onClose(WindowRequestEvent e);
  public void onSelect(WindowRequestEvent e);
  public void onCancel(WindowRequestEvent e);
  
}
