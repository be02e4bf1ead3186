package app.packetview;

import stats.StatsBase;

import javax.swing.JFrame;
import javax.swing.Timer;

import net.sourceforge.jpcap.net.EthernetPacket;

/**
 * Frame of one summary or detail view. The session hands every packet on to it;
 * the repaint timer refreshes it while a capture runs.
 */
public abstract class Flags extends JFrame {
  public static boolean flag;

  StatsBase statistics;
  Timer repaintTimer;
  Timer lastRepaint;

  Flags(StatsBase statistics) {
    this.statistics = statistics;
    repaintTimer = new Timer(1000, new RepaintAction(this));
    lastRepaint = new Timer(0, new RepaintAction(this));
    lastRepaint.setRepeats(false);
    setTitle(statistics.getName());
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    addWindowListener(new HideOnCloseListener(this));
  }

  /**
   * Refreshes the view from its statistics.
   *     void refresh()
   */
  abstract void refresh();

  public void packetArrived(EthernetPacket packet) {
    statistics.countPacket(packet);
  }

  public void reset() {
    statistics.reset();
    lastRepaint.start();
  }

  public void captureStarted() {
    repaintTimer.start();
  }

  public void captureStopped() {
    repaintTimer.stop();
    lastRepaint.start();
  }

  public void hide() {
    repaintTimer.stop();
    super.hide();
  }

  public void dispose() {
    repaintTimer.stop();
    super.dispose();
  }
}
