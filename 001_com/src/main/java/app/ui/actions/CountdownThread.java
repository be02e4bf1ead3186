package app.ui.actions;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Counts down on the refresh button of a graph window whose period runs into the future,
 * then clicks the button so the graph is fetched again.
 */
class CountdownThread extends Thread {

    /** seconds between two automatic refreshes */
    static final int PERIOD = 300;

    private final ChartFrame owner;

    private volatile boolean cancelled;

    CountdownThread(final ChartFrame owner) {
        this.owner = owner;
        setDaemon(true);
    }

    void cancel() {
        cancelled = true;
        interrupt();
    }

    public void run() {
        final JButton button = ChartFrame.getRefreshButton(owner);
        for (int left = PERIOD; left > 0; left--) {
            SwingUtilities.invokeLater(new ButtonTextSetter(button, "" + left));
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            if (cancelled) {
                return;
            }
        }
        SwingUtilities.invokeLater(new ButtonClicker(button));
    }

    /** Shows the seconds left unless the countdown was cancelled meanwhile */
    private class ButtonTextSetter implements Runnable {

        private final JButton button;

        private final String text;

        ButtonTextSetter(final JButton button, final String text) {
            this.button = button;
            this.text = text;
        }

        public void run() {
            if (!cancelled) {
                button.setText(text);
            }
        }
    }

    private class ButtonClicker implements Runnable {

        private final JButton button;

        ButtonClicker(final JButton button) {
            this.button = button;
        }

        public void run() {
            if (!cancelled) {
                button.doClick();
            }
        }
    }
}
