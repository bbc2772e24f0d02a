/*
 * After a photo upload, either ends the sending state or posts a message that refers to the
 * uploaded photo.
 */
package app.exchange.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.entity.UploadPhoto;

import com.android.volley.Response;

public final class UploadPhotoLoadCallback implements Response.Listener<UploadPhoto> {
    public final ExchangeMessageDetailActivity activity;
    @NonNull public final File file;
    public UploadPhotoLoadCallback(@NonNull ExchangeMessageDetailActivity a, @NonNull File file) {
        this.activity = a;
        this.file = file;
    }
    @Override
    public void onResponse(@Nullable UploadPhoto result) {
        if (result == null) {
            activity.setSendingState(false);
        } else {
            // A null result only turns the sending state off. Otherwise the server's path is
            // posted with the code "4", along with the local file kept from construction.
            activity.postMessage("4", result.getPath(), file);
        }

    }
}
