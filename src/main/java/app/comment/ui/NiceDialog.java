/*
 * Shows a fixed-message nice dialog chosen by an integer id. newInstance packs the id with the
 * profile data into the arguments. onCreateView looks up the required views, sets texts,
 * visibility and click handlers for that id, and sets up tracking and a page view log that is sent
 * on each resume. Two public listeners receive the result of a relation update request. The
 * success listener stores the new nice status, shows a toast, posts a finish event and dismisses.
 * The error listener hands the parsed error to the inherited handler. Both clear the loading state
 * through setLoading.
 */
package app.comment.ui;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import adid.ToastUtils;

import androidx.activity.PartnerUtils;

import app.bestmatch.ClickHandler;
import app.bestmatch.MultiActionClickListener;

import app.crypto2.ViewFinder;

import app.databinding.PairDialogBinding;

import app.dialog.ViewClickListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.pageview.ArticlePage;
import app.pageview.MiscPage;
import app.pageview.PageBase;

import app.tracking.AppUtils;

import app.error.ErrorParser;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Nicable;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;

public class NiceDialog extends ProfileArgsFragment {
    /**
     * Zero matches no case in onCreateView, so no texts change and no tracking is set up.
     */
    public static final int NO_DIALOG_ID = 0;

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is valid only while the view exists.
     */
    public PairDialogBinding binding;

    public Button positiveButton;
    public Button negativeButton;
    public ImageView imageView;
    public TextView nameView;
    public TextView statusView;
    /**
     * Stays null when the id matched no case; onResume then sends nothing.
     */
    public OnlyOncePageViewLog pageViewLog;
    public int dialogId;
    public ProgressBar progressBar;
    /**
     * Latest value passed to setLoading, kept even while the dialog is not resumed.
     */
    public boolean loading;

