package app.packetview;

import stats.StatsBase;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Detail view: the text a view keeps about every packet.
 */
public class DetailViewFactory extends Flags {
  JTextArea textArea = new JTextArea();

  DetailViewFactory(StatsBase statistics) {
    super(statistics);
    jbInit();
  }

  private void jbInit() {
    textArea.setEditable(false);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
    setSize(500, 300);
  }

  /**
   * Creates the view frame for the given packets and shows it.
   *     public static Flags create(Vector, StatsBase)
   */
  public static Flags create(Vector packets, StatsBase view) {
    view.countPackets(packets);
    DetailViewFactory frame = new DetailViewFactory(view);
    frame.refresh();
    frame.setVisible(true);
    frame.repaintTimer.start();
    return frame;
  }

  void refresh() {
    textArea.setText(statistics.getText());
  }
}
