/*
 * Success listener for requests whose result is not used; it ignores the response and does
 * nothing.
 */
package app.exchange.listeners;

import androidx.annotation.Nullable;

import com.android.volley.Response;

public final class EmptyLoadCallback implements Response.Listener<Void> {
    @Override
    public void onResponse(@Nullable Void result) {
    }
}
