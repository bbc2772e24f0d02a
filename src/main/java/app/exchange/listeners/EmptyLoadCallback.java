package app.exchange.listeners;

import androidx.annotation.Nullable;

import s1.q_2;

/**
 * Callback for requests whose result is not used. It ignores any value, null included.
 */
public final class EmptyLoadCallback implements q_2.b_2<Void> {
    @Override
    public void a(@Nullable Void result) {
    }
}
