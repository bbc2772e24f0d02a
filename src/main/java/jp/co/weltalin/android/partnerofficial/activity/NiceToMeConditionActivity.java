/*
 * Edits the age-range and area filters that MyProfile holds for this screen. onCreate binds the
 * views, throwing if one is missing, and attaches click listeners; no profile is read from the
 * intent. Each onResume, while myProfile is null, shows the loading overlay and starts a
 * ProfileApi load with result and failure listeners that receive this activity. The
 * location-picker and range-dialog callbacks write their selections into myProfile and rebuild the
 * matching labels from the stored values.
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
import databinding.LayoutBinding;
import app.dialog.NumberRangeDialog;
import app.handlers.ActivityClickListener;
import app.handlers.NiceToMeClickListener;
import app.handlers.NiceToMeFailureListener;
import app.handlers.NiceToMeResultListener;
import app.handlers.NiceToMeSubmitClickListener;
import app.classification.ClassificationFormatter;
import holder.LayoutHolder;
import app.dialog.picker.LocationPickerDialog;
import app.tracking.AppUtils;
import app.crypto2.ViewFinder;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;

public class NiceToMeConditionActivity extends BaseActivity implements LocationPickerDialog.LocationPickerListener, NumberRangeDialog.OnRangeSelectedListener {
    public static final int initialFlag = 0;
    public LayoutBinding binding;
    public MyProfile myProfile;
    /**
     * Created in onResume only while myProfile is null; a new loader is made on each such resume.
     */
    public ProfileApi conditionLoader;

    /**
     * Static so code holding the activity can hide the loading overlay.
     */
    public static void hideLoading(NiceToMeConditionActivity activity) {
        ((RelativeLayout) ((LayoutHolder) activity.binding.loadingHolder).root).setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131492935, null, false);
        int viewId = 2131296422;
        Button confirmButton = (Button) ViewFinder.findChildViewById(view, 2131296422);
        if (confirmButton != null) {
            viewId = 2131296471;
            ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
            if (closeButton != null) {
                viewId = 2131296475;
                Button resetButton = (Button) ViewFinder.findChildViewById(view, 2131296475);
                if (resetButton != null) {
                    viewId = 2131296839;
                    RelativeLayout upperRow = (RelativeLayout) ViewFinder.findChildViewById(view, 2131296839);
                    if (upperRow != null) {
                        viewId = 2131296857;
                        LinearLayout conditionList = (LinearLayout) ViewFinder.findChildViewById(view, 2131296857);
                        if (conditionList != null) {
                            viewId = 2131296859;
                            RelativeLayout lowerRow = (RelativeLayout) ViewFinder.findChildViewById(view, 2131296859);
                            if (lowerRow != null) {
                                viewId = 2131296978;
                                View loadingView = ViewFinder.findChildViewById(view, 2131296978);
                                if (loadingView != null) {
                                    // The loading view is wrapped in a LayoutHolder; hideLoading
                                    // and onResume reach the overlay through its root field.
                                    LayoutHolder loadingHolder = new LayoutHolder((RelativeLayout) loadingView, 8);
                                    RelativeLayout rootLayout = (RelativeLayout) view;
                                    viewId = 2131297246;
                                    ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(view, 2131297246);
                                    if (scrollView != null) {
                                        viewId = 2131297368;
                                        TextView descriptionText = (TextView) ViewFinder.findChildViewById(view, 2131297368);
                                        if (descriptionText != null) {
                                            viewId = 2131297418;
                                            TextView ageText = (TextView) ViewFinder.findChildViewById(view, 2131297418);
                                            if (ageText != null) {
                                                viewId = 2131297420;
                                                TextView areaText = (TextView) ViewFinder.findChildViewById(view, 2131297420);
                                                if (areaText != null) {
                                                    viewId = 2131297720;
                                                    TextView titleText = (TextView) ViewFinder.findChildViewById(view, 2131297720);
                                                    if (titleText != null) {
                                                        viewId = R.id.toolbar;
                                                        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            // The argument order decides the binding slots used
                                                            // below: primaryButton, optionView, iconView,
                                                            // extraView and mainView each get a listener, and
                                                            // firstValueText and secondValueText hold the age
                                                            // and area labels.
                                                            this.binding = new LayoutBinding(rootLayout, confirmButton, closeButton,
                                                                    resetButton, upperRow, conditionList, lowerRow, loadingHolder,
                                                                    rootLayout, scrollView, descriptionText, ageText, areaText,
                                                                    titleText, toolbar);
                                                            setContentView(rootLayout);
                                                            // The two NiceToMe listener types are each used
                                                            // twice, told apart by the index passed with the
                                                            // activity.
                                                            this.binding.primaryButton.setOnClickListener(new NiceToMeClickListener(this, 0));
                                                            ((RelativeLayout) this.binding.optionView).setOnClickListener(new NiceToMeSubmitClickListener(this, 0));
                                                            ((ImageButton) this.binding.iconView).setOnClickListener(new ActivityClickListener(this, 2));
                                                            ((Button) this.binding.extraView).setOnClickListener(new NiceToMeClickListener(this, 1));
                                                            this.binding.mainView.setOnClickListener(new NiceToMeSubmitClickListener(this, 1));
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
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDialogResult(int requestCode, int resultCode, String resultKey) {
        // A null key leaves the stored area filter and its label unchanged.
        if (resultKey == null) {
            return;
        }
        // myProfile must already be loaded. The label is rebuilt from the stored filter, not from
        // resultKey, so it shows what the profile holds.
        this.myProfile.setRLocIdNiceToMeFilter(resultKey);
        // The labels are joined with ", ", so a filter holding two areas shows as "A, B".
        this.binding.secondValueText.setText(PartnerUtils.join(", ", ClassificationFormatter.toLabels(this.myProfile.getRLocIdNiceToMeFilter(), ClassificationName.r_locid)));
    }

    @Override
    public final void onRangeSelected(int requestCode, ParcelablePair min, ParcelablePair max) {
        // The first field of each pair is parsed as an int, so a non-numeric value makes
        // Integer.parseInt throw NumberFormatException. The two ages go through
        // AppUtils.orderedPair, whose first and second become the stored minimum and maximum.
        Pair ageRange = AppUtils.orderedPair(Integer.parseInt(min.first), Integer.parseInt(max.first));
        this.myProfile.setRMinAgeNiceToMeFilter((Integer) ageRange.first);
        this.myProfile.setRMaxAgeNiceToMeFilter((Integer) ageRange.second);
        // As with the area label, the text is built from the values stored on the profile, not
        // from the dialog's arguments.
        this.binding.firstValueText.setText(AppUtils.formatRange(this.myProfile.getRMinAgeNiceToMeFilter(), this.myProfile.getRMaxAgeNiceToMeFilter()));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A load starts only while no profile is held, so later resumes skip it once myProfile has
        // been set.
        if (this.myProfile == null) {
            this.conditionLoader = new ProfileApi(BaseActivity.REQUEST_CODE);
            ((RelativeLayout) ((LayoutHolder) this.binding.loadingHolder).root).setVisibility(View.VISIBLE);
            ProfileApi conditionLoader = this.conditionLoader;
            if (conditionLoader != null) {
                conditionLoader.loadProfile(new NiceToMeResultListener(this), new NiceToMeFailureListener(this, this));
            }
        }
    }
}
