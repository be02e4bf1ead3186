/*
 * Asks the given Runtime to run pending finalizers and then garbage collection, on a separate
 * thread once started.
 */
package app.archive;

class GcThread extends Thread {

    GcThread(Runtime runtime) {
        this.runtime = runtime;
    }

    public void run() {
        runtime.runFinalization();
        runtime.gc();
    }

    private final Runtime runtime;
}
