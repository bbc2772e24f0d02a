package startup;

/**
 * A photo pick could not start because a permission was denied. Screens that receive it offer the
 * app's settings as the snackbar action; message is the text shown.
 */
public final class StartupException extends Exception {

    public StartupException(String message) {
        super(message);
    }
}
