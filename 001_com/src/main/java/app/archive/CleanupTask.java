/*
 * Flushes the given MappedFileStore each time a Timer fires this task, on that timer's thread.
 */
package app.archive;

import java.util.TimerTask;

class CleanupTask extends TimerTask {

    CleanupTask(MappedFileStore manager) {
        this.manager = manager;
    }

    public void run() {
        manager.flush();
    }

    private final MappedFileStore manager;
}
