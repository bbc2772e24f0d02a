package auth2;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

/**
 * The token is available as a direct value or as a Task; registerListener hears of new tokens.
 */
@KeepForSdk
public interface TokenApi {

    @KeepForSdk
    public interface TokenListener {
        @KeepForSdk
        void onTokenChanged(String str);
    }

    @KeepForSdk
    String getToken();

    @KeepForSdk
    Task<String> getTokenTask();

    @KeepForSdk
    void registerListener(TokenListener listener);

    @KeepForSdk
    void setToken(String str);
}
