/*
 * A LabeledBorderPanel whose preferred size is fixed at 200 by 22 pixels whatever its content, so
 * layouts that honor preferred sizes give it that footprint.
 */
package com.ixravik.ui.table;

import com.ixravik.widgets.LabeledBorderPanel;

import java.awt.Component;
import java.awt.Dimension;

class FixedSizePanel extends LabeledBorderPanel {
  private final ReportContext formatter;
  FixedSizePanel(ReportContext reportcontext, Component component, String s, int i, int j) {
    super(component, s, i, j);
    formatter = reportcontext;
  }
  public Dimension getPreferredSize() {
    return new Dimension(200, 22);
  }
}
