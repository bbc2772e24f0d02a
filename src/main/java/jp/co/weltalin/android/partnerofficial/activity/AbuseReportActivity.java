/*
 * Screen for reporting a user's profile, a message or a post. The report type, profile and target
 * ID come from the launch extras or from saved state. Reasons chosen in a
 * ClassificationMultiChoiceDialog arrive through onSelectionConfirmed, and the comment field shows
 * a remaining count against 200. The restored flag, set in onRestoreInstanceState, decides whether
 * onResume rebuilds the form from saved fields or reads the extras again. A confirmed dialog makes
 * onButtonClicked send the report. Its reply reaches ReportSubmitCallback, which either sends a
 * relation request for the hide or block choice or shows a toast and closes.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.activity.PartnerUtils;

import app.api.request.PidRelationRequest;
import app.api.request.RequestDispatcher;
import app.callback.ErrorCallback;
import app.classification.ClassificationFormatter;
import app.databinding.AbuseReportBinding;
import app.dialog.ClassificationMultiChoiceDialog;
import app.handlers.AbuseReportClickListener;
import app.handlers.AbuseReportClickListener2;
import app.handlers.AbuseReportDialogClickListener;
import app.handlers.AbuseReportTextWatcher;
import app.handlers.DrawableImageCallback;
import app.image.ImageLoader;
import loading.LoadingLayoutBinding;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.ParseError;
import app.photo.ResourceUtils;
import app.request.AbuseReportRequest;
import adid.ToastUtils;
import app.crypto2.ViewFinder;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

import org.json.JSONException;

/**
 * Implements the multi-choice callback so the reason dialog can hand its confirmed or cancelled
 * selection straight back to this activity.
 */
public class AbuseReportActivity extends BaseActivity implements ClassificationMultiChoiceDialog.MultiChoiceCallback {
    public static final int DEFAULT_TYPE = 0;
    public AbuseReportBinding binding;
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView reasonView;
    public EditText commentInput;
    public ImageView hideIcon;
    public TextView hideLabel;
    public ImageView blockIcon;
    public TextView blockLabel;
    public RelativeLayout progressLayout;

    /**
     * Reported user's profile; when it is null, updateProfileView shows the error view in place of
     * the scrolling form.
     */
    public Profile profile;

    /**
     * Set only for report type 2, from the post_id extra or saved state, and sent as the last
     * argument of the post report JSON.
     */
    public String postId;

    /**
     * Set only for report type 1, from the mid extra or saved state.
     */
    public String messageId;

    /**
     * 0 is a profile report, 1 a message report and 2 a post report, matching the kind strings
     * onButtonClicked sends; for any other value the subtitle is blank.
     */
    public int reportType;

    /**
     * onClickInVisibleOrBlock clears the other flag before toggling one, so taps never leave both
     * true.
     */
    public boolean hideChecked;
    public boolean blockChecked;

    /**
     * Reason codes from the last confirmed selection; null until a selection is confirmed or
     * restored from saved state.
     */
    public ArrayList<String> reportContents;
    /**
     * Read only on restore: it holds the comment text saved from the field, and onResume writes it
     * back.
     */
    public String reportReason;

    /**
     * True once saved state was applied, which makes onResume skip the launch extras.
     */
    public boolean restored = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every view is looked up by ID before the binding is built, so a layout missing any one
        // of them fails here with its resource name rather than later with a bare null.
        View root = getLayoutInflater().inflate(2131492893, null, false);
        Button button = (Button) requireView(root, 2131296410);
        Button button1 = (Button) requireView(root, 2131296448);
        ImageButton imageButton = (ImageButton) requireView(root, 2131296471);
        EditText editText = (EditText) requireView(root, 2131296613);
        ImageView imageView = (ImageView) requireView(root, 2131296723);
        ImageView imageView1 = (ImageView) requireView(root, 2131296755);
        CircleImageView circleImageView = (CircleImageView) requireView(root, 2131296795);
        FrameLayout frameLayout = (FrameLayout) requireView(root, 2131296842);
        RelativeLayout blockLayout = (RelativeLayout) requireView(root, R.id.block_layout);
        LinearLayout linearLayout = (LinearLayout) requireView(root, 2131296892);
        RelativeLayout hideLayout = (RelativeLayout) requireView(root, R.id.hide_layout);
        LoadingLayoutBinding progress = new LoadingLayoutBinding((RelativeLayout) requireView(root, 2131296978));
        LinearLayout linearLayout1 = (LinearLayout) requireView(root, 2131296988);
        RelativeLayout rootLayout = (RelativeLayout) root;
        ScrollView scrollView = (ScrollView) requireView(root, 2131297246);
        // These views must exist in the layout but are not kept
        requireView(root, 2131297360);
        requireView(root, 2131297361);
        requireView(root, 2131297362);
        requireView(root, 2131297363);
        TextView textView = (TextView) requireView(root, 2131297364);
        requireView(root, 2131297365);
        TextView textView1 = (TextView) requireView(root, 2131297368);
        TextView textView2 = (TextView) requireView(root, 2131297392);
        TextView textView3 = (TextView) requireView(root, 2131297393);
        TextView textView4 = (TextView) requireView(root, 2131297418);
        TextView textView5 = (TextView) requireView(root, 2131297511);
        TextView textView6 = (TextView) requireView(root, 2131297512);
        TextView textView7 = (TextView) requireView(root, 2131297596);
        TextView textView8 = (TextView) requireView(root, 2131297681);
        TextView textView9 = (TextView) requireView(root, 2131297682);
        TextView textView10 = (TextView) requireView(root, 2131297720);
        requireView(root, R.id.toolbar);

