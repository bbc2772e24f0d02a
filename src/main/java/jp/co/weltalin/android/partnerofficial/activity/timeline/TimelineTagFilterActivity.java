/*
 * Shows a timeline filtered by one Tag from the launch extras, with the tag name as title and a
 * TimelineFragment2 given the same tag as its argument. onCreate binds the views, wires the back
 * and media click handlers, sets up the page context and view log, and adds the fragment only on a
 * fresh start. Each onResume reloads the user's profile and sends the page view log.
 * refreshFilterIcon tints the icon from the profile, which the condition screen can replace
 * through onActivityResult.
 */
package jp.co.weltalin.android.partnerofficial.activity.timeline;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import databinding.ArticleBinding;
import app.feed.TimelineFragment2;
import app.handlers.ActivityClickListener2;
import app.handlers.ClickDispatcher;
import app.error.ErrorParser;
import binding.MediaControls;
import app.api.request.ProfileApi;
import app.pageview.MessagePage;
import app.common.ui.ProfileHelper;
import app.timeline.tagui.TagFilterProfileCallback;
import app.timeline.tagui.TagFilterTask;
import app.crypto2.ViewFinder;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;

public class TimelineTagFilterActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public ArticleBinding binding;
    public Tag tag;
    public ProfileApi profileApi;
    public MyProfile profile;
    public OnlyOncePageViewLog pageViewLog;

    /**
     * Builds the extras that onCreate reads, with the tag under the key tag.
     */
    public static Bundle createArguments(Tag tag) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag", tag);
        return bundle;
    }

    /**
     * Does nothing until a profile is known; otherwise it tints the icon off when ProfileHelper
     * reports an unset status and on in every other case.
     */
    public final void refreshFilterIcon() {
        if(profile == null) {
            return;
        }

        if(ProfileHelper.hasUnsetStatus(profile)) {
            ProfileHelper.tintIconOff(binding.iconView);
        }
        else {
            ProfileHelper.tintIconOn(binding.iconView);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only that result from the condition screen, with data,
        // replaces the profile and retints the icon.
        if(resultCode == -1 && data != null && RoutingIds.idOf(RoutingManager.Key.TIMELINE_CONDITION) == requestCode) {
            this.profile = (MyProfile)data.getParcelableExtra("my_profile");
            this.refreshFilterIcon();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Look up every required view; the first one missing aborts with its resource name.
        View view = this.getLayoutInflater().inflate(2131492957, null, false);
        ArticleBinding inflated = null;
        // missingId tracks the lookup in progress, so the exception names the first absent view.
        int missingId = 2131296471;
        ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
        if(closeButton != null) {
            missingId = 2131296882;
            View mediaView = ViewFinder.findChildViewById(view, 2131296882);
            if(mediaView != null) {
                MediaControls mediaControls = MediaControls.bind(mediaView);
                missingId = 2131296885;
                // The fragment container is only checked for presence; the timeline fragment is
                // added into it below.
                if((FrameLayout) ViewFinder.findChildViewById(view, 2131296885) != null) {
                    RelativeLayout rootLayout = (RelativeLayout) view;
                    missingId = 2131297720;
                    TextView titleText = (TextView) ViewFinder.findChildViewById(view, 2131297720);
                    if(titleText != null) {
                        missingId = R.id.toolbar;
                        if((Toolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                            inflated = new ArticleBinding(rootLayout, closeButton, mediaControls, rootLayout, titleText, 1);
                        }
                    }
                }
            }
        }
        if(inflated == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = inflated;
        this.setContentView(view);
        this.binding.backButton.setOnClickListener(new ActivityClickListener2(this, 27));
        this.binding.mediaControls.getRoot().setOnClickListener(new ClickDispatcher(this, 23));
        Bundle extras = RoutingManager.IntentExtras.getBundle(this.getIntent());
        if(extras != null) {
            this.tag = (Tag) extras.getParcelable("tag");
            if(this.tag != null) {
                this.binding.titleText.setText(this.tag.getName());
            }
        }

        // Without a tag the fragment gets no arguments at all.
        TimelineFragment2 scrollable = new TimelineFragment2();
        Tag tag = this.tag;
        if(tag != null) {
            Bundle arguments = new Bundle();
            arguments.putParcelable("tag", tag);
            scrollable.setArguments(arguments);
        }

        this.applyAccount(new MessagePage(tag));
        this.sendPendingLogs();
        this.pageViewLog = new OnlyOncePageViewLog("timeline", "2080438916");

        // A null saved state means a fresh start; after recreation the fragment manager restores
        // the existing fragment, and adding another would stack a duplicate in the container.
        if(savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            transaction.add(2131296885, scrollable, null);
            transaction.commit();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Created on the first resume and reused afterwards, while the profile is requested again
        // on every resume.
        if(profileApi == null) {
            profileApi = new ProfileApi(REQUEST_CODE);
        }
        profileApi.loadProfile(
            new TagFilterProfileCallback(this), new TagFilterTask(this, this));

        ErrorParser.sendPageView(pageViewLog);
    }
}
