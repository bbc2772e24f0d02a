/*
 * Adapter that shows GroupListData entries in a RecyclerView. Group entries become rows with an
 * icon, a name and a formatted count, and any other entry becomes a progress row. addGroups and
 * addProgress append under the lock and then notify the inserted range, and removeProgress deletes
 * every ProgressData entry, notifying each removal. Clicking a group row hands the entry bound to
 * that row to the OnGroupClickListener. The constructor stores the list without copying it, so
 * these methods change the caller's list.
 */
package partner.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.crypto2.ViewFinder;
import app.image.ImageLoader;

import app.license.LicenseBinding;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Group;
import jp.co.weltalin.android.partnerofficial.entity.GroupListData;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;

public final class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared placeholder that addProgress appends; each call adds this same instance.
     */
    public static final ProgressData PROGRESS_ITEM = new ProgressData();

    public final List<GroupListData> groups;
    public final Context context;
    public final OnGroupClickListener listener;

    /**
     * Held only around list changes in the add and remove methods, and released before each notify
     * call.
     */
    public final Object lock = new Object();

    public GroupAdapter(Context context, ArrayList<GroupListData> groups, OnGroupClickListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // A null list shows as empty, and the add and remove methods then return early.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Any entry that is not a Group, PROGRESS_ITEM included, maps to type 1 and gets the
        // progress layout.
        final GroupListData groupData = groups.get(position);
        if (groupData instanceof Group) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GroupListData groupList = groups.get(position);
        final View.OnClickListener onClickListener;
        View v = holder.itemView;
        if (holder instanceof ProgressViewHolder) {
            final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            // Only a StaggeredGridLayoutManager is affected; under other layout managers the
            // progress row keeps its params.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                final StaggeredGridLayoutManager.LayoutParams sglp =
                        (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                // Let the progress item span all columns.
                sglp.setFullSpan(true);
                // Setting the params again makes the view lay out with the full-span change.
                v.setLayoutParams(sglp);
            }
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            // A group holder bound to an entry that is not a Group skips the content update but
            // still gets a click listener.
            if (groupList instanceof Group) {
                Group group = (Group) groupList;
                // With no image URL the default icon is set directly; otherwise the loader gets
                // the default drawable for both of its placeholder arguments.
                if (PartnerUtils.isNullOrEmpty(group.getImageUrl())) {
                    ((RoundRectImageView) groupViewHolder.binding.iconView).setImageDrawable(
                            PartnerUtils.getDrawableRes(R.drawable.ic_group_default)
                    );
                } else {
                    ImageLoader.withView((RoundRectImageView) groupViewHolder.binding.iconView)
                            .loadUrlWithPlaceholders(
                                    (RoundRectImageView) groupViewHolder.binding.iconView, group.getImageUrl(),
                                    R.drawable.ic_group_default,
                                    R.drawable.ic_group_default
                            );
                }
                ((TextView) groupViewHolder.binding.nameText).setText(group.getName());
                ((TextView) groupViewHolder.binding.countText).setText(
                        PartnerUtils.getFormattedString(
                                R.string.count_text, group.getCount()
                        )
                );
            }
            // The listener captures the entry bound here, so a click reports that entry. Each
            // rebind replaces it.
            onClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // With a null listener, clicks do nothing.
                    if (listener != null) {
                        listener.onItemClick(groupList);
                    }
                }
            };
            v.setOnClickListener(onClickListener);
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
                // The root is cast to RelativeLayout, and three child views are looked up in
                // order; missingId always holds the id currently being looked up.
                View view = inflater.inflate(2131493171, parent, false);
                // Tracks which required child view is being looked up, for the error message.
                int missingId = 2131296751;
                RoundRectImageView icon = (RoundRectImageView) ViewFinder.findChildViewById(view, 2131296751);
                if (icon != null) {
                    missingId = 2131297498;
                    TextView name = (TextView) ViewFinder.findChildViewById(view, 2131297498);
                    if (name != null) {
                        missingId = 2131297499;
                        TextView count = (TextView) ViewFinder.findChildViewById(view, 2131297499);
                        if (count != null) {
                            RelativeLayout layout = (RelativeLayout) view;
                            viewHolder = new GroupViewHolder(
                                    new LicenseBinding(layout, icon, name, count, 8)
                            );
                            // Breaking out skips the throw; every other path through this case
                            // reaches it.
                            break;
                        }
                    }
                }
                // Example: if the icon and name are found but not the count, missingId holds the
                // third id and the message carries its resource name.
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId))
                );
            }
            case 1:
                viewHolder = new ProgressViewHolder(
                        inflater.inflate(R.layout.progress_item, parent, false)
                );
                break;
        }
        return viewHolder;
    }

    public final void addGroups(List<Group> newGroups) {
        if (groups == null || newGroups == null) return;
        int position;
        int insert;
        synchronized (lock) {
            // The old size is the first new index. Example: 10 entries plus 5 new groups gives
            // notifyItemRangeInserted(10, 5).
            position = groups.size();
            insert = newGroups.size();
            groups.addAll(newGroups);
        }
        notifyItemRangeInserted(position, insert);
    }

    /**
     * Appends at the end and notifies that index; two calls add two entries that are the same
     * instance.
     */
    public final void addProgress() {
        if (groups == null) return;
        final int size;
        synchronized(lock) {
            size = groups.size();
            groups.add(PROGRESS_ITEM);
        }
        notifyItemInserted(size);
    }

    public final void removeProgress() {
        if (groups == null) return;
        // The size is read again on each pass. Decrementing i after a removal re-checks the slot
        // the next entry moved into: with progress at 3 and 4, removing 3 shifts the other to 3,
        // which is checked next.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) instanceof ProgressData) {
                synchronized (lock) {
                    groups.remove(i);
                }
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    /**
     * Keeps the binding whose icon, name and count views onBindViewHolder fills; its item view is
     * the binding root.
     */
    public static final class GroupViewHolder extends RecyclerView.ViewHolder {

        public final LicenseBinding binding;

        public GroupViewHolder(LicenseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives the GroupListData entry of the clicked group row.
     */
    public interface OnGroupClickListener {
        public void onItemClick(GroupListData item);
    }
}