        // The arguments are positional, so their order must match the binding constructor's
        // parameter order.
        binding = new AbuseReportBinding(rootLayout, button, button1, imageButton, editText,
                imageView, imageView1, circleImageView, frameLayout, blockLayout, linearLayout,
                hideLayout, progress, linearLayout1, scrollView, textView, textView1, textView2,
                textView3, textView4, textView5, textView6, textView7, textView8, textView9,
                textView10);
        setContentView(rootLayout);

        // These views are cached in fields because the update methods and toggles use them on
        // every call.
        avatarView = (CircleImageView) binding.avatarImage;
        nameView = (TextView) binding.nameText;
        reasonView = (TextView) binding.reasonText;
        commentInput = (EditText) binding.commentEdit;
        hideIcon = binding.hideIcon;
        hideLabel = binding.hideLabel;
        blockIcon = binding.blockIcon;
        blockLabel = binding.blockLabel;
        progressLayout = (RelativeLayout) ((LoadingLayoutBinding) binding.progress).root;

        ((Button) binding.sendButton).setOnClickListener(new AbuseReportClickListener(this, 0));
        binding.reasonLayout.setOnClickListener(new AbuseReportDialogClickListener(this, 0));
        ((RelativeLayout) binding.hideLayout).setOnClickListener(new AbuseReportClickListener2(this, 0));
        ((RelativeLayout) binding.blockLayout).setOnClickListener(new AbuseReportClickListener(this, 1));
        binding.cancelButton.setOnClickListener(new AbuseReportDialogClickListener(this, 1));
        ((ImageButton) binding.closeButton).setOnClickListener(new AbuseReportClickListener2(this, 1));
        ((EditText) binding.commentEdit).addTextChangedListener(new AbuseReportTextWatcher(this));
    }

    // Throws if a view required by the layout is missing
    private static View requireView(View root, int id) {
        // getResourceName is only reached on failure, where it turns the numeric ID into a
        // readable name for the exception message.
        View view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate and before onResume, so the fields and the restored
        // flag are already set when onResume picks its branch.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            restored = true;
            reportType = savedInstanceState.getInt("abuse_report_type");
            profile = savedInstanceState.getParcelable("profile");
            // Only the ID for the current type was saved, so only that one is read and the other
            // stays null.
            switch (reportType) {
                case 1:
                    messageId = savedInstanceState.getString("mid");
                    break;
                case 2:
                    postId = savedInstanceState.getString("post_id");
                    break;
            }

            // report_content is absent when no selection was saved, which leaves reportContents
            // null.
            reportContents = savedInstanceState.getStringArrayList("report_content");
            reportReason = savedInstanceState.getString("report_reason");

            hideChecked = savedInstanceState.getBoolean("hide");
            blockChecked = savedInstanceState.getBoolean("block");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The keys written here are the ones onRestoreInstanceState reads back, and the type and
        // profile keys match the launch extras.
        super.onSaveInstanceState(outState);
        outState.putInt("abuse_report_type", reportType);
        outState.putParcelable("profile", profile);
        if (reportType == 1) {
            outState.putString("mid", messageId);
        } else if (reportType == 2) {
            outState.putString("post_id", postId);
        }

        if (reportContents != null) {
            outState.putStringArrayList("report_content", reportContents);
        }
        // The comment is taken from the field rather than from reportReason, so text typed since
        // the last restore survives recreation.
        outState.putString("report_reason", commentInput.getText().toString());

        outState.putBoolean("hide", hideChecked);
        outState.putBoolean("block", blockChecked);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (restored) {
            updateProfileView();
            // Reasons are redrawn only for a saved non-empty selection, and the classification
            // list is chosen by type so that codes map to the right labels.
            if (reportContents != null && !reportContents.isEmpty()) {
                switch (reportType) {
                    case 0:
                        updateReasonText(ClassificationName.report_profile_reason, reportContents);
                        break;
                    case 1:
                        updateReasonText(ClassificationName.report_msg_reason, reportContents);
                        break;
                    case 2:
                        updateReasonText(ClassificationName.report_post_reason, reportContents);
                        break;
                }
            }
            commentInput.setText(reportReason);
            // This puts the cursor after the restored text; for example, 12 characters give
            // selection 12.
            commentInput.setSelection(reportReason.length());
            // Only the turned-on state needs restoring here, applying the same visible icon and
            // black label that a tap sets.
            if (blockChecked) {
                blockIcon.setVisibility(View.VISIBLE);
                blockLabel.setTextColor(PartnerUtils.getColorRes(R.color.app_black));
            }
            if (hideChecked) {
                hideIcon.setVisibility(View.VISIBLE);
                hideLabel.setTextColor(PartnerUtils.getColorRes(R.color.app_black));
            }
        } else {
            // On a first launch, both abuse_report_type and profile must be present, otherwise the
            // screen closes before any field is read.
            Bundle extras = RoutingManager.IntentExtras.getBundle(getIntent());
            if (extras == null || !(extras.containsKey("abuse_report_type")
                        && extras.containsKey("profile"))) {
                finish();
                return;
            }
            reportType = extras.getInt("abuse_report_type");
            profile = extras.getParcelable("profile");

            // Message and post reports also check for their own ID extra before reading it.
            switch (reportType) {
                case 1:
                    if (!extras.containsKey("mid")) finish();
                    messageId = extras.getString("mid");
                    break;
                case 2:

                    if (!extras.containsKey("post_id")) finish();
                    postId = extras.getString("post_id");
                    break;
            }
            // The count reflects the text already in the field, 200 - 0 on a fresh form.
            updateRemainingCount(commentInput.getText().length());
            updateProfileView();
        }
        TextView header = (TextView) binding.subtitleText;
        // Profile and message reports share one subtitle, and only a post report uses its own.
        switch (reportType) {
            case 0:
            case 1:
                header.setText(PartnerUtils.getStringRes(R.string.name_abuse_report_target_a_in_home_subTitle));
                break;
            case 2:
                header.setText(PartnerUtils.getStringRes(R.string.name_post_report_subTitle));
                break;
            default:
                header.setText("");
        }

        // Each note is a bold list title followed by its plain body text.
        binding.firstNoteText.setText(buildBoldText(
                    PartnerUtils.getStringRes(R.string.name_abuse_report_target_a_in_home_listTitle),
                    PartnerUtils.getStringRes(R.string.name_abuse_report_target_a_in_home_listBody)));

        binding.secondNoteText.setText(buildBoldText(
                    PartnerUtils.getStringRes(R.string.name_abuse_report_target_b_in_home_listTitle),
                    PartnerUtils.getStringRes(R.string.name_abuse_report_target_b_in_home_listBody)));
    }

    /**
     * Handles taps on the block and hide rows as two toggles. Tapping one row first clears the
     * other and then flips its own state. For example, with hide on, tapping block hides the hide
     * icon, greys its label and clears hideChecked, then shows the block icon, blackens its label
     * and sets blockChecked. Tapping block again turns it off and leaves both off. Views with any
     * other ID change nothing.
     */
    public void onClickInVisibleOrBlock(View view) {
        switch (view.getId()) {
            case R.id.block_layout:
                if (hideChecked) {
                    hideIcon.setVisibility(View.INVISIBLE);
                    hideLabel.setTextColor(PartnerUtils.getColorRes(R.color.app_light_gray));
                    hideChecked = false;
                }
                if (blockChecked) {
                    blockIcon.setVisibility(View.INVISIBLE);
                    blockLabel.setTextColor(PartnerUtils.getColorRes(R.color.app_light_gray));
                    blockChecked = false;
                } else {
                    blockIcon.setVisibility(View.VISIBLE);
                    blockLabel.setTextColor(PartnerUtils.getColorRes(R.color.app_black));
                    blockChecked = true;
                }
                break;
            case R.id.hide_layout:
                if (blockChecked) {
                    blockIcon.setVisibility(View.INVISIBLE);
                    blockLabel.setTextColor(PartnerUtils.getColorRes(R.color.app_light_gray));
                    blockChecked = false;
                }
                if (hideChecked) {
                    hideIcon.setVisibility(View.INVISIBLE);
                    hideLabel.setTextColor(PartnerUtils.getColorRes(R.color.app_light_gray));
                    hideChecked = false;
                } else {
                    hideIcon.setVisibility(View.VISIBLE);
                    hideLabel.setTextColor(PartnerUtils.getColorRes(R.color.app_black));
                    hideChecked = true;
                }
        }
    }

    /**
     * Builds launch extras for a post report: type 2, the profile and post_id, which are the keys
     * onResume checks for that type.
     */
    public static Bundle createArguments(Profile profile, String postId) {
        Bundle arguments = new Bundle();
        arguments.putInt("abuse_report_type", 2);
        arguments.putParcelable("profile", profile);
        arguments.putString("post_id", postId);
        return arguments;
    }

    /**
     * Concatenates both strings and makes only the first bold. For example, "Title" and ": body"
     * give "Title: body" with characters 0 to 5 in bold. The exclusive flags keep text inserted at
     * either edge of the span from turning bold.
     */
    public final SpannableStringBuilder buildBoldText(String first, String second) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(first + second);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Shows the characters left out of 200; for example, 35 typed characters give 165.
     */
    public final void updateRemainingCount(int entryCount) {
        ((TextView)binding.countText).setText(PartnerUtils.getFormattedString(R.string.name_post_report_textNumber, 200 - entryCount));
    }

    public final void updateProfileView() {
        if (profile == null) {
            ((ScrollView)binding.scrollView).setVisibility(View.GONE);
            binding.errorView.setVisibility(View.VISIBLE);
            return;
        }

        int visibility = View.VISIBLE;
        // A non-null getIs24hWithdrawal switches to a reduced header: the name is invisible, a
        // fixed avatar is shown, and the location and its separator are gone.
        if (profile.getIs24hWithdrawal() == null) {
            // The gender-based placeholder is either shown directly when there is no photo URL or
            // passed to DrawableImageCallback along with the URL load.
            Drawable placeholderIcon = PartnerUtils.getDrawableRes(
                    ResourceUtils.getAvatarResId(profile.getGender(), 8));
            if (profile.getMainPhoto() != null
                    && !PartnerUtils.isNullOrEmpty(profile.getMainPhoto().getUrl())) {
                ImageLoader.withActivity(this)
                    .loadUrlWithCallback(avatarView, profile.getMainPhoto().getUrl(),
                            new DrawableImageCallback(placeholderIcon));
            } else {
                avatarView.setImageDrawable(placeholderIcon);
                avatarView.setVisibility(View.VISIBLE);
            }
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(profile.getNickName().getValue());
            binding.locationText.setText(ClassificationFormatter.getName(
                        profile.getLocId(), ClassificationName.locid_short));
        } else {
            visibility = View.GONE;
            nameView.setVisibility(View.INVISIBLE);
            avatarView.setImageDrawable(
                    PartnerUtils.getDrawableRes(R.drawable.default_avatar2_read_photo));
            avatarView.setVisibility(View.VISIBLE);
        }
        // The age is filled in on both branches; only the location row depends on the branch,
        // through visibility.
        binding.ageText.setText(PartnerUtils.getFormattedString(R.string.name_user_profile_textNumber, profile.getAge()));
        binding.locationText.setVisibility(visibility);
        binding.locationSeparator.setVisibility(visibility);
    }

    /**
     * An empty list restores the default tap prompt and its colour. Otherwise the codes are turned
     * into names from the given classification list and joined with ", ".
     */
    public final void updateReasonText(ClassificationName type, ArrayList<String> contents) {
        if (contents.isEmpty()) {
            reasonView.setText(PartnerUtils.getStringRes(R.string.name_abuse_report_target_b_tap_default));
            reasonView.setTextColor(PartnerUtils.getColorRes(2131100328));
        } else {
            reasonView.setText(PartnerUtils.join(", ",
                      ClassificationFormatter.getNames(
                          q_2.A0(contents, ","), type)));
            reasonView.setTextColor(PartnerUtils.getColorRes(R.color.app_black));
        }
    }

    @Override
    public final void onSelectionConfirmed(
            ClassificationName selectionType, ArrayList<String> contents) {
        // The list is kept so that both the saved state and the report request use the same
        // confirmed codes.
        reportContents = contents;
        updateReasonText(selectionType, contents);
    }

    @Override
    public final void onSelectionCancelled() {}

    @Override
    public final void onButtonClicked(View view, DialogId id, int which) {
        // Only the positive button of the report confirm dialog sends anything; other dialog IDs
        // go to the base handling.
        switch (id) {
            case ABUSE_REPORT_ACTIVITY_CONFIRM:
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    // The progress layout covers the form until errorCallback hides it after a
                    // failure.
                    progressLayout.setVisibility(View.VISIBLE);
                    RequestDispatcher dispatcher = new RequestDispatcher(BaseActivity.REQUEST_CODE);
                    Response.Listener callback = reportCallback;
                    ErrorCallback errorCallback = this.errorCallback;
                    // Each type sends the reporter target pid, its kind string, the selected codes
                    // and the comment; message reports add messageId in the fifth position, and
                    // post reports add postId in the sixth.
                    switch (reportType) {
                        case 1:
                            try {
                                AbuseReportRequest messageRequest =
                                    new AbuseReportRequest(errorCallback, callback,
                                            AbuseReportRequest.buildReportJson(profile.getPid(),
                                                "message",
                                                q_2.A0(reportContents, ","), commentInput.getText().toString(),
                                                messageId, null).toString());

                                // The timeout policy is applied before the request is queued,
                                // because execute sends it with whatever policy it has then.
                                RequestDispatcher.applyTimeoutPolicy(messageRequest);
                                dispatcher.execute(messageRequest);
                            } catch (JSONException e) {
                                // A JSON build failure goes through the same errorCallback as a
                                // network error, so the progress layout is hidden in both cases.
                                errorCallback.onErrorResponse(new ParseError(e));
                            }
                            break;
                        case 0:
                            try {
                                AbuseReportRequest profileRequest =
                                    new AbuseReportRequest(errorCallback, callback,
                                            AbuseReportRequest.buildReportJson(profile.getPid(),
                                                "profile",
                                                q_2.A0(
                                                    reportContents, ","), commentInput.getText().toString(),
                                                null, null).toString());

                                RequestDispatcher.applyTimeoutPolicy(profileRequest);
                                dispatcher.execute(profileRequest);
                            } catch (JSONException e) {
                                errorCallback.onErrorResponse(new ParseError(e));
                            }
                            break;
                        case 2:
                            try {
                                AbuseReportRequest postRequest =
                                    new AbuseReportRequest(errorCallback, callback,
                                            AbuseReportRequest.buildReportJson(
                                                profile.getPid(), "post",
                                                q_2.A0(reportContents, ","), commentInput.getText().toString(),
                                                null, postId).toString());

                                RequestDispatcher.applyTimeoutPolicy(postRequest);
                                dispatcher.execute(postRequest);
                            } catch (JSONException e) {
                                errorCallback.onErrorResponse(new ParseError(e));
                            }
                            break;
                    }
                }
                break;
            default:
                super.onButtonClicked(view, id, which);
                break;
        }
    }

    /**
     * The field initializer creates the inner listener bound to this activity; every report
     * request is given this same instance.
     */
    public final Response.Listener reportCallback = new ReportSubmitCallback();

    /** Listener of the report request; the relation listeners reach the screen through activity. */
    public final class ReportSubmitCallback implements Response.Listener<Void> {
        public final AbuseReportActivity activity = AbuseReportActivity.this;

        @Override
        public void onResponse(Void nothing) {
            // The hide choice is checked before block, though the toggles keep at most one of them
            // on. Both relation requests pass errorCallback, so a failure there also hides the
            // progress layout.
            if (hideChecked) {
                (new PidRelationRequest(BaseActivity.REQUEST_CODE))
                    .unfollow(errorCallback, new AbuseReportSuccessListener(this), profile.getPid());
            } else if (blockChecked) {
                (new PidRelationRequest(BaseActivity.REQUEST_CODE))
                    .follow(errorCallback, new AbuseReportFailureListener(this), profile.getPid());
            } else {
                // If the activity is not resumed, both the toast and finish are skipped, and the
                // screen stays open.
                if (!isResumed) return ;
                ToastUtils.showToast(0, PartnerUtils.getStringRes(R.string.name_abuse_report_success_message));
                finish();
            }
        }
    }

    /**
     * The base error handling always runs first, and the progress layout is hidden only while the
     * activity is resumed.
     */
    public final ErrorCallback errorCallback = new ErrorCallback(this) {
        @Override
        public void onErrorResponse(VolleyError e) {
            super.onErrorResponse(e);
            if (!isResumed) return ;
            progressLayout.setVisibility(View.GONE);
        }
    };

}
