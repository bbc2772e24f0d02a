/*
 * Dialog for writing a comment on the profile held by ProfileArgsFragment. onCreateView inflates
 * the layout and fails at once if any required view is absent. It then stores the views it uses,
 * wires click handlers and a CharacterCountWatcher for the live counter, and creates the
 * RelationResultCallback and NetworkErrorCallback that later reset its state and dismiss it. The
 * page-view log is built with the view and handed to ErrorParser on every resume.
 */
package app.comment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import app.bestmatch.ClickHandler;
import app.bestmatch.MultiActionClickListener;
import app.common.ui.NiceListFilter;
import app.crypto2.ViewFinder;
import app.databinding.DirectionInfo;
import app.dialog.ViewClickListener;
import app.pageview.MessagePage;

import bindings.ProgressDialogHelper;

import app.error.ErrorParser;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;

public class CommentInputFragment extends BaseCommentFragment {
    public DirectionInfo binding;
    public TextView titleView;
    public EditText commentInput;
    public TextView counterView;
    public LinearLayout rootView;
    public ProgressBar progressBar;
    /**
     * Set back to false by both callbacks once they handle a response while the fragment is
     * active.
     */
    public boolean posting;
    public RelationResultCallback relationCallback;
    public NetworkErrorCallback errorCallback;
    public OnlyOncePageViewLog pageViewLog;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_comment_input, viewGroup, false);
        // Each required view is looked up in turn; the id of a missing one is reported below.
        int id = R.id.close_button;
        ImageButton bind = (ImageButton) ViewFinder.find(inflate, R.id.close_button);
        if (bind != null) {
            id = R.id.comment_input;
            EditText findChild = (EditText) ViewFinder.find(inflate, R.id.comment_input);
            if (findChild != null) {
                id = R.id.included_view;
                View bind2 = ViewFinder.find(inflate, R.id.included_view);
                if (bind2 != null) {
                    ProgressDialogHelper progressDialogHelper = ProgressDialogHelper.bind(bind2);
                    id = R.id.progress_bar;
                    ProgressBar bar = (ProgressBar) ViewFinder.find(inflate, R.id.progress_bar);
                    if (bar != null) {
                        id = R.id.counter;
                        TextView counter = (TextView) ViewFinder.find(inflate, R.id.counter);
                        if (counter != null) {
                            id = R.id.count_label;
                            TextView countLabel = (TextView) ViewFinder.find(inflate, R.id.count_label);
                            if (countLabel != null) {
                                id = R.id.title;
                                TextView title = (TextView) ViewFinder.find(inflate, R.id.title);
                                if (title != null) {
                                    id = R.id.send_label;
                                    TextView sendLabel = (TextView) ViewFinder.find(inflate, R.id.send_label);
                                    if (sendLabel != null) {
                                        id = R.id.thanks_msg;
                                        TextView thanksMsg = (TextView) ViewFinder.find(inflate, R.id.thanks_msg);
                                        if (thanksMsg != null) {
                                            // The binding keeps every looked-up view, including
                                            // ones this class does not store elsewhere, under the
                                            // field names DirectionInfo gives them.
                                            this.binding = new DirectionInfo((ScrollView) inflate, bind, findChild, progressDialogHelper, bar, counter, countLabel, title, sendLabel, thanksMsg);
                                            this.titleView = title;
                                            this.commentInput = findChild;
                                            this.counterView = counter;
                                            // The included view's root is a LinearLayout; it gets
                                            // padding and is made visible below.
                                            this.rootView = (LinearLayout) progressDialogHelper.getRoot();
                                            DirectionInfo directionInfo = this.binding;
                                            // The progress bar is read back from the binding's
                                            // identifier field. Both callbacks hide it through
                                            // progressBar.
                                            this.progressBar = (ProgressBar) directionInfo.identifier;
                                            ((ImageButton) directionInfo.deepLink).setOnClickListener(new ViewClickListener(this, 3));
                                            ((EditText) this.binding.launch).setOnClickListener(new MultiActionClickListener(this, 10));
                                            ((ProgressDialogHelper) this.binding.name).getRoot().setOnClickListener(new ClickHandler(this, 7));
                                            EditText editText = (EditText) this.binding.launch;
                                            // Registered only after counterView is assigned,
                                            // because the watcher writes to it on each change.
                                            editText.addTextChangedListener(new CharacterCountWatcher(this));
                                            NiceListFilter.applyPadding(this.rootView, 4, R.dimen.profile_summary_gap_top);
                                            this.rootView.setVisibility(0);
                                            // Text watchers fire only on changes, so the counter
                                            // starts at the full 140 here.
                                            this.counterView.setText(PartnerUtils.getFormattedString(R.string.comment_length, 140));
                                            // Both callbacks read this fragment's views when they
                                            // run, so they are created after those views are in
                                            // place.
                                            this.relationCallback = new RelationResultCallback(this);
                                            this.errorCallback = new NetworkErrorCallback(this, this);
                                            trackItem(new MessagePage(0));
                                            trackShown();
                                            // Built here and sent in onResume. onResume runs after
                                            // onCreateView, so the field is set by then.
                                            this.pageViewLog = new OnlyOncePageViewLog(null, "2080438861");
                                            return inflate;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. id names that view in the message: for example, a
        // layout without a counter reports the resource name of R.id.counter.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops only the binding with the view; titleView and the other view fields keep their
        // references until the next onCreateView.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ErrorParser.sendPageView(this.pageViewLog);
    }
}
