/*
 * Posted through the overlay view's handler after each tracked pageview; shows a short toast
 * reading pageview in the view's context.
 */
package app.analytics.tracker;

import android.view.View;
import android.widget.Toast;

public final class PageviewToastTask implements Runnable {
    public final View view;
    public final String text;

    public PageviewToastTask(View view) {
        this.view = view;
        this.text = "pageview";
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast.makeText(this.view.getContext(), this.text, 0).show();
    }
}
