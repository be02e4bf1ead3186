package com.ixravik.widgets;

// Repeats an action with a shrinking delay.
class AnimationThread extends Thread {
    private final RepeatPressListener owner;

    AnimationThread(final RepeatPressListener o) {
        owner = o;
    }

    public void run() {
        int interval = 250;
        while (true) {
            RepeatPressListener.getOwner(owner).stepDown();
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
