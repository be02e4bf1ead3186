package com.ixravik.widgets;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The check boxes of the MultiSlider test: the first four switch their
 * segment on or off, the three radio boxes after them give the slider
 * one of three sets of labels.
 */
class ItemHandler implements ItemListener {

  private final MultiSlider slider;
  private final String[][] labels;

  public void itemStateChanged(ItemEvent e) {
    Checkbox box = (Checkbox)e.getSource();
    Component[] boxes = box.getParent().getComponents();
    int index = 0;
    while (boxes[index] != box) index++;
    if (index < 4) {
      slider.setSelected(index, box.getState());
    } else if (box.getState()) {
      slider.setLabels(labels[index-4]);
    }
  }

  ItemHandler(MultiSlider slider, String[] labels0, String[] labels1, String[] labels2) {
    this.slider = slider;
    this.labels = new String[][] { labels0, labels1, labels2 };
  }
}
