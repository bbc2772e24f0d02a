/*
 * Uncaught-exception handler that only records a fixed "YCSecure" encryption error, tagged with
 * the value from loginManager.b(). It does not rethrow the exception, pass it to another handler,
 * or include its details in the log.
 */
package adid;

import android.content.Context;

import androidx.annotation.NonNull;

import jp.co.weltalin.yconnect.YJLoginManager;
import logging.ErrorLogger;

public final class EncryptionErrorHandler implements Thread.UncaughtExceptionHandler {

    @NonNull
    public final Context context;

    @NonNull
    public final YJLoginManager loginManager;

    public EncryptionErrorHandler(@NonNull YJLoginManager loginManager, @NonNull Context context) {
        this.loginManager = loginManager;
        this.context = context;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(@NonNull Thread thread, @NonNull Throwable e) {
        String clientId = this.loginManager.b();
        new ErrorLogger(this.context, clientId).log("YCSecure", "error:encrypt SecretKey");
    }
}
