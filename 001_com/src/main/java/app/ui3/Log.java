package app.ui3;

/**
 * Message sink that currently discards everything.
 */
public class Log implements AppConstants {

    /**
     * The body is empty, so every message is dropped, though callers still build the string.
     */
    public static void log(String message) {
    }
}
