/*
 * Holds only a constructor that passes 0 to RequestDispatcher, ignoring i.
 */
package app.api.request;

public final class SettingsApi extends RequestDispatcher {

    public SettingsApi(int i) {
        super(0);
    }

}
