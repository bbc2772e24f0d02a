/*
 * Hosts the nice flow in a title-less, transparent, non-cancelable dialog. On each resume with no
 * status loaded yet, it shows a spinner and asks the server for the target profile's nice status.
 * The reply goes to NiceStatusCallback or NiceErrorCallback, which fill the container with a
 * confirm, appeal or error view and size it through updateContainerSize; both callbacks read and
 * write this dialog's public fields. Arguments must be set before onCreate and must include the
 * profile, since onResume reads its pid. Pausing dismisses the dialog, so a reply arriving
 * afterwards finds it not resumed and is dropped.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.PartnerUtils;

import app.api.request.RequestDispatcher;
import app.api.request.SettingsApi;

import app.bestmatch.ClickHandler;

import app.crypto2.ViewFinder;

import app.dialog.BaseDialogFragment;


import app.nice.confirm.NiceConfirmController;

import app.request.NicableRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Nicable;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.enums.NiceStatus;
import jp.co.weltalin.android.partnerofficial.view.nice.NiceErrorView;

/**
 * Nice系の基底ダイアログクラス
 */
public class NiceBaseDialog extends BaseDialogFragment {

    /**
     * Reason keys listed here make NiceStatusCallback ignore the returned status and show the
     * error view, exactly as for status "9"; the list cannot be modified.
     */
    public static final List<String> SKIP_STATUSES;

    static {
        List<String> statuses = new ArrayList<>();
        statuses.add("block");
        statuses.add("judge");
        statuses.add("appealed");
        statuses.add("matched");
        statuses.add("not_exists");
        SKIP_STATUSES = Collections.unmodifiableList(statuses);
    }

    public Profile profile;
    public MyProfile myProfile;
    public AgeVerify ageVerify;
    public RelativeLayout container;
    public ProgressBar progressBar;

    /**
     * Source page id, passed on to the confirm controller and the appeal page for tracking.
     */
    public String fromPageSpaceId;

    /**
     * Last status reply. It stays null until NiceStatusCallback stores one and is reset to null by
     * NiceErrorCallback, and onResume sends a new request only while it is null.
     */
    public Nicable nicable;
    public SettingsApi repository;
    /**
     * Set when status "0" or "1" shows the confirm view; DismissListener reads its requesting
     * flag.
     */
    public NiceConfirmController confirmView;

    /**
     * Created by the first successful status reply and handed to the confirm controller and the
     * appeal holder.
     */
    public DismissListener dismissListener;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field read here stays null.
        final Bundle args = getArguments();
        if (args != null) {
            profile = (Profile) args.getParcelable("profile");
            myProfile = (MyProfile) args.getParcelable("myprofile");
            ageVerify = (AgeVerify) args.getParcelable("ageverify");
            fromPageSpaceId = args.getString("from_page_space_id");
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // No title bar and a transparent window background, so only the inflated layout is drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nice_base_dialog, container, false);

        // 必須ビューが見つからなければ例外を投げる
        int missingId = R.id.closeButton;
        // The labelled block exits on the first view that is not found, and missingId then names
        // that view in the exception thrown after the block.
        findViews:
        {
            ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.closeButton);
            if (closeButton == null) {
                break findViews;
            }
            missingId = R.id.container;
            RelativeLayout layout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.container);
            if (layout == null) {
                break findViews;
            }
            missingId = R.id.progressBar;
            ProgressBar bar = (ProgressBar) ViewFinder.findChildViewById(view, R.id.progressBar);
            if (bar == null) {
                break findViews;
            }
            FrameLayout root = (FrameLayout) view;
            this.progressBar = bar;
            this.container = layout;

            closeButton.setOnClickListener(new ClickHandler(this, 10));

            // Back presses and outside taps do not close the dialog.
            setCancelable(false);

            return view;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Any pause closes the dialog, even after state has been saved. Pending replies are then
        // ignored because both callbacks require isResumed.
        this.dismissAllowingStateLoss();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // 表示するビューがない場合ステータスを取得する
        if (nicable == null) {
            this.progressBar.setVisibility(View.VISIBLE);
            // The repository is built once and reused on later resumes.
            if (this.repository == null) {
                getActivity();
                this.repository = new SettingsApi(BaseActivity.REQUEST_CODE);
            }

            RequestDispatcher dispatcher = this.repository;
            String pid = profile.getPid();
            NiceStatusCallback statusCallback = new NiceStatusCallback(this);
            NiceErrorCallback errorCallback = new NiceErrorCallback(this);
            // The reply runs NiceStatusCallback on success or NiceErrorCallback on failure.
            dispatcher.execute(new NicableRequest(errorCallback, statusCallback, pid));
        }
    }

    /**
     * エラー表示の生成
     *
     * @param errorString エラーメッセージ
     * @return エラー表示
     */
    public final NiceErrorView createErrorView(String errorString) {
        final NiceErrorView v = (NiceErrorView) LayoutInflater.from(getContext()).inflate(R.layout.view_nice_error, null);

        // Stays empty when nicable is null and for statuses other than "0", "1" and "2".
        String statusMessage = "";

        v.setProfileView(this.profile);

        // ステータスエラーのときヘッダ表示調整
        if (nicable != null) {
            switch (nicable.getStatus()) {
                case "0":
                case "1":
                    // Example: status "1" with the profile's nice status NICE_TO_ME picks the
                    // received text; any other nice status picks the sent text. Either one is then
                    // formatted into the popup base string.
                    int statusStringId = NiceStatus.NICE_TO_ME.equals(this.profile.getNiceStatus()) ? R.string.nice_status_received : R.string.nice_status_sent;
                    statusMessage = PartnerUtils.getFormattedString(R.string.set_nice_popup_base, PartnerUtils.getStringRes(statusStringId));
                    break;

                case "2":
                    statusMessage = PartnerUtils.getStringRes(R.string.reason_cant_nice) + "\n" + PartnerUtils.getStringRes(R.string.reason_nice_limit);
                    break;

                // Any other status hides the profile part of the error view.
                default:
                    v.hideProfileViews();
                    break;
            }
        } else {
            // NiceErrorCallback clears nicable before calling here, so request failures always
            // take this branch.
            v.hideProfileViews();
        }

        v.setTextNiceSend(statusMessage);
        v.setErrorText(errorString);

        return v;
    }

    /**
     * ダイアログのViewの最小サイズを表示するビューに合わせる
     *
     * @param view 通信結果に応じて生成したビュー
     */
    public final void updateContainerSize(View view) {
        // Raises the container's minimum size to the view's current size, so the container is at
        // least as large as the view it now holds.
        container.setMinimumHeight(view.getHeight());
        container.setMinimumWidth(view.getWidth());
    }

    public interface OnDismissListener {
    }

}
