/*
 * Supplies the timeline pager's pages from the tabs of an attached TabLayout. Each tab's tag
 * object decides its page: TOP and SEARCH_TAG get their own fragments, and a Tag entity gets a tag
 * timeline fragment carrying it as an argument. Anything else gets no fragment. tabLayout must be
 * assigned before the pager asks for pages, or the page count is 0.
 */
package app.tag.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.feed.TagSearchFragment;
import app.feed.TimelineFragment;
import app.feed.TimelineFragment2;

import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.TimelineTabData;

public final class TimelinePagerAdapter extends FragmentStatePagerAdapter {
    public TabLayout tabLayout;

    public enum TimelineTab implements TimelineTabData {
        TOP,
        FAVORITE,
        ARTICLE,
        HOT_TAG,
        SEARCH_TAG
    }

    public TimelinePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout != null) {
            // The page count mirrors the tab count, so the pager only sees added tabs after
            // notifyDataSetChanged.
            return tabLayout.getTabCount();
        }
        return 0;
    }

    @Override
    public final Fragment getItem(int position) {
        if (this.tabLayout == null) {
            return null;
        }
        TabLayout.Tab tab = this.tabLayout.getTabAt(position);
        if (tab == null) {
            return null;
        }
        Fragment fragment = null;
        Object tabData = tab.getTag();
        if (tabData instanceof TimelineTab) {
            TimelineTab timelineTab = (TimelineTab) tabData;
            if (timelineTab == TimelineTab.TOP) {
                return new TimelineFragment();
            }
            if (timelineTab == TimelineTab.SEARCH_TAG) {
                return new TagSearchFragment();
            }
            // FAVORITE, ARTICLE and HOT_TAG tabs return null.
            return null;
        } else if (!(tabData instanceof Tag)) {
            return null;
        } else {
            TabLayout tabLayout = this.tabLayout;
            // The tab is fetched again before its tag is read, and a null tag leaves fragment
            // null.
            if (!(tabLayout == null || (tab = tabLayout.getTabAt(position)) == null)) {
                Tag tag = (Tag) tab.getTag();
                if (tag != null) {
                    int typeCode = TimelineFragment2.typeCode;
                    Bundle bundle = new Bundle();
                    // The tag is stored as a parcelable under the key "tag" in the new fragment's
                    // arguments.
                    bundle.putParcelable("tag", tag);
                    fragment = new TimelineFragment2();
                    fragment.setArguments(bundle);
                }
            }
            return fragment;
        }
    }
}
