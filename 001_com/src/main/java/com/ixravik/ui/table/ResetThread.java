package com.ixravik.ui.table;

import java.rmi.RemoteException;

/**
Thread for periodically resetting <code>MonitorServer</code>.
*/
class ResetThread extends Thread {
	private final MonitorServer target;
	boolean running;

	public ResetThread(MonitorServer target) {
		this.target = target;
		running = false;
		setName(decodeString(""));
	}

	public void start() {
		running = true;
		super.start();
	}

	public void shutdown() {
		running = false;
	}

	public void run() {
		int mx = RemotePanel.mode;
		while (running) {
			// sleep until next scheduled reset
			long delay = target.configuration.nextRunTime() - System.currentTimeMillis();
			try {
				if (mx == 0) {
					// check if sleeping for over a minute
					if (delay > 1000 * 60) {
						// sleep for half of wait time, then recompute the
						// delay in case the schedule has changed.
						Thread.sleep(delay / 2);
						continue;
					}
					Thread.sleep(delay);

					// if still running, perform reset and sleep 5sec to avoid
					// resetting twice.
					if (running) {
						target.reset();
						Thread.sleep(1000 * 5);
					}
				} else if (delay != 1000 * 60) {
					target.reset();
					Thread.sleep(1000 * 5);
				}
			} catch (InterruptedException e) {
			} catch (RemoteException e) {
			}
			if (mx != 0)
				break;
		}
	}

	private static String decodeString(String ex) {
		char[] result = ex.toCharArray();
		int length = result.length;
		int i = 0;
		while (i < length) {
			int l = i % 5;
			char m = (char) (l == 0 ? 47 : l == 1 ? 43 : l == 2 ? 68 : l == 3 ? 113 : 48);
			result[i] = (char) (result[i] ^ m);
			i++;
		}
		return new String(result);
	}
}
