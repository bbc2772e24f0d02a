/*
 * Screen for editing the timeline age and location filters held on a loaded MyProfile. onCreate
 * binds the layout and attaches click listeners to the two rows and three buttons. onResume shows
 * the loading overlay and requests the profile while none is held, and hideLoading removes the
 * overlay again. Age picks come back through onRangeSelected, which writes them to myProfile and
 * refreshes the age label, while buildFilterText turns the profile's comma-separated location IDs
 * into one display string.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import app.api.request.ProfileApi;
import app.databinding.ActivityTimelineConditionBinding;
import app.dialog.NumberRangeDialog;
import app.handlers.ActivityClickListener;
import app.handlers.ConditionClickListener;
import app.handlers.ConditionDialogClickListener;
import app.handlers.TimelineConditionFailureListener;
import app.handlers.TimelineProfileCallback;
import app.classification.AppPrefs2;
import app.classification.ClassificationFormatter;
import holder.LayoutHolder;
import app.dialog.picker.LocationFilterDialog;
import app.tracking.AppUtils;
import app.crypto2.ViewFinder;

import java.util.LinkedHashSet;
import java.util.Set;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;

public class TimelineConditionActivity extends BaseActivity implements NumberRangeDialog.OnRangeSelectedListener, LocationFilterDialog.LocationFilterListener {
    /**
     * Created lazily in onResume and then kept, so later resumes reuse the same ProfileApi.
     */
    public ProfileApi viewModel;
    public ActivityTimelineConditionBinding binding;
    /**
     * Stays null until a profile is assigned; onRangeSelected requires it to be set, and while it
     * is null every resume reloads.
     */
    public MyProfile myProfile;

    @Override
    public final void onRangeSelected(int which, ParcelablePair minItem, ParcelablePair maxItem) {
        final Pair<Integer, Integer> sortedRange = AppUtils.orderedPair(
                Integer.parseInt(minItem.first),
                Integer.parseInt(maxItem.first));
        myProfile.setRMinAgeTimelineFilter(sortedRange.first);
        myProfile.setRMaxAgeTimelineFilter(sortedRange.second);
        binding.ageText.setText(AppUtils.formatRange(
                myProfile.getRMinAgeTimelineFilter(),
                myProfile.getRMaxAgeTimelineFilter()));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131492952, null, false);
        // missingId tracks the lookup in progress, so the final exception names the first missing
        // view; every view from the first button through the toolbar is required.
        int missingId = 2131296422;
        Button button = (Button) ViewFinder.findChildViewById(view, 2131296422);
        if (button != null) {
            missingId = 2131296471;
            ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
            if (imageButton != null) {
                missingId = 2131296475;
                Button secondButton = (Button) ViewFinder.findChildViewById(view, 2131296475);
                if (secondButton != null) {
                    missingId = 2131296839;
                    RelativeLayout firstLayout = (RelativeLayout) ViewFinder.findChildViewById(view, 2131296839);
                    if (firstLayout != null) {
                        missingId = 2131296857;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131296857);
                        if (linearLayout != null) {
                            missingId = 2131296920;
                            RelativeLayout secondLayout = (RelativeLayout) ViewFinder.findChildViewById(view, 2131296920);
                            if (secondLayout != null) {
                                missingId = 2131296978;
                                View loadingView = ViewFinder.findChildViewById(view, 2131296978);
                                if (loadingView != null) {
                                    // The loading view is wrapped in a LayoutHolder, and its root
                                    // is what onResume and hideLoading show and hide.
                                    LayoutHolder loadingHolder = new LayoutHolder((RelativeLayout) loadingView, 8);
                                    RelativeLayout root = (RelativeLayout) view;
                                    missingId = 2131297246;
                                    ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(view, 2131297246);
                                    if (scrollView != null) {
                                        missingId = 2131297368;
                                        TextView firstText = (TextView) ViewFinder.findChildViewById(view, 2131297368);
                                        if (firstText != null) {
                                            missingId = 2131297550;
                                            TextView secondText = (TextView) ViewFinder.findChildViewById(view, 2131297550);
                                            if (secondText != null) {
                                                missingId = 2131297551;
                                                TextView thirdText = (TextView) ViewFinder.findChildViewById(view, 2131297551);
                                                if (thirdText != null) {
                                                    missingId = 2131297720;
                                                    TextView fourthText = (TextView) ViewFinder.findChildViewById(view, 2131297720);
                                                    if (fourthText != null) {
                                                        missingId = R.id.toolbar;
                                                        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            binding = new ActivityTimelineConditionBinding(root, button, imageButton, secondButton, firstLayout,
                                                                    linearLayout, secondLayout, loadingHolder, root, scrollView, firstText, secondText,
                                                                    thirdText, fourthText, toolbar);
                                                            setContentView(root);

                                                            // The two rows and the two plain buttons each get a
                                                            // listener class with tag 0 or 1, and the image
                                                            // button gets ActivityClickListener with tag 5; the
                                                            // click handling lives in those classes.
                                                            binding.firstRowLayout.setOnClickListener(new ConditionClickListener(this, 0));
                                                            binding.secondRowLayout.setOnClickListener(new ConditionDialogClickListener(this, 0));
                                                            binding.imageButton.setOnClickListener(new ActivityClickListener(this, 5));
                                                            binding.secondButton.setOnClickListener(new ConditionClickListener(this, 1));
                                                            binding.firstButton.setOnClickListener(new ConditionDialogClickListener(this, 1));
                                                            // The flag defaults to true, so the first open
                                                            // writes false; the check skips the write when the
                                                            // flag is already false.
                                                            if (AppPrefs2.preferences().getBoolean("is_show_balloon_timeline_filter", true)) {
                                                                AppPrefs2.preferences().edit().putBoolean("is_show_balloon_timeline_filter", false).apply();
                                                            }
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    @Override
    public final void onResume() {
        super.onResume();
        // Loads only while no profile is held and shows the loading root first, so once a profile
        // is set, returning to the screen keeps the edited values instead of reloading.
        if (this.myProfile == null) {
            ((RelativeLayout) binding.loadingLayout.root).setVisibility(View.VISIBLE);

            if (viewModel == null) {
                viewModel = new ProfileApi(REQUEST_CODE);
            }
            // TimelineProfileCallback handles the loaded profile and
            // TimelineConditionFailureListener handles a failure; the overlay shown above stays
            // visible until hideLoading is called.
            viewModel.loadProfile(new TimelineProfileCallback(this), new TimelineConditionFailureListener(this, this));
        }
    }
    public static String buildFilterText(MyProfile profile) {
        // getRLocIdTimelineFilter must return non-null. split drops trailing empty entries but
        // keeps inner ones, which the loop then skips.
        final String[] filterStrings = profile.getRLocIdTimelineFilter().split(",");
        // LinkedHashSet keeps first-seen order and drops repeated labels. Example: "13,,27,13"
        // gives the entries 13, empty, 27 and 13; the empty one is skipped and the second 13
        // formats to a label already present, so two labels remain.
        Set<String> classification = new LinkedHashSet<>();
        for (int i = 0; i < filterStrings.length; i++) {
            String filterString = filterStrings[i];
            // Entries for which PartnerUtils.isNullOrEmpty is true are skipped before formatting, and formatted labels
            // for which it is true are not added.
            if (PartnerUtils.isNullOrEmpty(filterString)) continue;
            String c = ClassificationFormatter.format(filterString,
                            ClassificationName.r_locid_timeline_filter);
            if (!PartnerUtils.isNullOrEmpty(c)) classification.add(c);
        }
        classification.toArray(new String[classification.size()]);
        String[] labels = classification.toArray(new String[classification.size()]);

        // Joins the labels with PartnerUtils.join, passing the string resource first; with no
        // valid IDs the array is empty.
        return PartnerUtils.join(PartnerUtils.getStringRes(2131821145), labels);
    }
    /**
     * Counterpart to onResume's overlay: it sets the loading root to GONE. binding must already
     * exist, so this works only after onCreate.
     */
    public static void hideLoading(TimelineConditionActivity activity) {
        ((RelativeLayout) activity.binding.loadingLayout.root).setVisibility(View.GONE);
    }
}
