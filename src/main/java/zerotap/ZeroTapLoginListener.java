package zerotap;

/**
 * Hears how the cookie step of a zero tap login ended: on start the login goes on with an
 * authorization that needs no prompt, on error with the error code of the step.
 */
public interface ZeroTapLoginListener {
    void onZeroTapStart();

    void onZeroTapError(String error);
}
