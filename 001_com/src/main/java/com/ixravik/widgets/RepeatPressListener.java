/*
 * Provides press-and-hold repetition for a SpinnerField: pressing a spinner arrow starts a thread,
 * and releasing that arrow stops the thread and clears its reference. The thread handles live on
 * the owner as upThread and downThread, so a release finds the thread that the matching press
 * created. getOwner gives static access to the owner field.
 */
package com.ixravik.widgets;

import java.awt.event.MouseAdapter;

/**
 * Listener class for repeat presses, rather than pressing again
 */
class RepeatPressListener extends MouseAdapter {
    private final SpinnerField owner;

    public void mousePressed(java.awt.event.MouseEvent e) {
        Object s = e.getSource();

        if (BufferedCanvas.mode == 0) {
            if (s == owner.upButton) {
                // In mode 0 the up arrow gets a RefreshThread and the down arrow an
                // AnimationThread, and each is given this listener.
                owner.upThread = new RefreshThread(this);
                owner.upThread.start();
            } else if (s == owner.downButton) {
                owner.downThread = new AnimationThread(this);
                owner.downThread.start();
            }
        } else if (s == owner.upButton) {
            owner.downThread = new AnimationThread(this);
            owner.downThread.start();
        }
    }

    public void mouseReleased(java.awt.event.MouseEvent e) {
        Object s = e.getSource();

        if (BufferedCanvas.mode == 0) {
            if (s == owner.upButton) {
                // The null check lets a release without a matching press pass without effect, and
                // nulling the field makes the next press start a fresh thread.
                if (owner.upThread != null) {
                    owner.upThread.stop();
                    owner.upThread = null;
                    return;
                }
            }
            if (s == owner.downButton) {
                if (owner.downThread == null) {
                    return;
                }
                owner.downThread.stop();
                owner.downThread = null;
            }
        } else if (s == owner.upButton) {
            owner.downThread.stop();
            owner.downThread = null;
        }
    }

    RepeatPressListener(SpinnerField o) {
        super();
        owner = o;
    }

    static SpinnerField getOwner(RepeatPressListener listener) {
        return listener.owner;
    }
}
