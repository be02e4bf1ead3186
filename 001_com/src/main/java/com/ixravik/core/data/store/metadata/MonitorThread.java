package com.ixravik.core.data.store.metadata;

/**
 * Watches the value of an alarm: every interval (slot 2, in seconds) the
 * watched slot is sampled, as an absolute value or as the change since the
 * last sample (slot 4: 1 or 2), and the sample (slot 5) is compared with the
 * rising (slot 7) and falling (slot 8) thresholds. A crossing is sent to the
 * listeners of the alarm; after a rising alarm only a falling one can follow
 * and the other way round (state 0: either). At startup (state 2) the alarms allowed by slot 6
 * (1 rising, 2 falling, 3 both) may be sent.
 */
class MonitorThread extends Thread {
    private static final int STATE_ARMED = 0;
    private static final int STATE_RISEN = 1;
    private static final int STATE_STARTUP = 2;
    private static final int STATE_FALLEN = 3;
    private static final int SAMPLE_DELTA = 2;

    private final DialogWindow owner;
    private long previous = 0L;
    private boolean baseline = false;
    private boolean primed = false;

    MonitorThread(DialogWindow owner) {
        this.owner = owner;
    }

    public void run() {
        while (owner.pending) {
            try {
                Thread.sleep(Math.max(1L, owner.getOffset()) * 1000L);
            } catch (InterruptedException e) {
                return;
            }
            if (!owner.pending) {
                break;
            }
            if (owner.isLoaded()) {
                sample();
            }
        }
    }

    private void sample() {
        boolean rising = false;
        boolean falling = false;
        synchronized (owner) {
            if (owner.pendingState == STATE_STARTUP && !primed) {
                baseline = false;
                primed = true;
            }
            long current = owner.getValueAttr().count;
            long value = current;
            if (owner.getHeaderCount() == SAMPLE_DELTA) {
                value = current - previous;
                previous = current;
                if (!baseline) {
                    baseline = true;
                    return;
                }
            }
            primed = false;
            owner.slots[5].count = value;
            int startup = owner.getMaxCount();
            if (value >= owner.getSizeValue()) {
                rising = owner.pendingState == STATE_STARTUP ? (startup & 1) != 0
                        : owner.pendingState != STATE_RISEN;
                if (rising || owner.pendingState == STATE_STARTUP) {
                    owner.pendingState = STATE_RISEN;
                }
            } else if (value <= owner.getLength()) {
                falling = owner.pendingState == STATE_STARTUP ? (startup & 2) != 0
                        : owner.pendingState != STATE_FALLEN;
                if (falling || owner.pendingState == STATE_STARTUP) {
                    owner.pendingState = STATE_FALLEN;
                }
            }
            if (owner.pendingState == STATE_STARTUP) {
                owner.pendingState = STATE_ARMED;
            }
        }
        if ((rising || falling) && owner.listener != null) {
            owner.listener.dispatch(owner.getKey(), null, owner);
        }
    }
}
