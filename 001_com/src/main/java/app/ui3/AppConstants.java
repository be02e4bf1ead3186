/*
 * Groups shared constant values, and classes that implement the interface, such as Log, can use
 * them by their plain names.
 */
package app.ui3;

/**
 * Shared constants.
 */
public interface AppConstants {

    String DEFAULT_TEXT = "";
    boolean FLAG_DISABLED = false;

    int SEED = 35353;
    int MAX_DEPTH = 5;
    int LIMIT = 20;
    int MAX_PERCENT = 100;
    int ERROR_CODE = 502;
    int BUFFER_SIZE = 234;

    boolean ENABLED = true;
    String EMPTY_LABEL = "";
    String EMPTY_TITLE = "";
}
