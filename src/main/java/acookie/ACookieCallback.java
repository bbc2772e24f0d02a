/*
 * Receives lookup outcomes: two success variants, and an error with details.
 */
package acookie;

public interface ACookieCallback {
    void onSuccess(ACookieResponse res);
    void onSuccessWithStatus(ACookieResponse res);
    void onError(ACookieResponse res, ACookieError error);
}
