package app.packetview;

import stats.StatsBase;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Summary view: the counters of a statistics view in a table.
 */
public class SummaryViewFactory extends Flags {
  CounterTableModel model;
  JTable table;

  SummaryViewFactory(StatsBase statistics) {
    super(statistics);
    jbInit();
  }

  private void jbInit() {
    model = new CounterTableModel(this);
    table = new JTable(model);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
    setSize(400, 250);
  }

  /**
   * Creates the view frame for the given packets and shows it.
   *     public static Flags create(Vector, StatsBase)
   */
  public static Flags create(Vector packets, StatsBase view) {
    view.countPackets(packets);
    SummaryViewFactory frame = new SummaryViewFactory(view);
    frame.setVisible(true);
    frame.repaintTimer.start();
    return frame;
  }

  void refresh() {
    model.reloadValues();
  }
}
