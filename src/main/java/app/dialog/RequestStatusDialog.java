/*
 * Displays a non-cancelable status dialog whose title, message and buttons depend on a
 * PhRequestable for the profile and type in its arguments. The ppid, index, type and source page
 * come in through createArguments, and readArguments reads them in onCreate and again from saved
 * state in onActivityCreated. onResume either sends a PhRequestableRequest through a
 * RequestDispatcher, or calls showState when the requestable is already known. showState maps the
 * requestable's flags to a status value, fills the views, and tracks and logs a page view.
 * onSaveInstanceState writes the same keys plus the requestable, so after recreation the dialog
 * can show its state without a new request.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.request.FavoriteRequest;
import app.api.request.RequestDispatcher;
import app.bestmatch.ClickHandler;
import app.bestmatch.MultiActionClickListener;
import app.crypto2.ViewFinder;
import app.databinding.DirectionInfo;
import app.error.ErrorParser;
import app.pageview.MessagePage;
import app.pageview.PageBase;
import app.pageview.PhotoRequestPage;
import app.request.PhRequestableRequest;
import app.util.EventType;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.PhRequestable;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;

public class RequestStatusDialog extends BaseDialogFragment {
    public DirectionInfo binding;
    public TextView titleText;
    public TextView messageText;
    public LinearLayout contentLayout;
    public Button optionalButton;
    public Button actionButton;
    public ProgressBar progressBar;
    public ProgressBar secondaryProgressBar;
    /**
     * Default for index until readArguments sets it.
     */
    public static final int UNSET = 0;

    public FavoriteRequest loader;
    public RequestDispatcher requester;
    public PhRequestable requestable;
    public boolean started = false;
    public String fromPage;
    public String ppid;
    public String type;
    public int index = UNSET;

    /**
     * These keys are the same ones readArguments and onSaveInstanceState use, so arguments and
     * saved state can be read the same way.
     */
    public static Bundle createArguments(int index, String ppid, String type, String fromPage) {
        Bundle args = new Bundle();
        args.putString("ppid", ppid);
        args.putInt("index", index);
        args.putString("type", type);
        args.putString("from_page", fromPage);

        return args;
    }

    /**
     * Returns null instead of 0 when the bundle is null or has no "index", so callers can tell an
     * absent index from index 0.
     */
    public static Integer getIndex(Bundle args) {
        if (args != null && args.containsKey("index")) {
            return args.getInt("index");
        }
        return null;
    }

    /**
     * Returns null for a null bundle or when "put_relation" is absent.
     */
    public static PutRelation getPutRelation(Bundle args) {
        if (args != null && args.containsKey("put_relation")) {
            return (PutRelation) args.getParcelable("put_relation");
        }
        return null;
    }

    /**
     * A null bundle leaves every field as it is. A missing "index" reads as 0, Bundle's default.
     * requestable is only assigned when the "phrequestable" key exists, so a bundle without it
     * keeps any value already loaded.
     */
    public final void readArguments(Bundle args) {
        if (args == null) {
            return;
        }

        ppid = args.getString("ppid");
        index = args.getInt("index");
        type = args.getString("type");
        fromPage = args.getString("from_page");

        if (args.containsKey("phrequestable")) {
            this.requestable = args.getParcelable("phrequestable");
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the creation arguments first; onActivityCreated may later replace these fields
        // from saved state.
        readArguments(getArguments());
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131493026, container, false);
        // missingId tracks the id being looked up, so the exception below names the first view
        // that was absent.
        int missingId = 2131296420;
        ImageButton closeView = (ImageButton) ViewFinder.findChildViewById(view, 2131296420);
        if (closeView != null) {
            missingId = 2131296428;
            Button actionView = (Button) ViewFinder.findChildViewById(view, 2131296428);
            if (actionView != null) {
                missingId = 2131296429;
                Button optionalView = (Button) ViewFinder.findChildViewById(view, 2131296429);
                if (optionalView != null) {
                    missingId = 2131296864;
                    RelativeLayout headerLayout = (RelativeLayout) ViewFinder.findChildViewById(view, 2131296864);
                    if (headerLayout != null) {
                        missingId = 2131296870;
                        LinearLayout contentView = (LinearLayout) ViewFinder.findChildViewById(view, 2131296870);
                        if (contentView != null) {
                            missingId = 2131297175;
                            ProgressBar progressView = (ProgressBar) ViewFinder.findChildViewById(view, 2131297175);
                            if (progressView != null) {
                                missingId = 2131297176;
                                ProgressBar secondaryProgressView = (ProgressBar) ViewFinder.findChildViewById(view, 2131297176);
                                if (secondaryProgressView != null) {
                                    missingId = 2131297441;
                                    TextView messageView = (TextView) ViewFinder.findChildViewById(view, 2131297441);
                                    if (messageView != null) {
                                        missingId = 2131297442;
                                        TextView titleView = (TextView) ViewFinder.findChildViewById(view, 2131297442);
                                        if (titleView != null) {
                                            binding = new DirectionInfo((FrameLayout) view, closeView, actionView,
                                                    optionalView, headerLayout, contentView, progressView,
                                                    secondaryProgressView, messageView, titleView);

                                            // showState writes to these fields, so it works only
                                            // after this method has returned the view.
                                            this.titleText = titleView;
                                            this.messageText = messageView;
                                            this.contentLayout = contentView;
                                            this.optionalButton = optionalView;
                                            this.actionButton = actionView;
                                            this.progressBar = progressView;
                                            this.secondaryProgressBar = secondaryProgressView;
                                            optionalView.setOnClickListener(new ClickHandler(this, 4));
                                            ((Button) binding.launch).setOnClickListener(new ViewClickListener(this, 1));
                                            ((ImageButton) binding.deepLink).setOnClickListener(new MultiActionClickListener(this, 8));

                                            // Back presses and outside touches do not dismiss the
                                            // dialog; it closes only through its buttons'
                                            // handlers.
                                            this.setCancelable(false);

                                            return view;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Needs the views from onCreateView. It is called from onResume only when requestable is set,
     * so the request must be done before the state is drawn.
     */
    public final void showState() {
        String title;
        String message;
        String optional;
        String action;
        PageBase item;
        String pageId;

        // The progress bar is hidden before the content becomes visible at the end of this method.
        progressBar.setVisibility(View.GONE);

        // リクエスト可否と条件から表示状態を判定
        PhRequestable requestable = this.requestable;
        // The checks run in this order: no data, requestable, already sent, send count at its
        // maximum, otherwise. The reason is consulted only when isEnable() is false. Each outcome's
        // constant goes through EnumUnboxing.ordinal to pick the switch case.
        int status = EventType.ordinal(requestable == null ? 4
                : requestable.isEnable() ? 1
                : !this.requestable.getReason().isNotYetSend() ? 3
                : !this.requestable.getReason().isUnderMaxSendCount() ? 2 : 5);

        // Case 0 is the only state that sets an optional button label and tracks a
        // PhotoRequestPage with its own page id. Every other case uses the same title, action
        // label, MessagePage and page id, and differs only in the message.
        switch (status) {
            case 0: {
                title = PartnerUtils.getStringRes(2131821522);
                message = PartnerUtils.getStringRes(2131821521);
                optional = PartnerUtils.getStringRes(2131821957);
                action = PartnerUtils.getStringRes(2131821476);
                item = new PhotoRequestPage(type, fromPage);
                pageId = "2080471314";
                break;
            }
            case 1: {
                title = PartnerUtils.getStringRes(2131821519);
                message = PartnerUtils.getStringRes(2131821517);
                optional = null;
                action = PartnerUtils.getStringRes(2131820734);
                item = new MessagePage(6, type, fromPage);
                pageId = "2080471315";
                break;
            }
            case 2: {
                title = PartnerUtils.getStringRes(2131821519);
                message = PartnerUtils.getStringRes(2131821518);
                optional = null;
                action = PartnerUtils.getStringRes(2131820734);
                item = new MessagePage(6, type, fromPage);
                pageId = "2080471315";
                break;
            }
            case 3: {
                title = PartnerUtils.getStringRes(2131821519);
                message = PartnerUtils.getStringRes(2131821516);
                optional = null;
                action = PartnerUtils.getStringRes(2131820734);
                item = new MessagePage(6, type, fromPage);
                pageId = "2080471315";
                break;
            }
            default: {
                title = PartnerUtils.getStringRes(2131821519);
                message = PartnerUtils.getStringRes(2131821515);
                optional = null;
                action = PartnerUtils.getStringRes(2131820734);
                item = new MessagePage(6, type, fromPage);
                pageId = "2080471315";
                break;
            }
        }

        titleText.setText(title);
        messageText.setText(message);
        // A null label hides the optional button; a label both sets its text and shows it, so its
        // visibility is reset on every call.
        if (optional == null) {
            optionalButton.setVisibility(View.GONE);
        } else {
            optionalButton.setText(optional);
            optionalButton.setVisibility(View.VISIBLE);
        }
        actionButton.setText(action);

        // The content is shown only after all texts are set, so an empty layout is never visible.
        contentLayout.setVisibility(View.VISIBLE);

        // Tracking and the page view log run on every showState call, which happens on every
        // onResume with a known requestable.
        trackItem(item);
        trackShown();
        ErrorParser.sendPageView(new NormalPageViewLog(null, pageId));
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On first creation savedInstanceState is null and readArguments returns at once. After
        // recreation the values saved in onSaveInstanceState replace those from the arguments,
        // including the requestable.
        readArguments(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // With no requestable, the status has to be fetched before it can be shown; otherwise it
        // is drawn straight away.
        if (requestable == null) {
            // The dispatcher is created only once and reused on later resumes.
            if (requester == null) {
                getActivity();
                int requestCode = BaseActivity.REQUEST_CODE;
                requester = new RequestDispatcher(requestCode);

            }

            RequestDispatcher dispatcher = requester;
            String ppid = this.ppid;
            String type = this.type;
            RequestableCallback mine = new RequestableCallback(this);
            BaseActivity baseActivity = (BaseActivity) getActivity();
            ContactCallback peer = new ContactCallback(this, baseActivity);

            // The request carries the ppid and type read from arguments or saved state, plus two
            // callbacks built around this fragment and its BaseActivity.
            dispatcher.execute(new PhRequestableRequest(peer, mine, ppid, type));
        } else {
            // Shows the stored requestable without sending a new request.
            showState();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves under the argument keys so readArguments can read this bundle in
        // onActivityCreated.
        outState.putAll(createArguments(index, ppid, type, fromPage));
        // The key is written even when requestable is null, so a restore then finds the key and
        // sets requestable to null.
        outState.putParcelable("phrequestable", requestable);
    }

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested right after the dialog is created, before any content is set, as the window
        // feature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding stops it holding onto the destroyed view hierarchy.
        binding = null;
    }
}
