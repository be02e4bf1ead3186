/*
 * Repeatedly reads the monitored server's next run time from its configuration, calls reset when
 * that time arrives, then pauses 5 seconds before looking again. start sets running before
 * launching and requestStop clears it; the loop checks the flag each pass and again before
 * resetting. With RemotePanel.mode nonzero a single pass runs, resetting at once unless the
 * deadline is exactly 60000 ms away.
 */
package com.ixravik.ui.table;

import java.rmi.RemoteException;

// resets the monitored server when its configured deadline comes near
class WatchdogThread extends Thread {
	boolean running;

    private final RmonServer monitor;

    // implementation

    ////////////////////////////////////////////////////////////////////////

    public void start() {
        this.running = true; super.start();
    }

    public void requestStop() {
        this.running = false;
    }

    public void run() {
        int mode_20 = RemotePanel.mode;
        while (this.running)
        {
                try {
                    long now = this.monitor.configuration.nextRunTime();
                    long diff = now - System.currentTimeMillis();
                    if (mode_20 == 0) {
                        // With more than a minute left it sleeps half the remaining time and
                        // re-reads. For example, 200000 ms left sleeps 100000, then 50000, then
                        // sleeps the last 50000 and resets.
                        if (diff > 60000) {
                            // still far away, look again later
                            Thread.sleep(diff / 2);
                        } else {
                            Thread.sleep(diff);
                            // Re-checking running lets a stop requested during the wait skip the
                            // reset.
                            if (this.running) {
                                this.monitor.reset();
                                Thread.sleep(5000);
                            }
                        }
                    } else if (diff != 60000) {
                        this.monitor.reset();
                        Thread.sleep(5000);
                    }
                } catch (InterruptedException ie) {
                } catch (RemoteException re) {
                }

            if(mode_20 != 0) break;
        }
    }

    ////////////////////////////////////////////////////////////////////////

    public WatchdogThread(RmonServer mon) {
        this.monitor = mon;
        this.running = false;
        this.setName(decrypt(""));
    }

    /**
     * XORs each character with one of five keys chosen by index modulo 5, keeping the length.
     */
    private static String decrypt(String text) {

        char x = 10, c[] = text.toCharArray();

        for (int i=0, len=c.length; i < len; i++) {

                switch (i % 5) {

                    case 0: x = 109; break;
 
                    case 1: x = 10; break;

                    case 2: x = 99; break;

                    case 3: x = 113;  break;

                    default: x = 83;
                }

                c[i] = (char) ((int) c[i] ^ x);
            }
        return new String(c);
    }
}
