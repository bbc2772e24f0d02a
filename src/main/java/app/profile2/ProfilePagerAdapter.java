/*
 * Pages through a list of profiles, creating one ProfileDetailFragment per position. Each
 * fragment's arguments carry the profile, its index, the list size and the display settings. The
 * list is filled from outside, and getItemPosition marks every page as gone, so a data-set change
 * rebuilds the pages. New displayType and showNice values therefore reach pages only when they are
 * created. setPrimaryItem keeps a reference to the page in front, and getPageTitle and
 * getProfileAt read the same list with bounds checks.
 */
package app.profile2;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.bestmatch.ProfileDetailFragment;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

public final class ProfilePagerAdapter extends FragmentStatePagerAdapter {

    public final MyProfile myProfile;
    /**
     * Final and never null; pages change when this list is mutated and the adapter is notified.
     */
    public final ArrayList<Profile> profiles = new ArrayList<>();

    public ProfileDetailFragment.DisplayType displayType;
    public ProfileDetailFragment primaryFragment;

    /**
     * Read only in getItem, so a change reaches a page the next time that page is created.
     */
    public boolean showNice;

    public ProfilePagerAdapter(@NonNull final FragmentManager fragmentManager, @Nullable final MyProfile myProfile, @NonNull final ProfileDetailFragment.DisplayType displayType) {
        super(fragmentManager);

        this.myProfile = myProfile;
        this.displayType = displayType;
    }

    @Override
    public int getCount() {
        return this.profiles.size();
    }

    /**
     * Always POSITION_NONE, so existing pages are rebuilt when the data set changes.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(final int position) {

        //nullまたはポジション範囲外や、表示制限（BLOCK）の場合はnickNameを非表示にする
        if (this.profiles == null || position < 0 || position > this.profiles.size() - 1 || ProfileViewHelper.hasBlockStatus(this.profiles.get(position))) {
            return "";
        }

        return this.profiles.get(position).getNickName().getValue();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Only a non-null page that differs from the stored one replaces it. The cast holds
        // because getItem creates only ProfileDetailFragment pages.
        if (object != null && !object.equals(primaryFragment)) {
            primaryFragment = (ProfileDetailFragment) object;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, unlike getProfileAt,
        // which returns null.
        final Profile profile = this.profiles.get(position);

        // A page for the user's own profile uses MY. Other pages keep the adapter's displayType.
        ProfileDetailFragment.DisplayType displayType = this.displayType;
        if (displayType != ProfileDetailFragment.DisplayType.MY && profile != null && ProfileViewHelper.isSameProfile(profile, this.myProfile)) {
            displayType = ProfileDetailFragment.DisplayType.MY;
        }

        // Uses the local displayType after the override, so the user's own page never leaves a
        // footprint. The null check on the flag avoids unboxing a null Boolean.
        final boolean isLeaveFootprint =
                displayType == ProfileDetailFragment.DisplayType.NORMAL
                        && this.myProfile != null
                        && this.myProfile.getLeaveFootprint() != null
                        && this.myProfile.getLeaveFootprint();

        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putParcelable("profile", this.profiles.get(position));
        // Stores the possibly overridden local value, not the field.
        bundle.putSerializable("display_type", displayType);
        bundle.putBoolean("is_show_nice", this.showNice);
        bundle.putBoolean("leave_footprint", isLeaveFootprint);
        // The size at creation time; pages created earlier keep their count until they are
        // rebuilt.
        bundle.putInt("profile_list_size", this.profiles.size());

        Fragment fragment = new ProfileDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public Profile getProfileAt(int position) {
        // Example: with three profiles, positions 0 to 2 return an entry, while 3 and -1 return
        // null.
        if (this.profiles == null || position < 0 || position > this.profiles.size() - 1) {
            return null;
        }
        return this.profiles.get(position);
    }

}
