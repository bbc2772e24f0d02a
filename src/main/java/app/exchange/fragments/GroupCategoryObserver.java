/*
 * Turns two kinds of LiveData values into updates on a GroupTopFragment, chosen by kind. Kind 0
 * observes getGroupsState and fills the popular section. Every other kind observes the group
 * categories: it registers one click target per category on the GroupTopPage, releases
 * categoryTask, then rebuilds the category list as rows, each followed by a divider. Whether the
 * data loads or fails, the matching tracker token is released, so the page view can still fire.
 */
package app.exchange.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.List;

import app.photo.ResourceUtils;
import jp.co.weltalin.android.partnerofficial.entity.GroupCategory;
import jp.co.weltalin.android.partnerofficial.http.response.GroupCategories;
import app.pageview.ClickTarget;
import app.pageview.GroupTopPage;
import app.pageview.PageBase;
import app.grouptab.GroupTabViewModel;

public final class GroupCategoryObserver implements Observer {
    public final int kind;
    public final GroupTopFragment owner;

    public GroupCategoryObserver(GroupTopFragment ownerVar, int i) {
        this.kind = i;
        this.owner = ownerVar;
    }

    @Override
    public final void onChanged(Object value) {
        int i = this.kind;
        GroupTopFragment groupTopFragment = this.owner;
        switch (i) {
            case 0:
                GroupTabViewModel.GroupsState groupsState = (GroupTabViewModel.GroupsState) value;
                groupTopFragment.getClass();
                // Idle data is shown in popularLayout through showGroups, which releases
                // popularTask. An error releases popularTask directly. Other states are ignored.
                if (groupsState instanceof GroupTabViewModel.GroupsState.Idle) {
                    groupTopFragment.showGroups(((GroupTabViewModel.GroupsState.Idle) groupsState).getGroups(), groupTopFragment.popularLayout);
                    return;
                } else if (groupsState instanceof GroupTabViewModel.GroupsState.GroupsStateError) {
                    groupTopFragment.completionTracker.release(groupTopFragment.popularTask);
                    return;
                } else {
                    return;
                }
            default:
                GroupTabViewModel.GroupCategoriesState groupCategoriesState = (GroupTabViewModel.GroupCategoriesState) value;
                groupTopFragment.getClass();
                // Only Idle carries categories. The error branch below just releases categoryTask,
                // and any other state is ignored.
                if (groupCategoriesState instanceof GroupTabViewModel.GroupCategoriesState.Idle) {
                    GroupCategories groupCategories = ((GroupTabViewModel.GroupCategoriesState.Idle) groupCategoriesState).getGroupCategories();
                    PageBase page = groupTopFragment.getPage();
                    if (page instanceof GroupTopPage) {
                        GroupTopPage groupTopPage = (GroupTopPage) page;
                        groupTopPage.getClass();
                        // With a null response or a null list, no targets are added, but
                        // categoryTask is still released below.
                        if (!(groupCategories == null || groupCategories.getGroupCategories() == null)) {
                            List<GroupCategory> groupCategories2 = groupCategories.getGroupCategories();
                            // Positions are 1-based: the first category gets "1" and the third
                            // gets "3". This matches the numbers categoryClickListener sends for
                            // the same rows.
                            for (int position = 0; position < groupCategories2.size(); position++) {
                                GroupCategory groupCategory = groupCategories2.get(position);
                                ClickTarget clickTarget = new ClickTarget("grpctgry", "_", String.valueOf(position + 1));
                                clickTarget.addParam("grpctgid", String.valueOf(groupCategory.getId()));
                                groupTopPage.addTarget(clickTarget);
                            }
                        }
                        groupTopFragment.completionTracker.release(groupTopFragment.categoryTask);
                    }
                    // Old rows are cleared first. onResume reloads the categories on every resume,
                    // and without this each emission would append a second copy of the list.
                    if (groupTopFragment.categoryContainer.getChildCount() > 0) {
                        groupTopFragment.categoryContainer.removeAllViews();
                    }
                    // A null response leaves the container empty after the clear above.
                    if (groupCategories == null || groupCategories.getGroupCategories() == null) {
                        return;
                    }
                    for (GroupCategory category : groupCategories.getGroupCategories()) {
                        View inflate = LayoutInflater.from(groupTopFragment.getActivity()).inflate(2131493044, null);
                        ImageView imageView = (ImageView) inflate.findViewById(2131296752);
                        TextView textView = (TextView) inflate.findViewById(2131297494);
                        // The icon is looked up by name as a drawable. A result of 0 means no
                        // resource was found, so a fixed default icon is used instead.
                        int resourceId = androidx.activity.PartnerUtils.getIdentifier(category.getIconName(), "drawable");
                        if (resourceId == 0) {
                            resourceId = 2131230965;
                        }
                        imageView.setImageResource(resourceId);
                        textView.setText(androidx.activity.PartnerUtils.getFormattedString(2131821016, category.getName(), Integer.valueOf(category.getCount())));
                        // The tag is what categoryClickListener reads to learn which category was
                        // tapped. A row without a GroupCategory tag is ignored there.
                        inflate.setTag(category);
                        inflate.setOnClickListener(groupTopFragment.categoryClickListener);
                        groupTopFragment.categoryContainer.addView(inflate);
                        // Each row is followed by a full-width (-1 is MATCH_PARENT), 1dp divider.
                        // This makes child index 2k the k-th row, counting from zero, which the
                        // click listener depends on.
                        View view = new View(groupTopFragment.getActivity());
                        view.setBackgroundColor(androidx.activity.PartnerUtils.getColorRes(2131099714));
                        view.setLayoutParams(new LinearLayout.LayoutParams(-1, ResourceUtils.dpToPx(1)));
                        groupTopFragment.categoryContainer.addView(view);
                    }
                    return;
                } else if (groupCategoriesState instanceof GroupTabViewModel.GroupCategoriesState.GroupCategoriesStateError) {
                    groupTopFragment.completionTracker.release(groupTopFragment.categoryTask);
                    return;
                } else {
                    return;
                }
        }
    }
}
