/*
 * Completes an RxJava SingleEmitter with a Volley response, casting it to Profile for type 0 and
 * to StartupConf for any other type before calling onSuccess.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.StartupConf;
import com.android.volley.Response;
import io.reactivex.SingleEmitter;

public final class ProfileOrStartupCallback implements Response.Listener {
    public final int type;
    public final SingleEmitter callback;

    public ProfileOrStartupCallback(SingleEmitter emitter, int type) {
        this.type = type;
        this.callback = emitter;
    }

    @Override
    public final void onResponse(Object o) {
        Object result;
        switch (this.type) {
            case 0:
                // The casts check only the runtime class; a mismatch throws ClassCastException and
                // onSuccess is never reached.
                result = (Profile) o;
                break;
            default:
                result = (StartupConf) o;
                break;
        }
        this.callback.onSuccess(result);
    }
}
