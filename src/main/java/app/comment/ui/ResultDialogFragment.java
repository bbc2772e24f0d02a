/*
 * Non-cancelable result dialog whose content depends on a type read from its arguments.
 * newInstance stores the type and an error message. onCreateView checks and binds the views, wires
 * the positive and answer buttons, then fills in text for type 1 (error message) or type 2 (fixed
 * strings). Only type 1 creates a page-view log, and onResume sends it when present.
 */
package app.comment.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import app.bestmatch.MultiActionClickListener;
import app.crypto2.ViewFinder;
import app.dialog.BaseDialogFragment;
import app.dialog.ViewClickListener;
import app.databinding.NiceLimitBinding;
import app.pageview.MiscPage;

import app.error.ErrorParser;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;

public class ResultDialogFragment extends BaseDialogFragment {
    public NiceLimitBinding binding;
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public int dialogType;
    public OnlyOncePageViewLog pageViewLog;

    /**
     * Instances get their type and message only through these arguments, which onCreateView reads
     * back under the same keys.
     */
    public static ResultDialogFragment newInstance(int i, String str) {
        ResultDialogFragment resultDialogFragment = new ResultDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type_dialog", i);
        bundle.putString("error_message", str);
        resultDialogFragment.setArguments(bundle);
        return resultDialogFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_result, viewGroup, false);
        // Each required view is looked up in turn; the id of a missing one is reported below.
        int id = R.id.answer_button;
        ImageButton find = (ImageButton) ViewFinder.find(inflate, R.id.answer_button);
        if (find != null) {
            id = R.id.positive_button;
            Button find2 = (Button) ViewFinder.find(inflate, R.id.positive_button);
            if (find2 != null) {
                id = R.id.end_button;
                Button find3 = (Button) ViewFinder.find(inflate, R.id.end_button);
                if (find3 != null) {
                    id = R.id.permission;
                    LinearLayout find4 = (LinearLayout) ViewFinder.find(inflate, R.id.permission);
                    if (find4 != null) {
                        id = R.id.photo_title;
                        TextView find5 = (TextView) ViewFinder.find(inflate, R.id.photo_title);
                        if (find5 != null) {
                            id = R.id.reason_subject;
                            TextView find6 = (TextView) ViewFinder.find(inflate, R.id.reason_subject);
                            if (find6 != null) {
                                this.binding = new NiceLimitBinding((FrameLayout) inflate, find, find2, find3, find4, find5, find6, 2);
                                // Title and message are stored the other way round from lookup
                                // order: reason_subject becomes the title and photo_title the
                                // message.
                                this.titleView = find6;
                                this.messageView = find5;
                                this.positiveButton = find2;
                                this.negativeButton = find3;
                                find2.setOnClickListener(new ViewClickListener(this, 4));
                                ((ImageButton) this.binding.answerButton).setOnClickListener(new MultiActionClickListener(this, 11));
                                // Back presses and outside touches do not dismiss this dialog.
                                setCancelable(false);
                                Bundle arguments = super.getArguments();
                                // A missing type defaults to 1, the error layout.
                                int i = arguments.getInt("type_dialog", 1);
                                this.dialogType = i;
                                if (i == 1) {
                                    String string = arguments.getString("error_message");
                                    // With a null or empty message, the default texts and the
                                    // negative button stay as inflated, but the page is still
                                    // tracked.
                                    if (!PartnerUtils.isNullOrEmpty(string)) {
                                        this.titleView.setText(PartnerUtils.getStringRes(R.string.nice_limit_error_title));
                                        this.messageView.setText(string);
                                        this.positiveButton.setText(PartnerUtils.getStringRes(R.string.ok));
                                        // Only the positive button remains, labelled OK.
                                        this.negativeButton.setVisibility(8);
                                    }
                                    trackItem(new MiscPage(1, "appeal2", null));
                                    trackShown();
                                    // Created only for type 1; for type 2 or any other value,
                                    // pageViewLog stays null.
                                    this.pageViewLog = new OnlyOncePageViewLog(null, "2080438860");
                                } else if (i == 2) {
                                    this.titleView.setText(PartnerUtils.getStringRes(R.string.nice_limit_description));
                                    this.messageView.setText(PartnerUtils.getStringRes(R.string.ng_user_error));
                                    this.positiveButton.setText(PartnerUtils.getStringRes(R.string.ok));
                                    this.negativeButton.setVisibility(8);
                                }
                                // Values other than 1 and 2 leave every view with its layout text.
                                return inflate;
                            }
                        }
                    }
                }
            }
        }
        // Any missing view stops creation, and id names the first one not found.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the binding together with the view hierarchy.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        OnlyOncePageViewLog onlyOncePageViewLog = this.pageViewLog;
        // Null for types without tracking, so nothing is sent for them.
        if (onlyOncePageViewLog != null) {
            ErrorParser.sendPageView(onlyOncePageViewLog);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        // Like BaseCommentFragment, the dialog has no title bar (feature 1) and a transparent
        // background, but here the soft input mode is left unchanged.
        onCreateDialog.requestWindowFeature(1);
        onCreateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return onCreateDialog;
    }
}