    /**
     * Example: newInstance(2004, ...) stores 2004 under "id". onCreateView reads it to show the
     * delete title and description with the image and negative button hidden and the positive
     * button labelled close.
     */
    public static NiceDialog newInstance(final int dialogId, final Profile profile, final Nicable nicable, final MyProfile myprofile, final AgeVerify ageVerify, final String from_page_space_id) {
        final NiceDialog dialog = new NiceDialog();
        final Bundle bundle = ProfileArgsFragment.createArguments(from_page_space_id, ageVerify, myprofile, nicable, profile);
        bundle.putInt("id", dialogId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_nice_dialog, container, false);

        // 必須ビューが見つからなければ例外を投げる
        int missingId = R.id.button_nice_close;
        // The labelled block exits on the first view that is not found, and missingId then names
        // it in the exception thrown after the block.
        findViews:
        {
            final ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_nice_close);
            if (closeButton == null) {
                break findViews;
            }
            missingId = R.id.button_nice_positive;
            final Button positive = (Button) ViewFinder.findChildViewById(view, R.id.button_nice_positive);
            if (positive == null) {
                break findViews;
            }
            missingId = R.id.button_nice_negative;
            final Button negative = (Button) ViewFinder.findChildViewById(view, R.id.button_nice_negative);
            if (negative == null) {
                break findViews;
            }
            missingId = R.id.image_nice_benefit;
            final ImageView image = (ImageView) ViewFinder.findChildViewById(view, R.id.image_nice_benefit);
            if (image == null) {
                break findViews;
            }
            missingId = R.id.layout_nice_buttons;
            // This layout is only checked for presence and is not kept.
            if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_nice_buttons) == null) {
                break findViews;
            }
            missingId = R.id.progress_nice;
            final ProgressBar bar = (ProgressBar) ViewFinder.findChildViewById(view, R.id.progress_nice);
            if (bar == null) {
                break findViews;
            }
            missingId = R.id.text_nice_status;
            final TextView status = (TextView) ViewFinder.findChildViewById(view, R.id.text_nice_status);
            if (status == null) {
                break findViews;
            }
            missingId = R.id.text_nice_name;
            final TextView name = (TextView) ViewFinder.findChildViewById(view, R.id.text_nice_name);
            if (name == null) {
                break findViews;
            }

            // The binding holds the same views as the fields set below; click listeners are
            // attached through both.
            binding = new PairDialogBinding((FrameLayout) view, closeButton, positive, negative, image, bar, status, name);

            nameView = name;
            statusView = status;
            positiveButton = positive;
            negativeButton = negative;
            imageView = image;
            progressBar = bar;

            negativeButton.setOnClickListener(new ClickHandler(this, 9));
            ((Button) binding.positiveButton).setOnClickListener(new ViewClickListener(this, 6));
            ((ImageButton) binding.closeButton).setOnClickListener(new MultiActionClickListener(this, 13));

            // Back presses and outside taps do not close the dialog.
            setCancelable(false);

            // 引数から取得
            dialogId = getArguments().getInt("id");

            String screenType = null;
            String linkName = null;
            PageBase page = null;

            // An id with no case leaves the inflated layout unchanged and page null.
            switch (dialogId) {
                // Shows the refuse title and description, with the image and negative button
                // hidden and the positive button relabelled close.
                case 2003: {
                    screenType = "2080438857";
                    linkName = "nice_dialog";
                    page = new MiscPage(0, "srch_nice4", fromPageSpaceId);

                    imageView.setVisibility(View.GONE);
                    nameView.setText(PartnerUtils.getStringRes(R.string.nice_dialog_refuse_title));
                    statusView.setText(PartnerUtils.getStringRes(R.string.nice_dialog_refuse_desc));
                    positiveButton.setText(PartnerUtils.getStringRes(R.string.close));
                    negativeButton.setVisibility(View.GONE);
                    break;
                }

                case 2004: {
                    screenType = "2080438857";
                    linkName = "nice_dialog";
                    page = new MiscPage(0, "srch_nice5", fromPageSpaceId);

                    imageView.setVisibility(View.GONE);
                    nameView.setText(PartnerUtils.getStringRes(R.string.nice_dialog_delete_title));
                    statusView.setText(PartnerUtils.getStringRes(R.string.nice_dialog_delete_desc));
                    positiveButton.setText(PartnerUtils.getStringRes(R.string.close));
                    negativeButton.setVisibility(View.GONE);
                    break;
                }

                // 2005 and 2006 build identical dialogs in which both buttons stay visible with
                // new labels.
                case 2005:
                case 2006: {
                    screenType = "2080438857";
                    linkName = "nice_dialog";
                    page = new MiscPage(0, "srch_nice3", fromPageSpaceId);

                    imageView.setVisibility(View.GONE);
                    nameView.setText(PartnerUtils.getStringRes(R.string.nice_dialog_refuse_title));
                    statusView.setText(PartnerUtils.getStringRes(R.string.not_received_nice));
                    negativeButton.setText(PartnerUtils.getStringRes(R.string.long_cancel));
                    positiveButton.setText(PartnerUtils.getStringRes(R.string.nice_dialog_judge_cancel));
                    break;
                }

                case 2007: {
                    screenType = "2080438857";
                    linkName = "nice_dialog";
                    page = new MiscPage(0, "srch_nice7", fromPageSpaceId);

                    imageView.setVisibility(View.GONE);
                    nameView.setText(PartnerUtils.getStringRes(R.string.nice_dialog_invalid_message_title));
                    statusView.setText(PartnerUtils.getStringRes(R.string.nice_dialog_invalid_message_description));
                    negativeButton.setVisibility(View.GONE);
                    positiveButton.setText(PartnerUtils.getStringRes(R.string.close));
                    break;
                }

                // 2008 and 2009 share this layout and differ only in the parameter formatted into
                // the appended paragraph.
                case 2008:
                case 2009: {
                    screenType = "2080438857";
                    linkName = "nice_dialog";
                    page = new MiscPage(0, "srch_nice6", fromPageSpaceId);

                    imageView.setVisibility(View.GONE);
                    nameView.setText(PartnerUtils.getStringRes(R.string.nice_dialog_invalid_message_title));
                    // Example: for 2008 the text is the invalid-message description, a blank line,
                    // then the blocked-match string formatted with param1; 2009 uses param2
                    // instead.
                    final StringBuilder buf = new StringBuilder(PartnerUtils.getStringRes(R.string.nice_dialog_invalid_message_description));
                    buf.append("\n\n");
                    if (dialogId == 2008) {
                        buf.append(PartnerUtils.getFormattedString(R.string.nice_dialog_blocked_match_nice, PartnerUtils.getStringRes(R.string.nice_dialog_blocked_match_nice_param1)));
                    } else if (dialogId == 2009) {
                        buf.append(PartnerUtils.getFormattedString(R.string.nice_dialog_blocked_match_nice, PartnerUtils.getStringRes(R.string.nice_dialog_blocked_match_nice_param2)));
                    }

                    statusView.setText(buf.toString());
                    negativeButton.setText(PartnerUtils.getStringRes(R.string.long_pending));
                    positiveButton.setText(PartnerUtils.getStringRes(R.string.long_block));

                    break;
                }

                // Image-only variant: the name and status texts and the positive button are
                // hidden, leaving the image and a cancel button.
                case 2100: {
                    screenType = "2080467969";
                    linkName = null;
                    page = new ArticlePage(fromPageSpaceId);

                    nameView.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);

                    // myProfile must be in the arguments for this id, since its gender selects one
                    // of the two benefit images.
                    if (AppUtils.isTwoFlag(myProfile.getGender())) {
                        imageView.setImageDrawable(PartnerUtils.getDrawableRes(R.drawable.icon_benefit_nice_twoflag));
                    } else {
                        imageView.setImageDrawable(PartnerUtils.getDrawableRes(R.drawable.icon_benefit_nice_oneflag));
                    }

                    negativeButton.setText(PartnerUtils.getStringRes(R.string.cancel));
                    positiveButton.setVisibility(View.GONE);
                    break;
                }
            }

            // Tracking runs only when a case chose a page. The same linkName and screenType feed
            // the page view log sent in onResume; for 2100 the link name is null.
            if (page != null) {
                trackItem(page);
                trackShown();
                pageViewLog = new OnlyOncePageViewLog(linkName, screenType);
            }
            return view;
        }
        // Reports the resource name of the first required view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // No reference to the destroyed views remains after this.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sends the log on every resume when onCreateView chose a page.
        if (pageViewLog != null) {
            ErrorParser.sendPageView(pageViewLog);
        }
    }

    public final Response.Listener<PutRelation> onProfileListener = new Response.Listener<PutRelation>() {
        @Override
        public void onResponse(final PutRelation response) {
            // A reply that arrives when the dialog is no longer resumed is dropped without
            // clearing loading or updating the profile.
            if (!isResumed()) {
                return;
            }
            NiceDialog.this.setLoading(false);
            // The same profile instance is posted below, so receivers of the event see the new
            // nice status.
            profile.setNiceStatus(response.getNiceStatus());
            ToastUtils.showMessage(1);
            showAgeVerifyIfNeeded();

            ViewFinder.getEventBus().post(R.id.nice_single_send_finish_event, profile);
            dismiss();
        }
    };

    public final app.callback.ErrorCallback onNiceListener = new app.callback.ErrorCallback(this) {
        @Override
        public void onErrorResponse(final VolleyError error) {

            // The inherited handleError runs before loading is cleared. Unlike the success path,
            // this runs even when the dialog is not resumed.
            final ErrorData errorData = ErrorParser.parse(error);
            handleError(errorData);
            NiceDialog.this.setLoading(false);
        }
    };

    /**
     * The flag is always stored, but the progress bar changes only while resumed. Example:
     * setLoading(true) while paused records true and leaves the bar as it was.
     */
    public final void setLoading(final boolean loading) {
        this.loading = loading;
        if (isResumed()) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

}
