/*
 * Supplies a fixed two-page fragment pager and remembers which page object was last made primary.
 * getItem builds a new NiceToMeFragment for page 0 and a MessageListFragment for page 1 whenever
 * FragmentStatePagerAdapter asks for a page. setPrimaryItem keeps the current primary object in
 * primaryItem as a LinkAction.
 */
package app.messages;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.bestmatch.MessageListFragment;
import app.bestmatch.NiceToMeFragment;
import app.ui.link.LinkAction;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {

    public LinkAction primaryItem;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        return super.instantiateItem(viewGroup, position);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int position, Object obj) {
        super.setPrimaryItem(viewGroup, position, obj);
        // Each new non-null primary object is cast to LinkAction, so both pages' fragments must
        // implement it; an equal object leaves the field unchanged.
        if (obj != null && !obj.equals(this.primaryItem)) {
            this.primaryItem = (LinkAction) obj;
        }
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 1) {
            return new MessageListFragment();
        } else if (position == 0) {
            return new NiceToMeFragment();
        } else {
            return null;
        }
    }
}
