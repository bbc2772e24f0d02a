/*
 * Shows Group entries in a RecyclerView with a single view type. Each row gets a background that
 * depends on whether the group is joined, an icon from the image URL or a default, the name and a
 * formatted count. Every bind attaches a new GroupClickListener that captures the holder's
 * position and the group and reports them to the OnItemClickListener. The list is kept as given
 * and never changed here.
 */
package partner.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto2.ViewFinder;
import app.image.ImageLoader;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Group;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;

import app.license.LicenseBinding;

public final class GroupListAdapter extends RecyclerView.Adapter {

    public final List<Group> groups;
    public final Context context;
    public final OnItemClickListener listener;

    /**
     * The activity is stored only as the Context used for inflating rows.
     */
    public GroupListAdapter(FragmentActivity activity, List<Group> groups,
                            OnItemClickListener listener) {
        this.context = activity;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder either returns a GroupViewHolder or throws.
        final GroupViewHolder groupItem = (GroupViewHolder) holder;
        final Group group = groups.get(position);
        // Both branches set the background, so a recycled row never keeps the previous group's
        // joined background.
        if (group.isJoin()) {
            ((RelativeLayout) groupItem.binding.root).setBackground(
                    PartnerUtils.getDrawableRes(R.drawable.ripple_join));
        } else {
            ((RelativeLayout) groupItem.binding.root).setBackgroundColor(
                    PartnerUtils.getColorRes(android.R.color.transparent));
        }
        // With no image URL the default icon is set directly; otherwise the same default is passed
        // as both placeholder arguments of the loader.
        if (PartnerUtils.isNullOrEmpty(group.getImageUrl())) {
            ((RoundRectImageView) groupItem.binding.iconView).setImageDrawable(
                    PartnerUtils.getDrawableRes(R.drawable.ic_group_default)
            );
        } else {
            ImageLoader.withView((RoundRectImageView) groupItem.binding.iconView)
                    .loadUrlWithPlaceholders((RoundRectImageView) groupItem.binding.iconView, group.getImageUrl(),
                            R.drawable.ic_group_default,
                            R.drawable.ic_group_default
                    );
        }
        ((TextView) groupItem.binding.nameText).setText(group.getName());
        ((TextView) groupItem.binding.countText).setText(
                PartnerUtils.getFormattedString(R.string.count_text, group.getCount()));

        // The stored position comes from the holder, not from the position argument, and the
        // listener reports it unchanged. Because each bind sets a new listener, the value reflects
        // the latest bind.
        final int adapterPosition = groupItem.getAdapterPosition();
        final GroupClickListener groupClickListener
                = new GroupClickListener(this, adapterPosition, group);
        groupItem.itemView.setOnClickListener(groupClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        // The root must be a RelativeLayout holding the icon, name and count views; it is also the
        // row whose background is set. A missing child throws, naming the first id not found.
        View view = LayoutInflater.from(context).inflate(2131493172, parent, false);
        // Tracks which required child view is being looked up, for the error message.
        int missingId = 2131296751;
        RoundRectImageView icon = (RoundRectImageView) ViewFinder.findChildViewById(view, 2131296751);
        if (icon != null) {
            // The cast runs only after the icon is found; a root of another type throws
            // ClassCastException instead of the NullPointerException below.
            RelativeLayout layout = (RelativeLayout) view;
            missingId = 2131297498;
            TextView name = (TextView) ViewFinder.findChildViewById(view, 2131297498);
            if (name != null) {
                missingId = 2131297499;
                TextView count = (TextView) ViewFinder.findChildViewById(view, 2131297499);
                if (count != null) {
                    return new GroupViewHolder(
                            new LicenseBinding(layout, icon, name, count, 6));
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static final class GroupViewHolder extends RecyclerView.ViewHolder {

        public final LicenseBinding binding;

        public GroupViewHolder(LicenseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives the position captured at bind time and the clicked Group.
     */
    public interface OnItemClickListener {
        public void onGroupClick(int position, Group group);
    }
}
