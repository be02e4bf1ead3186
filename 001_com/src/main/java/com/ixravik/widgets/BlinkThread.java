/*
 * Every 750 ms flips the target SegmentBar's running flag while BufferedCanvas.mode is NORMAL and
 * asks the bar to repaint within 1 ms; the loop never ends.
 */
package com.ixravik.widgets;

class BlinkThread extends Thread {
    private final SegmentBar target;

    BlinkThread(final SegmentBar target) {
        this.target = target;
    }

    public void run() {
        while (true) {
            try {
                sleep(750);
            } catch (final InterruptedException ie) {
                // Do nothing.
            }
            target.running =
                    (BufferedCanvas.mode == BufferedCanvas.NORMAL ? !target.running
                            : target.running);
            target.repaint(1);
        }
    }
}
