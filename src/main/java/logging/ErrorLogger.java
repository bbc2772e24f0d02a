package logging;

import android.content.Context;
import android.util.Log;

/**
 * Records the SDK's events and errors of one client: each entry names the step and what
 * happened there, tagged with the client id and the package of the app.
 */
public final class ErrorLogger {

    public final String packageName;
    public final String clientId;

    public ErrorLogger(Context context, String clientId) {
        this.packageName = context.getApplicationContext().getPackageName();
        this.clientId = clientId;
    }

    public void log(String category, String detail) {
        Log.i("YConnect", packageName + " client_id=" + clientId + " " + category + ":" + detail);
    }
}
