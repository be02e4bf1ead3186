/*
 * Calls stepUp on the listener's owner over and over, sleeping between calls. In NORMAL mode the
 * wait drops by 25 ms per pass, 250, 225 and so on down to 25, and then stays at 25. In any other
 * mode it becomes 0.
 */
package com.ixravik.widgets;

class RefreshThread extends Thread {
    int interval;
    private final RepeatPressListener owner;

    RefreshThread(final RepeatPressListener o) {
        owner = o;
        interval = 0;
        interval = 250;
    }

    public void run() {
        while (true) {
            RepeatPressListener.getOwner(owner).stepUp();
            try {
                Thread.sleep(interval);
            } catch (final InterruptedException ie) {
            }
            // Shorten the interval by 25 ms. until it is 25 ms.
            interval -=
                    (BufferedCanvas.mode == BufferedCanvas.NORMAL ? (interval <= 25
                            ? 0
                            : 25)
                            : interval);
        }
    }
}
