/*
 * Callback for selection changes, passing a TextStateEvent to onSelect.
 */
package com.ixravik.widgets;

import java.util.EventListener;

public interface SelectionListener extends EventListener {
  public void onSelect(TextStateEvent e);
}
