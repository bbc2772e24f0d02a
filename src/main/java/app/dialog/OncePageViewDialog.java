/*
 * Shows a borderless, title-less dialog with a close button, two buttons and an icon, built from
 * an inflated layout. When created, it stores the current time under "last_show_datetime" in
 * ReviewPrefs, tracks a MiscPage item and builds a page-view log that onResume sends. onPause
 * dismisses the dialog, so it closes whenever it leaves the foreground.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bestmatch.ClickHandler;
import app.bestmatch.MultiActionClickListener;
import app.items.ProfileItemBinding;
import app.classification.ReviewPrefs;
import app.crypto2.ViewFinder;
import app.error.ErrorParser;
import app.pageview.MiscPage;

import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;

public class OncePageViewDialog extends BaseDialogFragment {

    public ProfileItemBinding binding;
    public OnlyOncePageViewLog pageViewLog;

    /**
     * Added to 4 in onCreate, so MiscPage receives 4.
     */
    public static final int INITIAL = 0;

    public OncePageViewDialog() {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 最終表示日時を保存
        long currentTime = System.currentTimeMillis();
        // The timestamp is in epoch milliseconds and is rewritten on every onCreate; apply()
        // writes it asynchronously.
        ReviewPrefs.prefs.edit().putLong("last_show_datetime", currentTime).apply();

        MiscPage item = new MiscPage(INITIAL + 4);
        trackItem(item);
        trackShown();

        // Built once here but sent on each onResume.
        pageViewLog = new OnlyOncePageViewLog(null, "2080462018");
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131493029, container, false);
        // missingId always holds the id of the view being looked up, so the exception after the
        // nested checks names the first view that was not found.
        int missingId = 2131296420;
        ImageButton closeView = (ImageButton) ViewFinder.findChildViewById(rootView, 2131296420);
        if (closeView != null) {
            missingId = 2131296450;
            View okView = (Button) ViewFinder.findChildViewById(rootView, 2131296450);
            if (okView != null) {
                missingId = 2131296480;
                Button ngView = (Button) ViewFinder.findChildViewById(rootView, 2131296480);
                if (ngView != null) {
                    missingId = 2131296799;
                    ImageView iconView = (ImageView) ViewFinder.findChildViewById(rootView, 2131296799);
                    if (iconView != null) {
                        binding = new ProfileItemBinding((FrameLayout) rootView, closeView, okView, ngView, iconView, 2);

                        // The OK button gets its listener directly; the other two are read back
                        // from the binding after it is built.
                        okView.setOnClickListener(new ClickHandler(this, 5));
                        ((Button) binding.ng).setOnClickListener(new ViewClickListener(this, 2));
                        ((ImageButton) binding.positiveIcon).setOnClickListener(new MultiActionClickListener(this, 9));

                        return rootView;
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window feature has to be requested before the dialog's content is set, which is why
        // it is done right after creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public final void onResume() {
        super.onResume();

        ErrorParser.sendPageView(pageViewLog);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // dismissAllowingStateLoss does not throw if the fragment's state has already been saved,
        // which can happen during onPause.
        dismissAllowingStateLoss();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding stops it holding onto views after the fragment's view is destroyed.
        binding = null;
    }
}
