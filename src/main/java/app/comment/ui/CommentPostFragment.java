/*
 * Comment dialog that handles its own request callbacks. onCreateView checks and binds the views,
 * starts the counter at 140 and attaches LengthCounterWatcher, and setPosting switches between
 * busy and editable states. On success, relationCallback stores the new nice status, may show age
 * verification, posts event_nice_before_comment_posted and dismisses the dialog. On failure,
 * errorCallback clears the busy state and replaces this dialog with an error dialog. The page view
 * is tracked with the source page space id restored by ProfileArgsFragment.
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

import adid.ToastUtils;

import androidx.activity.PartnerUtils;

import app.bestmatch.ClickHandler;
import app.bestmatch.MultiActionClickListener;
import app.common.ui.NiceListFilter;
import app.crypto2.ViewFinder;
import app.databinding.PostCommentBinding;
import app.dialog.TextDialogFragment;
import app.dialog.ViewClickListener;
import app.pageview.MessagePage;

import bindings.ProgressDialogHelper;

import app.callback.ErrorCallback;

import app.error.ErrorParser;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CommentPostFragment extends BaseCommentFragment {
    public PostCommentBinding binding;
    public TextView titleView;
    public EditText commentInput;
    public TextView counterView;
    public LinearLayout rootView;
    public ProgressBar progressBar;
    /**
     * Always holds the value of the last setPosting call, even when the views could not be
     * updated.
     */
    public boolean posting;
    public OnlyOncePageViewLog pageViewLog;

    /**
     * Volley success listener. The result is cast to PutRelation, so the request must deliver that
     * type.
     */
    public final Response.Listener relationCallback = new Response.Listener() {
        @Override
        public final void onResponse(Object result) {
            PutRelation putRelation = (PutRelation) result;
            // A response that arrives while the fragment is not resumed is dropped entirely,
            // leaving posting unchanged.
            if (CommentPostFragment.this.isResumed()) {
                CommentPostFragment commentPostFragment = CommentPostFragment.this;
                commentPostFragment.setPosting(false);
                commentPostFragment.profile.setNiceStatus(putRelation.getNiceStatus());
                ToastUtils.logEvent(2);
                // Runs before the event is posted and the dialog closes, and depends on the
                // myProfile and ageVerify values from ProfileArgsFragment.
                commentPostFragment.showAgeVerifyIfNeeded();
                ViewFinder.getEventBus().post((int) R.id.event_nice_before_comment_posted, commentPostFragment.profile);
                commentPostFragment.dismiss();
            }
        }
    };

    /**
     * Clears the posting state; while resumed, shows an error dialog with the mapped message and
     * closes this dialog.
     */
    public final ErrorCallback errorCallback = new ErrorCallback(CommentPostFragment.this) {
        @Override
        public final void onErrorResponse(VolleyError apiError) {
            // Posting is cleared even when not resumed. In that case setPosting records the flag
            // but leaves the views alone.
            CommentPostFragment.this.setPosting(false);
            if (CommentPostFragment.this.isResumed()) {
                String message = CommentPostFragment.this.toErrorMessage(apiError);
                // The error dialog is shown under the tag "dialog" before this dialog is
                // dismissed, so it takes this dialog's place on screen.
                TextDialogFragment.newInstanceWithButtonIndex(DialogId.NICE_COMMENT_DIALOG_FRAGMENT_ERROR, PartnerUtils.getStringRes(R.string.dialog_title_error), message, PartnerUtils.getStringRes(R.string.ok), -2).show(CommentPostFragment.this.getFragmentManager(), "dialog");
                CommentPostFragment.this.dismiss();
            }
        }
    };

    /**
     * Records the flag first, then touches views only while resumed, when they exist. true makes
     * the progress bar VISIBLE and disables input; false sets it GONE and re-enables input.
     */
    public final void setPosting(final boolean flag) {
        this.posting = flag;
        if (isResumed()) {
            this.progressBar.setVisibility(flag ? 0 : 8);
            this.commentInput.setEnabled(!flag);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.dialog_before_comment_post, viewGroup, false);
        // Each required view is looked up in turn; the id of a missing one is reported below.
        int id = R.id.close_button;
        final ImageButton bind = (ImageButton) ViewFinder.find(inflate, R.id.close_button);
        if (bind != null) {
            id = R.id.comment_input;
            final EditText findChild = (EditText) ViewFinder.find(inflate, R.id.comment_input);
            if (findChild != null) {
                id = R.id.included_view_post;
                final View bind2 = ViewFinder.find(inflate, R.id.included_view_post);
                if (bind2 != null) {
                    final ProgressDialogHelper progressDialogHelper = ProgressDialogHelper.bind(bind2);
                    id = R.id.progress_bar_post;
                    final ProgressBar bar = (ProgressBar) ViewFinder.find(inflate, R.id.progress_bar_post);
                    if (bar != null) {
                        id = R.id.counter;
                        final TextView counter = (TextView) ViewFinder.find(inflate, R.id.counter);
                        if (counter != null) {
                            id = R.id.count_label;
                            final TextView countLabel = (TextView) ViewFinder.find(inflate, R.id.count_label);
                            if (countLabel != null) {
                                id = R.id.title;
                                final TextView title = (TextView) ViewFinder.find(inflate, R.id.title);
                                if (title != null) {
                                    id = R.id.send_label;
                                    // send_label and thanks_msg must exist in the layout, even
                                    // though this binding does not keep them.
                                    if ((TextView) ViewFinder.find(inflate, R.id.send_label) != null) {
                                        id = R.id.thanks_msg;
                                        if ((TextView) ViewFinder.find(inflate, R.id.thanks_msg) != null) {
                                            final ScrollView scrollView = (ScrollView) inflate;
                                            // PostCommentBinding holds only the seven views passed
                                            // here and exposes them under the named fields used
                                            // below.
                                            this.binding = new PostCommentBinding(bind, findChild, progressDialogHelper, bar, counter, countLabel, title);
                                            this.titleView = title;
                                            this.commentInput = findChild;
                                            this.counterView = counter;
                                            this.rootView = (LinearLayout) progressDialogHelper.getRoot();
                                            final PostCommentBinding postCommentBinding = this.binding;
                                            this.progressBar = postCommentBinding.progressBar;
                                            // The close button, the included view's root and the
                                            // comment input each get their own click handler.
                                            final View.OnClickListener onClickListener = new ClickHandler(this, 8);
                                            postCommentBinding.closeButton.setOnClickListener(onClickListener);
                                            ((ProgressDialogHelper) this.binding.includedView).getRoot().setOnClickListener(new ViewClickListener(this, 5));
                                            ((EditText) this.binding.commentInput).setOnClickListener(new MultiActionClickListener(this, 12));
                                            final EditText editText = (EditText) this.binding.commentInput;
                                            // Added after counterView is set, since
                                            // LengthCounterWatcher writes to it on every change.
                                            editText.addTextChangedListener(new LengthCounterWatcher(this));
                                            NiceListFilter.applyPadding(this.rootView, 2, R.dimen.profile_summary_gap_top);
                                            this.rootView.setVisibility(0);
                                            // Text watchers only fire on changes, so the initial
                                            // full count has to be set here.
                                            this.counterView.setText(PartnerUtils.getFormattedString(R.string.comment_length, 140));
                                            // fromPageSpaceId is restored in onCreate, before the
                                            // view is created, so the tracked page carries the
                                            // source id.
                                            CommentPostFragment.this.trackItem(new MessagePage(CommentPostFragment.this.fromPageSpaceId));
                                            CommentPostFragment.this.trackShown();
                                            this.pageViewLog = new OnlyOncePageViewLog(null, "2080438858");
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
        // Reached when any lookup returns null. id holds the view that failed: for example, a
        // missing title reports the resource name of R.id.title.
        String message = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Only the binding is released with the view; titleView and the other fields keep their
        // old references until the view is created again.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, using the log built in onCreateView.
        ErrorParser.sendPageView(this.pageViewLog);
    }
}
