package com.ixravik.widgets;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The check boxes of the GridPanel test: the first four show or hide
 * their column, the three radio boxes after them give the table one of
 * three sets of column titles.
 */
class SelectionToggleListener implements ItemListener {

  private final GridPanel table;
  private final String[][] titles;

  public void itemStateChanged(ItemEvent e) {
    Checkbox box = (Checkbox)e.getSource();
    Component[] boxes = box.getParent().getComponents();
    int index = 0;
    while (boxes[index] != box) index++;
    if (index < 4) {
      table.setColumnEnabled(index, box.getState());
    } else if (box.getState()) {
      table.setColumnTitles(titles[index-4]);
    }
  }

  SelectionToggleListener(GridPanel table, String[] titles0, String[] titles1, String[] titles2) {
    this.table = table;
    this.titles = new String[][] { titles0, titles1, titles2 };
  }
}
