/*
 * Shows a list of photo strings in a swipeable pager with a page counter, starting at the position
 * passed in the launch bundle. onCreate binds the required views, gives the list to an
 * ImagePagerAdapter, and registers this activity as a page change listener so it can track
 * position and refresh the counter. Position and list are saved and restored across recreation,
 * and onResume moves the pager to the stored position.
 */
package jp.co.weltalin.android.partnerofficial.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import binding.ProfilePhotoBinding;
import app.gallery.ImagePagerAdapter;
import app.handlers.ClickDispatcher;
import app.recyclerview.PagerChangeListener;
import app.crypto2.ViewFinder;

import java.util.ArrayList;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.view.profile.detail.InterceptTouchViewPager;

public class ProfileDetailPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Index of the shown photo; it stays 0 unless the bundle or saved state gives another value.
     */
    public int position;
    public ArrayList<String> photoList;
    public ProfilePhotoBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(2131492940, null, false);

        // 必須Viewを取得し、欠けている場合は例外を投げる
        ProfilePhotoBinding viewBinding = null;
        // missingId holds the id looked up last, so a failed lookup names the missing view in the
        // exception below.
        int missingId;
        findViews:
        {
            missingId = 2131296471;
            ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(rootView, missingId);
            if (backButton == null) {
                break findViews;
            }
            missingId = 2131297145;
            InterceptTouchViewPager photoPager = (InterceptTouchViewPager) ViewFinder.findChildViewById(rootView, missingId);
            if (photoPager == null) {
                break findViews;
            }
            missingId = 2131297641;
            TextView counterView = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (counterView == null) {
                break findViews;
            }
            missingId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, missingId);
            if (toolbar == null) {
                break findViews;
            }
            viewBinding = new ProfilePhotoBinding((FrameLayout) rootView, backButton, photoPager, counterView, toolbar, 1);
        }
        if (viewBinding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        binding = viewBinding;
        setContentView(rootView);
        ((ImageButton) binding.backButton).setOnClickListener(new ClickDispatcher(this, 20));

        // The launch bundle supplies the starting index and the photo list used to build the
        // adapter.
        Bundle arguments = RoutingManager.IntentExtras.getBundle(getIntent());
        if (arguments != null) {
            position = arguments.getInt("position");
            photoList = arguments.getStringArrayList("photo_list");
        }

        ViewPager photoPager = (InterceptTouchViewPager) binding.photoPager;
        photoPager.setAdapter(new ImagePagerAdapter(photoList));
        ((InterceptTouchViewPager) binding.photoPager).addOnPageChangeListener(this);
        ((InterceptTouchViewPager) binding.photoPager).addOnPageChangeListener(new PagerChangeListener());
    }

    /**
     * This runs after onCreate and before onResume, so the setCurrentItem call in onResume uses
     * the restored position.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
            photoList = savedInstanceState.getStringArrayList("photo_list");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> photos = photoList;
        int position = this.position;
        if (!(photos instanceof ArrayList)) {
            photos = new ArrayList<>(photos);
        }

        Bundle args = new Bundle();
        args.putStringArrayList("photo_list", photos);
        args.putInt("position", position);
        outState.putAll(args);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updatePageCounter();
        ((InterceptTouchViewPager) binding.photoPager).setCurrentItem(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Each selection stores the new index and refreshes the counter.
     */
    @Override
    public final void onPageSelected(int position) {
        this.position = position;
        updatePageCounter();
    }

    /**
     * Shows a 1-based counter: position 2 in a 5-photo list passes 3 and 5 to the format string.
     * The text stays unchanged until the activity is resumed or while the list is null, and
     * onResume calls this again so the counter is filled once the activity is resumed.
     */
    public final void updatePageCounter() {
        if (isResumed && photoList != null) {
            ((TextView) binding.counterView).setText(PartnerUtils.getFormattedString(2131820982, position + 1, photoList.size()));
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
