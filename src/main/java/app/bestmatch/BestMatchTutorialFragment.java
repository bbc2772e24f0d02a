/*
 * Shows a four-page tutorial in a view pager whose pages are child TutorialPageFragment instances
 * built by the inner adapter. Gender and page number come from the arguments in onCreate. Saved
 * state overrides them in onActivityCreated, which then moves the pager to that page, so
 * onCreateView must already have set viewPager. Child pages pick this fragment up as their
 * TutorialPageListener. onNextClicked advances one page; stepping past the last page stores a
 * preference flag and tells a parent FinishListener, if there is one, that the tutorial is done.
 */
package app.bestmatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.classification.AppPrefs2;
import app.core.callback.FinishListener;
import app.tracking.AppUtils;
import jp.co.weltalin.android.partnerofficial.view.mypage.bestmatch.BestMatchTutorialViewPager;

public class BestMatchTutorialFragment extends BaseFragment implements TutorialPageFragment.TutorialPageListener {
    public BestMatchTutorialViewPager viewPager;
    public String gender;
    public int pageNumber;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated root itself is cast to the pager, so the layout's root view must be a
        // BestMatchTutorialViewPager.
        View inflate = layoutInflater.inflate(2131493004, viewGroup, false);
        if (inflate != null) {
            this.viewPager = (BestMatchTutorialViewPager) inflate;
            // The child fragment manager makes each page a child of this fragment, which
            // TutorialPageFragment.onAttach relies on to find its listener through
            // getParentFragment().
            TutorialPagerAdapter tutorialPagerAdapter = new TutorialPagerAdapter(getChildFragmentManager());
            this.viewPager.setAdapter(tutorialPagerAdapter);
            return inflate;
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no arguments, gender stays null and pageNumber stays 0, so the tutorial opens on
        // the first page.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.gender = arguments.getString("gender");
            this.pageNumber = arguments.getInt("page_number", 0);
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Saved state takes precedence over the arguments, so after recreation the user returns to
        // the page they had reached.
        if (bundle != null) {
            this.gender = bundle.getString("gender");
            this.pageNumber = bundle.getInt("page_number", 0);
        }
        this.viewPager.setCurrentItem(this.pageNumber);
    }

    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Bundle state = new Bundle();
        state.putString("gender", this.gender);
        state.putInt("page_number", this.pageNumber);
        bundle.putAll(state);
    }

    public final void onDestroyView() {
        super.onDestroyView();
    }

    public final void onNewIntent(Intent intent) {
    }

    @Override
    public final void onNextClicked() {
        // pageNumber is increased before the check, so from the last page (3) it becomes 4, equal
        // to getCount(); the pager is not moved in that case and the tutorial counts as finished.
        int i = this.pageNumber + 1;
        this.pageNumber = i;
        if (4 == i) {
            // apply() writes the flag asynchronously.
            AppPrefs2.getPreferences().edit().putBoolean("is_show_bestmatch_tutorial", true).apply();
            Fragment parentFragment = getParentFragment();
            // Without a FinishListener parent nothing more happens, and pageNumber stays at 4.
            if (parentFragment != null && (parentFragment instanceof FinishListener)) {
                ((FinishListener) parentFragment).onFinished();
                return;
            }
            return;
        }
        // Animated move to the next page, for example from 0 to 1.
        this.viewPager.setCurrentItem(i, true);
    }

    /**
     * Builds a new TutorialPageFragment for each position and passes it the image, caption and
     * optional button label as arguments. The three fields are scratch values that every getItem
     * call overwrites; they hold no per-page state.
     */
    public final class TutorialPagerAdapter extends FragmentStatePagerAdapter {
        public int imageRes;
        public String caption;
        public String nextButtonText;

        @Override
        public final int getCount() {
            return 4;
        }

        @Override
        public final Fragment getItem(int i) {
            int imageRes;
            // Reset on every call so that only position 3 sets a custom button label and the
            // earlier pages keep the layout's default text.
            this.nextButtonText = null;
            if (i == 0) {
                // Only the first page picks its image by gender, through AppUtils.isTwoFlag.
                if (AppUtils.isTwoFlag(BestMatchTutorialFragment.this.gender)) {
                    imageRes = 2131230844;
                } else {
                    imageRes = 2131230845;
                }
                this.imageRes = imageRes;
                this.caption = PartnerUtils.getStringRes(2131820675);
            } else if (i == 1) {
                this.imageRes = 2131230846;
                this.caption = PartnerUtils.getStringRes(2131820676);
            } else if (i == 2) {
                this.imageRes = 2131230847;
                this.caption = PartnerUtils.getStringRes(2131820677);
            } else if (i == 3) {
                this.imageRes = 2131230848;
                this.caption = PartnerUtils.getStringRes(2131820678);
                this.nextButtonText = PartnerUtils.getStringRes(2131820674);
            }
            Fragment fragment = new TutorialPageFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("bundle_image_content", this.imageRes);
            arguments.putString("bundle_text_caption", this.caption);
            // The key is left out when the label is null or empty, so TutorialPageFragment's
            // containsKey check leaves its nextButtonText null.
            if (!PartnerUtils.isNullOrEmpty(this.nextButtonText)) {
                arguments.putString("bundle_text_next_button", this.nextButtonText);
            }
            fragment.setArguments(arguments);
            return fragment;
        }

        public TutorialPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }
}
