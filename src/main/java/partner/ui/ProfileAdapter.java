/*
 * Adapter for a grid of profile search results. getSpanSize gives the header and progress entries
 * two spans and each profile one. The header shows search texts built from the header data's
 * counts and gender preference. SearchResultViewHolder binds the profile rows, receiving the
 * highlighted flag and the click listener on every bind. removeProgress removes progress entries
 * from the list passed in, which the adapter shares with the caller rather than copying.
 */
package partner.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto2.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import grid.SpanSizeProvider;
import bindings.RequestData;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfileHeaderData;
import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;

import o8.SearchDataViewHolder.ItemClickListener;
import o8.SearchResultViewHolder;

public final class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SpanSizeProvider {

    public static final ProgressData PROGRESS_ITEM = new ProgressData();

    public final List<ProfileSearchData> profiles;
    public final Context context;
    public final ItemClickListener listener;
    /**
     * Passed to each SearchResultViewHolder bind, so a change only affects rows bound after it.
     */
    public boolean highlighted = false;

    /**
     * Held only around each removal in removeProgress.
     */
    public final Object lock = new Object();

    public ProfileAdapter(FragmentActivity context, ArrayList<ProfileSearchData> data, ItemClickListener listener) {
        this.context = context;
        this.profiles = data;
        this.listener = listener;
    }

    @Override
    public final int getSpanSize(int position) {
        // Example: in a two-column grid, header and progress rows fill a whole line and profiles
        // sit two per line.
        switch (getItemViewType(position)) {
            case 2:
            case 0: return 2;
            case 1: default: return 1;
        }
    }

    @Override
    public final int getItemCount() {
        return profiles == null ? 0 : profiles.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Any entry that is neither a Profile nor ProgressData becomes type 0 and gets the header
        // layout.
        final ProfileSearchData profileData = profiles.get(position);
        if (profileData instanceof Profile) {
            return 1;
        } else if (profileData instanceof ProgressData) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProfileSearchData data = profiles.get(position);
        // A header holder bound to anything other than ProfileHeaderData is left unchanged.
        if (holder instanceof HeaderViewHolder && data instanceof ProfileHeaderData) {
            ProfileHeaderData phd = (ProfileHeaderData) data;
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if (phd != null) {
                // Without a gender preference the three header texts are not set here.
                if (!PartnerUtils.isNullOrEmpty(phd.getGenderPref())) {
                    ((TextView) headerViewHolder.binding.firstView).setText(R.string.search_partner);
                    ((TextView) headerViewHolder.binding.secondView).setText
                            (String.format(PartnerUtils.getStringRes(R.string.hit_counts),
                                    phd.getCount()));
                    ((TextView) headerViewHolder.binding.thirdView).setText
                            (String.format(PartnerUtils.getStringRes(R.string.search_btn_text),
                                    phd.getGenderPref(), phd.getTargetCount()));
                }
            }
        } else if (holder instanceof SearchResultViewHolder) {
            SearchResultViewHolder savedSearchViewHolder = (SearchResultViewHolder) holder;
            // The cast relies on getItemViewType, which returns type 1, the search result type,
            // only for Profile entries.
            savedSearchViewHolder.bind((Profile) data, position, highlighted);
            // Set on every bind, so a recycled holder always carries this adapter's listener.
            savedSearchViewHolder.clickListener = listener;
            savedSearchViewHolder.bindBio();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        final LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0: {
                // The header root is cast to LinearLayout, and three text views are looked up in
                // order; missingId holds the id being looked up when one is missing.
                View view = inflater.inflate(2131493173, parent, false);
                // Tracks which required child view is being looked up, for the error message.
                int missingId = 2131297430;
                TextView firstText = (TextView) ViewFinder.findChildViewById(view, 2131297430);
                if (firstText != null) {
                    missingId = 2131297497;
                    TextView secondText = (TextView) ViewFinder.findChildViewById(view, 2131297497);
                    if (secondText != null) {
                        missingId = 2131297715;
                        TextView thirdText = (TextView) ViewFinder.findChildViewById(view, 2131297715);
                        if (thirdText != null) {
                            LinearLayout layout = (LinearLayout) view;
                            viewHolder = new HeaderViewHolder(
                                    new RequestData(layout, firstText, secondText, thirdText, 7));
                            // Breaking out skips the throw; every other path through this case
                            // reaches it.
                            break;
                        }
                    }
                }
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 1:
                viewHolder = new SearchResultViewHolder(
                        inflater.inflate(R.layout.search_result_grid_item, parent, false));
                break;
            // Progress rows are not touched in onBindViewHolder; only getSpanSize treats them
            // specially.
            case 2:
                viewHolder = new ProgressViewHolder(
                        inflater.inflate(R.layout.progress_item, parent, false));
                break;
        }
        return viewHolder;
    }

    public final void removeProgress() {
        if (profiles == null) return;
        // The size is read again on each pass, and decrementing i re-checks the slot that the next
        // entry moved into, so adjacent progress entries are all removed.
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i) instanceof ProgressData) {
                synchronized (lock) {
                    profiles.remove(i);
                }
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    /**
     * Because this is an inner class, each instance also holds a reference to its adapter; the
     * binding exposes the three header text views.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final RequestData binding;

        public HeaderViewHolder(RequestData binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds no state, since the progress layout needs no binding.
     */
    public final class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View view) {
            super(view);
        }
    }
}
