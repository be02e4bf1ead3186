/*
 * Checked exception built from a message or from another exception kept as its cause.
 */
package app.ui3;

/**
 * Simple checked exception.
 */
public class AppException extends Exception {

    public static int errorCount = 0;

    public AppException(String message) {
        super(message);
    }

    public AppException(Exception cause) {
        super(cause);
    }
}
