/*
 * Applies a relation list response to a NiceToMeFragment: it builds the pid list, hands it to the
 * adapter, and switches between the card stack and the empty state. Responses that arrive while
 * the fragment is not resumed are dropped. During a load-more, the cards still on screen are
 * merged with the new pids. At the end it either logs the view, when refreshing, or sets up a
 * CompletionTracker whose onEmpty action is RefreshRunnable.
 */
package app.bestmatch;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import app.classification.CompletionTracker;
import app.common.ui.ProfileHelper;
import app.core.QueryHolder;
import app.messages.PidListAdapter;
import app.tracking.AppUtils;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;
import com.android.volley.Response;

public final class RelationListCallback implements Response.Listener {
    /**
     * Fragment whose adapter, views and refresh state this callback updates.
     */
    public final NiceToMeFragment fragment;

    public RelationListCallback(NiceToMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        Relation relation = (Relation) result;
        NiceToMeFragment fragment = this.fragment;
        if (fragment.isResumed()) {
            List pids = relation.getPids();
            if (fragment.loadingMore) {
                ArrayList tmpPids = new ArrayList<>();
                int count = fragment.adapter.getItemCount();
                // Collects the pids of the cards from the layout manager's topPosition to the end
                // of the adapter.
                for (int position = fragment.layoutManager.state.topPosition; position < count; position++) {
                    tmpPids.add(fragment.adapter.getPid(position));
                }
                // A null or empty response during load-more clears the list. When no cards remain,
                // the response is used unchanged.
                if (pids != null && !pids.isEmpty()) {
                    if (!tmpPids.isEmpty()) {
                        // Keep the still-listed cards in their order, then append the new ones
                        AbstractCollection resultSet = new LinkedHashSet<>(tmpPids);
                        AbstractCollection tempSet = new LinkedHashSet<>(pids);
                        // Use Iterator to avoid ConcurrentModificationException
                        Iterator iterator = resultSet.iterator();
                        // Remaining cards missing from the response are dropped, then new pids are
                        // appended after the kept ones. For example, remaining [a,b,c] and
                        // response [b,d,c] give [b,c,d].
                        while (iterator.hasNext()) {
                            if (!tempSet.contains(iterator.next())) {
                                iterator.remove();
                            }
                        }
                        resultSet.addAll(tempSet);
                        ArrayList mergedPids = new ArrayList<>();
                        pids = mergedPids;
                        mergedPids.addAll(resultSet);
                    }
                } else {
                    pids = null;
                }
                // Cleared here after the merge, so the next response is applied as a full list.
                fragment.loadingMore = false;
            }

            // A null list becomes an empty one, so the adapter is never handed null.
            List newPids = pids == null ? new ArrayList<>() : pids;
            PidListAdapter adapter = fragment.adapter;
            adapter.pids = newPids;
            adapter.notifyDataSetChanged();
            ((ProgressBar) fragment.binding.loadingLayout.payload).setVisibility(8);
            // With a current profile, the card stack and its buttons show. Otherwise the empty
            // state is chosen by the user's gender value, and for one value the unset-flag check
            // decides whether the action row shows and whether the bottom bar aligns to the top
            // (48) or the bottom (80).
            if (fragment.hasCurrentProfile()) {
                fragment.scrollView.setVisibility(8);
                fragment.cardStackView.setVisibility(0);
                fragment.leftButton.setVisibility(0);
                fragment.rightButton.setVisibility(0);
                ((RelativeLayout) fragment.binding.buttonLayout).setVisibility(0);
                fragment.buttonsHidden = true;
            } else {
                ((RelativeLayout) fragment.binding.buttonLayout).setVisibility(8);
                fragment.scrollView.setVisibility(0);
                if (!AppUtils.isOne(fragment.myProfile.getGender())) {
                    ((ImageView) fragment.binding.emptyIcon).setVisibility(0);
                    ((LinearLayout) fragment.binding.emptyTextLayout).setVisibility(0);
                    fragment.binding.messageView.setVisibility(8);
                } else {
                    ((LinearLayout) fragment.binding.emptyTextLayout).setVisibility(8);
                    fragment.binding.messageView.setVisibility(0);
                    if (ProfileHelper.hasUnsetFlags(fragment.myProfile)) {
                        fragment.binding.actionRow.setVisibility(0);
                        ((Button) fragment.binding.actionButton).setVisibility(0);
                        fragment.binding.bottomBar.setGravity(48);
                    } else {
                        fragment.binding.actionRow.setVisibility(8);
                        ((Button) fragment.binding.actionButton).setVisibility(8);
                        fragment.binding.bottomBar.setGravity(80);
                    }
                }
            }
            // When refreshing, the view is logged right away. Otherwise a new CompletionTracker is
            // created, one token is acquired from it, and RefreshRunnable is set as its onEmpty
            // action.
            if (fragment.refreshing) {
                fragment.sendNiceToMeLog();
            } else {
                fragment.refreshHandler = new CompletionTracker();
                fragment.refreshToken = fragment.refreshHandler.acquire();
                fragment.refreshHandler.onEmpty = new RefreshRunnable(fragment);
            }
        }
    }
}
