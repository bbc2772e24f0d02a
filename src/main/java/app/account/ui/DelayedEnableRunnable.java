/*
 * Re-enables a view when run. ActionClickListener posts it a second after disabling a button, and
 * every kind value, including unknown ones, does the same thing.
 */
package app.account.ui;

import android.view.View;

public final class DelayedEnableRunnable implements Runnable {

    public final int kind;
    public final View view;

    public DelayedEnableRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                View it = this.view;
                it.setEnabled(true);
                break;
            case 1:
                View it2 = this.view;
                it2.setEnabled(true);
                break;
            default:
                View it3 = this.view;
                it3.setEnabled(true);
        }

    }
}
