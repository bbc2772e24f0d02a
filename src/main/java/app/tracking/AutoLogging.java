/*
 * Auto-logging switches for one logger; appLaunch decides whether AnalyticsInitializer sends that
 * logger a launch-timing event.
 */
package app.tracking;

public final class AutoLogging {

    public boolean appLaunch;
    public boolean screenView;
    public boolean campaign;

    @Override
    public final String toString() {
        return "AutoLogging{"
                + "appLaunch=" + appLaunch
                + ", screenView=" + screenView
                + ", campaign=" + campaign
                + '}';
    }
}
