package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.classification.AnalyticsTracker;
import app.pageview.PageBase;

/**
 * This is the base for the app's dialogs. It owns an AnalyticsTracker created in onCreate and
 * makes most lifecycle callbacks final.
 */
public abstract class BaseDialogFragment extends androidx.appcompat.app.AppCompatDialogFragment {

    public AnalyticsTracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = new AnalyticsTracker();
    }

    public final void trackItem(PageBase pageBase) {
        // tracker is null until onCreate runs, so each track method does nothing if called
        // earlier.
        if (tracker == null) {
            return;
        }
        tracker.setPage(pageBase);
    }

    public final void trackShown() {
        if (tracker == null) {
            return;
        }
        tracker.sendView();

    }

    public final void trackEvent(String eventLabel) {
        if (tracker == null) {
            return;
        }
        if (tracker != null) {
            // Every event is sent with the same fixed values "_" and "0" after its label.
            tracker.sendEvent(eventLabel, "_", "0");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onAttach(Context context) {
        // Structure does not allow this method to be overridden
        super.onAttach(context);
    }

    @Override
    public final void onDetach() {
        // Structure does not allow this method to be overridden
        super.onDetach();
    }

    /**
     * onResume, onPause, onDismiss and onDestroyView stay overridable, unlike the final callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Structure does not allow this method to be overridden
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Structure does not allow this method to be overridden
        super.onCancel(dialog);
    }

    @Override
    public final void onStart() {
        // Structure does not allow this method to be overridden
        super.onStart();
    }

    @Override
    public final void onStop() {
        // Structure does not allow this method to be overridden
        super.onStop();
    }
}
