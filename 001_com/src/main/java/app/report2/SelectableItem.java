package app.report2;

import java.awt.Component;
import javax.swing.JFrame;

/** The window of the report view and the view it holds. */
class SelectableItem {
  static JFrame frame;
  static Component view;
}
