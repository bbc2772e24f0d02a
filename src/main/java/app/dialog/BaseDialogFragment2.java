/*
 * Builds dialog fragments whose settings travel in an arguments Bundle made by createArguments,
 * and routes button presses and dismissal to whoever hosts the dialog. onCreateDialog creates a
 * full-screen AppCompatDialog and takes the listeners from the parent fragment, or failing that
 * from the activity. Each click method reports the dialog id and button constant to the listener,
 * touches the tracker's current form page if there is one, then dismisses; onDismiss then passes
 * the id to the dismiss listener. onCreate builds a page-view log only for the two best-match
 * update ids, and onResume sends it while it is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.classification.AnalyticsTracker;
import app.error.ErrorParser;
import app.pageview.ClickTarget;
import app.pageview.JustPuFormPage;
import app.pageview.JustPuProfilePage;
import app.pageview.PageBase;
import androidx.appcompat.app.AppCompatDialog;

import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

/**
 * ImageDialogFragment TextDialogFragment のベースクラス.
 */
public class BaseDialogFragment2 extends BaseDialogFragment {

    /**
     * Assigned in onCreateDialog only when the host implements the interface; otherwise it stays
     * null, which each click method checks before calling it.
     */
    public ButtonClickListener buttonListener;
    public DismissListener dismissListener;
    /**
     * Non-null only when onCreate matched one of the two best-match update ids.
     */
    public OnlyOncePageViewLog pageViewLog;

    public interface ButtonClickListener {
        /**
         * which is Dialog.BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE, one per click method
         * below.
         */
        void onButtonClicked(View v, DialogId id, int which);
    }

    public interface DismissListener {
        void onDialogDismissed(DialogId id);
    }

    /**
     * Null strings and a null imageType are left out instead of stored, so subclasses test each
     * key with containsKey and hide the matching view; id is always put, even when null. Example:
     * createArguments(id, null, "msg", null, "OK", null) yields only the keys id, message and ok.
     */
    public static Bundle createArguments(DialogId id, String title, String message,
            ImageDialogFragment.ImageType imageType, String ok, String ng) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("id", id);
        if (null != title) {
            arguments.putString("title", title);
        }
        if (null != ok) {
            arguments.putString("ok", ok);
        }
        if (null != ng) {
            arguments.putString("ng", ng);
        }
        if (null != message) {
            arguments.putString("message", message);
        }
        if (null != imageType) {
            arguments.putSerializable("image_type", imageType);
        }
        return arguments;
    }

    public final void applyPositiveButtonStyle() {
        // Requires arguments to be set already and must run before onCreateDialog reads them;
        // subclasses apply the value only when "ok" is also present.
        Bundle arguments = getArguments();
        arguments.putInt("positive_button_drawable", 2131230866);
        setArguments(arguments);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared first so the log exists only when this onCreate finds a matching id.
        pageViewLog = null;
        Bundle args = getArguments();
        if (args != null && args.containsKey("id")) {
            DialogId id = (DialogId) args.getSerializable("id");
            JustPuProfilePage page = null;
            if (id != null) {
                // Only the two best-match update ids get a page; any other id, or a null one,
                // leaves page null, so nothing is tracked and no log is built.
                switch (id) {
                    case PROFILE_SEARCH_FRAGMENT_BESTMATCH_MALE_UPDATE_INFO:
                    case PROFILE_SEARCH_FRAGMENT_BESTMATCH_FEMALE_UPDATE_INFO:
                        page = new JustPuProfilePage();
                        break;
                    default:
                        break;
                }
            }
            if (page != null) {
                trackItem(page);
                trackShown();
                pageViewLog = new OnlyOncePageViewLog(null, "2080508509");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent fragment takes precedence: when nested, the parent's activity is the dialog
        // context and only the parent is checked for the listener interfaces, even if the activity
        // implements them too.
        final Fragment parent = getParentFragment();
        final FragmentActivity act = getActivity();
        Dialog dialog = null;
        if (parent != null) {
            dialog = new AppCompatDialog(parent.getActivity(), 0);
            if (parent instanceof ButtonClickListener) {
                buttonListener = (ButtonClickListener) parent;
            }
            if (parent instanceof DismissListener) {
                dismissListener = (DismissListener) parent;
            }
        } else if (act != null) {
            dialog = new AppCompatDialog(act, 0);
            if (act instanceof ButtonClickListener) {
                buttonListener = (ButtonClickListener) act;
            }
            if (act instanceof DismissListener) {
                dismissListener = (DismissListener) act;
            }
        }

        final Window window = dialog.getWindow();
        if (window != null) {
            // Mask and value are both FLAG_FULLSCREEN, so only that flag is turned on and other
            // window flags stay as they were.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        return dialog;
    }

    public final void onPositiveClick(View v) {
        if (null != buttonListener) {
            // The id is read back from the arguments on each press, so it is the value
            // createArguments stored.
            buttonListener.onButtonClicked(v, (DialogId) getArguments().get("id"), Dialog.BUTTON_POSITIVE);
        }
        AnalyticsTracker tracker = this.tracker;
        // When the tracker's current page is a JustPuFormPage, the close button's target is
        // recorded as a click; a null tracker or any other page type skips this.
        PageBase current = tracker == null ? null : tracker.page;
        JustPuFormPage page = current instanceof JustPuFormPage ? (JustPuFormPage) current : null;
        if (page != null) {
            ClickTarget positive = page.getCloseButton();
            if (null != positive) {
                AnalyticsTracker clickTracker = this.tracker;
                if (clickTracker != null) {
                    clickTracker.trackClick(positive.container, positive.elementName, positive.index);
                }
            }

        }
        // Dismissing last lets the listener and tracking run first; dismissal then reaches
        // onDismiss and the dismiss listener.
        dismiss();
    }

    public final void onNeutralClick(View v) {

        if (null != buttonListener) {
            buttonListener.onButtonClicked(v, (DialogId) getArguments().get("id"), Dialog.BUTTON_NEUTRAL);
        }
        AnalyticsTracker tracker = this.tracker;
        PageBase current = tracker == null ? null : tracker.page;
        JustPuFormPage page = current instanceof JustPuFormPage ? (JustPuFormPage) current : null;
        if (page != null) {
            // The neutral press records the form page's profile button target rather than the
            // close button.
            ClickTarget target = page.getProfileButton();
            if (null != target) {
                AnalyticsTracker clickTracker = this.tracker;
                if (clickTracker != null) {
                    clickTracker.trackClick(target.container, target.elementName, target.index);
                }
            }
        }
        dismiss();
    }

    public final void onNegativeClick(View v) {

        if (null != buttonListener) {
            buttonListener.onButtonClicked(v, (DialogId) getArguments().get("id"), Dialog.BUTTON_NEGATIVE);
        }
        AnalyticsTracker tracker = this.tracker;
        PageBase current = tracker == null ? null : tracker.page;
        JustPuFormPage page = current instanceof JustPuFormPage ? (JustPuFormPage) current : null;
        if (page != null) {
            // The negative press records no click; it calls onLoaded on the form page instead.
            page.onLoaded();
        }
        dismiss();
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // Runs on every dismissal, including the one after each button press, so a host
        // implementing both interfaces gets onButtonClicked and then onDialogDismissed.
        if (null != dismissListener) {
            dismissListener.onDialogDismissed((DialogId) getArguments().get("id"));
        }
        super.onDismiss(dialog);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so the log is sent again each time the dialog resumes while it
        // is set.
        if (pageViewLog != null) {
            ErrorParser.sendPageView(pageViewLog);
        }
    }
}
