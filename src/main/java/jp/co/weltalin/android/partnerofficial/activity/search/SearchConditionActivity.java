/*
 * Lets the user edit the search conditions held in a MyProfile and previews how many profiles
 * match them. onCreate builds the binding and wires every row, switch and button. onResume either
 * loads the profile or reuses a kept one, and also requests age verification; a CompletionTracker
 * hands one token to each load's callbacks and has a SearchConditionRefreshTask as its onEmpty.
 * Rows open range, location, choice and option dialogs, and their callbacks write into myProfile,
 * update one label and call refreshSearchState. That method starts a loading animation and
 * schedules the Debouncer, whose SearchRequestCallback sends a search built from myProfile and
 * hands the total to showResultCount.
 */
package jp.co.weltalin.android.partnerofficial.activity.search;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.SwitchCompat;
import androidx.gridlayout.widget.GridLayout;

import app.api.request.AgeVerifyRepository;
import app.api.request.ProfileApi;
import app.api.request.ProfileSearchManager;
import app.classification.ClassificationFormatter;
import app.classification.CompletionTracker;
import app.classification.Debouncer;
import app.databinding.SettingsBinding;
import app.dialog.BaseDialogFragment;
import app.dialog.ClassificationChoiceDialog;
import app.dialog.ClassificationSingleChoiceDialog;
import app.dialog.ImageDialogFragment;
import app.dialog.NumberRangeDialog;
import app.callback.ErrorCallback;
import app.tracking.AppUtils;
import holder.LayoutHolder;
import app.search.callbacks.GenderOptionClickListener;
import app.search.callbacks.SearchConditionRefreshTask;
import app.search.callbacks.SearchAgeVerifyLoadCallback;
import app.search.callbacks.SearchAgeVerifyLoadErrorCallback;
import app.search.callbacks.SearchConditionCheckedListener;
import app.search.callbacks.SearchConditionClickListener;
import app.search.callbacks.SearchConditionToggleListener;
import app.search.callbacks.SearchFinishClickListener;
import app.search.callbacks.SearchFocusChangeListener;
import app.search.callbacks.SearchProfileLoadCallback;
import app.search.callbacks.SearchProfileLoadErrorCallback;
import app.search.callbacks.SearchQueryEditorActionListener;
import app.search.callbacks.SearchResetClickListener;
import app.search.callbacks.SwitchToggleClickListener;
import app.search.callbacks.VoiceUiCheckedListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.dialog.picker.LocationPickerDialog;
import app.dialog.picker.OptionStatusDialog;
import app.request.SearchProfilesRequest;
import app.photo.ResourceUtils;
import app.crypto2.ViewFinder;
import app.common.ui.CheckboxGroup;
import app.common.ui.ProfileHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;

/**
 * Screen for editing the search conditions held in myProfile. Each change calls refreshSearchState,
 * which schedules a request for the matching profile count.
 */
public class SearchConditionActivity extends BaseActivity implements NumberRangeDialog.OnRangeSelectedListener, ClassificationSingleChoiceDialog.SingleChoiceCallback, ClassificationChoiceDialog.ChoiceCallback, LocationPickerDialog.LocationPickerListener, OptionStatusDialog.OptionStatusListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Same widget as binding.nameField. Whenever it has focus, refreshSearchState and onClick move
     * focus to binding.marriageLayout.
     */
    public EditText queryEdit;
    /**
     * Root view of sectionView. onResume makes it visible at the start of every resume.
     */
    public RelativeLayout progressLayout;
    public SettingsBinding binding;

    /**
     * The conditions being edited. It stays null until a load or a restore supplies one, and
     * onDebounce and onOptionSwitched return early while it is null.
     */
    public MyProfile myProfile;
    /**
     * Read only by the residence row in onClick, which does nothing while this is null.
     */
    public AgeVerify ageVerify;

    /**
     * Built with REQUEST_CODE in onCreate. Its cache is cleared before every scheduled search, and
     * onDebounce sends the search through it.
     */
    public ProfileSearchManager searchRequester;
    /**
     * Built in onCreate with a SearchRequestCallback. refreshSearchState schedules it after every
     * change to a condition.
     */
    public Debouncer debouncer;

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Inflated without a parent. Its root is cast to RelativeLayout below and becomes both the
        // binding root and the content view.
        View view = getLayoutInflater().inflate(2131492943, null, false);

        // Every lookup goes through requireView, so a layout missing any of these ids fails here
        // with a NullPointerException that names the id. Lookups whose result is dropped are kept
        // only for that check.
        ImageButton backButton = requireView(view, 2131296471);
        Button saveButton = requireView(view, 2131296475);
        Button cancelButton = requireView(view, 2131296482);
        EditText nameField = requireView(view, jp.co.weltalin.android.customlog.R.id.edit_query);
        GridLayout genderGrid = requireView(view, 2131296659);
        GridLayout drinkingGrid = requireView(view, 2131296662);
        GridLayout heightGrid = requireView(view, 2131296663);
        GridLayout weightGrid = requireView(view, 2131296664);
        GridLayout bloodTypeGrid = requireView(view, 2131296666);
        GridLayout ageGrid = requireView(view, 2131296670);
        GridLayout holidayGrid = requireView(view, 2131296671);
        GridLayout hobbyGrid = requireView(view, 2131296672);
        GridLayout smokingGrid = requireView(view, 2131296677);
        GridLayout incomeGrid = requireView(view, 2131296679);
        ImageView avatarImage = requireView(view, 2131296810);
        RelativeLayout genderLayout = requireView(view, 2131296839);
        RelativeLayout ageLayout = requireView(view, 2131296847);
        requireView(view, 2131296850);
        RelativeLayout sectionLayout = requireView(view, 2131296855);
        requireView(view, 2131296857);
        RelativeLayout weightLayout = requireView(view, 2131296859);
        RelativeLayout filterLayout = requireView(view, 2131296863);
        requireView(view, 2131296872);
        requireView(view, 2131296874);
        RelativeLayout hobbyLayout = requireView(view, 2131296897);
        requireView(view, 2131296898);
        RelativeLayout smokingLayout = requireView(view, 2131296899);
        RelativeLayout drinkingLayout = requireView(view, 2131296900);
        requireView(view, 2131296903);
        RelativeLayout holidayLayout = requireView(view, 2131296908);
        RelativeLayout incomeLayout = requireView(view, 2131296916);
        requireView(view, 2131296918);
        requireView(view, 2131296934);
        RelativeLayout occupationLayout = requireView(view, 2131296935);
        requireView(view, 2131296936);
        RelativeLayout educationLayout = requireView(view, 2131296955);
        View sectionRoot = requireView(view, 2131296978);
        // The root of this holder becomes progressLayout once the binding exists.
        LayoutHolder sectionView = new LayoutHolder((RelativeLayout) sectionRoot, 8);
        RelativeLayout optionLayout = requireView(view, 2131296986);
        RelativeLayout rootLayout = (RelativeLayout) view;
        requireView(view, 2131296994);
        RelativeLayout childrenLayout = requireView(view, 2131296995);
        RelativeLayout residenceLayout = requireView(view, 2131296997);
        requireView(view, 2131297017);
        RadioButton genderMaleRadio = requireView(view, 2131297185);
        RadioButton drinkingAnyRadio = requireView(view, 2131297186);
        RadioButton drinkerYesRadio = requireView(view, 2131297187);
        RadioButton childYesRadio = requireView(view, 2131297188);
        RadioButton holidayAnyRadio = requireView(view, 2131297189);
        RadioButton drinkerNoRadio = requireView(view, 2131297190);
        RadioButton marriedRadio = requireView(view, 2131297191);
        RadioButton singleRadio = requireView(view, 2131297192);
        RadioButton smokerYesRadio = requireView(view, 2131297193);
        RadioButton childNoRadio = requireView(view, 2131297194);
        requireView(view, 2131297246);
        SwitchCompat burstSwitch = requireView(view, 2131297310);
        SwitchCompat notifyLikeSwitch = requireView(view, 2131297311);
        SwitchCompat showAgeSwitch = requireView(view, 2131297312);
        SwitchCompat showHeightSwitch = requireView(view, 2131297313);
        SwitchCompat showIncomeSwitch = requireView(view, 2131297314);
        SwitchCompat showOnlineSwitch = requireView(view, 2131297328);
        TextView titleText = requireView(view, 2131297368);
        TextView hintText = requireView(view, 2131297390);
        requireView(view, 2131297391);
        requireView(view, 2131297395);
        TextView countText = requireView(view, 2131297418);
        requireView(view, 2131297420);
        requireView(view, 2131297444);
        requireView(view, 2131297448);
        requireView(view, 2131297507);
        TextView ageText = requireView(view, 2131297509);
        requireView(view, 2131297516);
        TextView heightText = requireView(view, 2131297524);
        requireView(view, 2131297549);
        requireView(view, 2131297560);
        TextView weightText = requireView(view, 2131297561);
        requireView(view, 2131297563);
        TextView errorText = requireView(view, 2131297616);
        requireView(view, 2131297617);
        requireView(view, 2131297675);
        requireView(view, 2131297693);
        TextView emptyText = requireView(view, 2131297697);
        requireView(view, 2131297720);
        TextView priceText = requireView(view, 2131297724);
        requireView(view, 2131297729);
        requireView(view, jp.co.weltalin.android.customlog.R.id.toolbar);

        // The binding takes the looked-up views in constructor order. Several names do not match
        // what the code later shows in them: titleText holds the age range, ageText the height
        // range and heightText the income range.
        binding = new SettingsBinding(rootLayout, backButton, saveButton, cancelButton, nameField,
                genderGrid, drinkingGrid, heightGrid, weightGrid, bloodTypeGrid, ageGrid, holidayGrid, hobbyGrid,
                smokingGrid, incomeGrid, avatarImage, genderLayout, ageLayout, sectionLayout, weightLayout,
                filterLayout, hobbyLayout, smokingLayout, drinkingLayout, holidayLayout, incomeLayout,
                occupationLayout, educationLayout, sectionView, optionLayout, rootLayout, childrenLayout,
                residenceLayout, genderMaleRadio, drinkingAnyRadio, drinkerYesRadio, childYesRadio,
                holidayAnyRadio, drinkerNoRadio, marriedRadio, singleRadio, smokerYesRadio, childNoRadio,
                burstSwitch, notifyLikeSwitch, showAgeSwitch, showHeightSwitch, showIncomeSwitch,
                showOnlineSwitch, titleText, hintText, countText, ageText, heightText, weightText, errorText,
                emptyText, priceText);
        // setContentView must run before the fields below are read from the binding, because they
        // come from the same views.
        setContentView(binding.rootLayout);

        queryEdit = binding.nameField;
        progressLayout = (RelativeLayout)binding.sectionView.root;

        // The same listener class is reused with different indices. For example,
        // SearchConditionClickListener gets 0 on genderLayout, 2 on educationLayout, 3 on
        // ageLayout and 1 on cancelButton, so only the class and the index together tell the uses
        // apart.
        binding.genderLayout.setOnClickListener(new SearchConditionClickListener( this, 0));
        binding.drinkingLayout.setOnClickListener(new SearchFinishClickListener( this, 1));
        binding.weightLayout.setOnClickListener(new SearchResetClickListener( this, 1));
        binding.educationLayout.setOnClickListener(new SearchConditionClickListener( this, 2));
        binding.holidayLayout.setOnClickListener(new SearchFinishClickListener( this, 2));
        binding.occupationLayout.setOnClickListener(new SearchResetClickListener( this, 2));
        binding.ageLayout.setOnClickListener(new SearchConditionClickListener( this, 3));
        binding.residenceLayout.setOnClickListener(new SearchFinishClickListener( this, 3));

        binding.showHeightSwitch.setOnCheckedChangeListener(new SearchConditionToggleListener( this, 1));
        binding.showAgeSwitch.setOnCheckedChangeListener(new VoiceUiCheckedListener( this, 1));
        binding.showOnlineSwitch.setOnCheckedChangeListener(new SearchConditionCheckedListener( this, 0));
        binding.showIncomeSwitch.setOnCheckedChangeListener(new SearchConditionToggleListener( this, 0));
        binding.burstSwitch.setOnCheckedChangeListener(new VoiceUiCheckedListener( this, 0));
        binding.notifyLikeSwitch.setOnCheckedChangeListener(new SearchConditionCheckedListener( this, 1));
        binding.nameField.setOnEditorActionListener(new SearchQueryEditorActionListener(this));
        binding.nameField.setOnFocusChangeListener(new SearchFocusChangeListener( this, 0));
        binding.backButton.setOnClickListener(new SearchFinishClickListener( this, 0));
        binding.saveButton.setOnClickListener(new SearchResetClickListener( this, 0));
        binding.cancelButton.setOnClickListener(new SearchConditionClickListener( this, 1));

        // Both helpers are created before onResume, so refreshSearchState always has a debouncer
        // and a requester once loads start reporting.
        this.debouncer = new Debouncer( new SearchRequestCallback());
        this.searchRequester = new ProfileSearchManager(REQUEST_CODE);

        // Each of these rows gets a SwitchToggleClickListener built around one switch:
        // smokingLayout with showHeightSwitch, hobbyLayout with showAgeSwitch, childrenLayout with
        // showOnlineSwitch and incomeLayout with showIncomeSwitch. applyOptionState installs the
        // same kind of listener for the row and switch it is given.
        binding.smokingLayout.setOnClickListener(new SwitchToggleClickListener(binding.showHeightSwitch));
        binding.hobbyLayout.setOnClickListener(new SwitchToggleClickListener(binding.showAgeSwitch));
        binding.childrenLayout.setOnClickListener(new SwitchToggleClickListener(binding.showOnlineSwitch));
        binding.incomeLayout.setOnClickListener(new SwitchToggleClickListener(binding.showIncomeSwitch));
    }

    /** Looks up a view of the inflated layout and fails with its resource name when it is missing. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView( View root, int id ) {
        // The search starts from the inflated root, so an id that exists only in another layout
        // still counts as missing.
        View child = ViewFinder.findChildViewById( root, id );
        if ( null == child ) {
            // getResourceName turns the numeric id into its resource name, so the exception text
            // says which view is absent.
            String resourceName = root.getResources().getResourceName( id );
            throw new NullPointerException( "Missing required view with ID: ".concat( resourceName ));
        }
        // The cast is unchecked. A view of the wrong type surfaces as a ClassCastException at the
        // assignment in onCreate, not here.
        return (T) child;
    }

    @Override
    public final void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );

        // myProfile holds the edited conditions. Saving it lets onResume skip the reload and keep
        // the edits after recreation.
        outState.putParcelable( "MYPROFILE", myProfile );
    }

    @Override
    public final void onRestoreInstanceState( Bundle savedInstanceState ) {
        super.onRestoreInstanceState( savedInstanceState );

        // Android calls this after onStart and before onResume, so a restored profile is already
        // set when onResume checks for null and the reload is skipped.
        myProfile = (MyProfile) savedInstanceState.getParcelable( "MYPROFILE" );
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Shown on every resume, including when the kept profile is reused.
        progressLayout.setVisibility( View.VISIBLE );

        // A fresh tracker is built on each resume. One token is acquired per load, the profile and
        // the age verification, and each token goes to both that load's success callback and its
        // error callback.
        CompletionTracker completionTracker = new CompletionTracker();
        CompletionTracker.Token profileToken = completionTracker.acquire();
        CompletionTracker.Token ageVerifyToken = completionTracker.acquire();

        // The listener is set before either load starts, because a kept myProfile reports its
        // result synchronously through onResponse below.
        completionTracker.onEmpty = new SearchConditionRefreshTask( this );

        SearchProfileLoadCallback profileLoadCallback = new SearchProfileLoadCallback( this, completionTracker, profileToken );
        // A myProfile that was restored or kept from an earlier resume is reused, so unsaved edits
        // to the conditions survive. Age verification is requested on every resume regardless.
        if ( null == myProfile ) {
            ProfileApi profileApi = new ProfileApi( REQUEST_CODE );
            // The error callback gets the same tracker and token as the success callback, so
            // either outcome accounts for the profile token.
            profileApi.loadProfile( profileLoadCallback, new SearchProfileLoadErrorCallback( this, this, completionTracker, profileToken ));
        }
        else {
            // The kept profile goes through the same callback that a network load would use, so
            // the tracker sees the profile token handled the same way on both paths.
            profileLoadCallback.onResponse( myProfile );
        }

        AgeVerifyRepository ageVerifyRepository = new AgeVerifyRepository(REQUEST_CODE );
        // This runs whether or not the profile was reused. Its success and error callbacks hold
        // the second token.
        ageVerifyRepository.getAgeVerifyOrFetch(new SearchAgeVerifyLoadCallback( this, completionTracker, ageVerifyToken ), new SearchAgeVerifyLoadErrorCallback( this, this, completionTracker, ageVerifyToken ));
    }

    public final void showAppDialog( BaseDialogFragment dialog ) {
        // Every dialog is shown under the same tag on the support fragment manager.
        dialog.show( getSupportFragmentManager(), "dialog" );
    }

    /**
     * Writes every condition of the profile into its widget, using the label mapping set up in
     * onCreate. setChecked calls a switch's OnCheckedChangeListener when its state changes, so the
     * listeners wired in onCreate can run during this fill.
     */
    public final void updateProfileViews(MyProfile profile) {
        binding.titleText.setText(AppUtils.formatRange(profile.getRMinAge(), profile.getRMaxAge()));

        updateHeightText(profile);

        binding.countText.setText(PartnerUtils.join(", ", ClassificationFormatter.getNames(profile.getRLocId(), ClassificationName.r_locid)));

        // selectByFlag picks the male or female occupation class from genderPref, or null. With
        // null the occupation label keeps its current text.
        ClassificationName className = (ClassificationName) AppUtils.selectByFlag(profile.getGenderPref(), ClassificationName.r_occupation_m, ClassificationName.r_occupation_f, null);
        if (null != className) {
            binding.errorText.setText(PartnerUtils.join(", ", ClassificationFormatter.getNames(profile.getROccupation(), className)));
        }

        updateIncomeText(profile);

        // Each call pairs one grid with one radio button and one class. The pairs do not follow
        // the widget names: education goes into heightGrid and has_kids into weightGrid.
        // SelectionHandler stores results by class, not by grid.
        setupOptionGrid(binding.heightGrid, binding.drinkerYesRadio, ClassificationName.r_education, profile.getREducation());
        setupOptionGrid(binding.ageGrid, binding.drinkerNoRadio, ClassificationName.r_living, profile.getRLiving());
        setupOptionGrid(binding.genderGrid, binding.genderMaleRadio, ClassificationName.r_body_type, profile.getRBodyType());
        setupOptionGrid(binding.bloodTypeGrid, binding.holidayAnyRadio, ClassificationName.r_holiday, profile.getRHoliday());
        setupOptionGrid(binding.drinkingGrid, binding.drinkingAnyRadio, ClassificationName.r_drinking, profile.getRDrinking());
        setupOptionGrid(binding.smokingGrid, binding.smokerYesRadio, ClassificationName.r_smoking, profile.getRSmoking());
        setupOptionGrid(binding.hobbyGrid, binding.singleRadio, ClassificationName.r_meet_plan, profile.getRMeetPlan());
        setupOptionGrid(binding.incomeGrid, binding.childNoRadio, ClassificationName.r_wed_commitment, profile.getRWedCommitment());
        setupOptionGrid(binding.holidayGrid, binding.marriedRadio, ClassificationName.r_marital_status, profile.getRMaritalStatus());
        setupOptionGrid(binding.weightGrid, binding.childYesRadio, ClassificationName.r_has_kids, profile.getRHasKids());

        binding.hintText.setText( PartnerUtils.join( ", ", ClassificationFormatter.getNames( profile.getRBirthplace(), ClassificationName.r_birthplace )));
        queryEdit.setText(profile.getQuery());
        // Boolean.TRUE.equals leaves a switch unchecked when the profile value is null.
        binding.showHeightSwitch.setChecked(Boolean.TRUE.equals(profile.getRHasPhoto()));
        binding.showAgeSwitch.setChecked(Boolean.TRUE.equals(profile.getRHasDesc()));
        binding.showOnlineSwitch.setChecked(Boolean.TRUE.equals(profile.getRSmsAuth()));
        binding.showIncomeSwitch.setChecked(Boolean.TRUE.equals(profile.getRLatestRegist()));
        binding.burstSwitch.setChecked(Boolean.TRUE.equals(profile.getRBurst()));
        binding.notifyLikeSwitch.setChecked(Boolean.TRUE.equals(profile.getRCommonGroup()));

        binding.weightText.setText(ClassificationFormatter.getName(profile.getRMaxActivity(), ClassificationName.r_max_activity));
        binding.emptyText.setText(ClassificationFormatter.getName(profile.getSort(), ClassificationName.sort));
    }

    /**
     * Called after every edit to a condition. It leaves the preview in a loading state until
     * showResultCount replaces it.
     */
    public final void refreshSearchState() {
        if (queryEdit.isFocused()) {
            binding.marriageLayout.requestFocus();
        }

        // The cache is cleared before the search is scheduled, so the request that onDebounce
        // sends follows the cleared state.
        this.searchRequester.clearCache();

        // These two lines are undone by showResultCount, which shows priceText again and hides
        // avatarImage.
        this.binding.priceText.setVisibility(View.GONE);
        this.binding.avatarImage.setVisibility(View.VISIBLE);

        // The animation starts only when the image's drawable is an AnimationDrawable. Any other
        // drawable is just shown.
        Drawable drawable = this.binding.avatarImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }

        // The result count is requested once the conditions stop changing for a moment.
        this.debouncer.schedule( 500L);
    }

    /**
     * Dispatches on the clicked view's id. Each case id equals one looked up in onCreate: for
     * example 2131296839 is genderLayout, which opens the age range picker, and 2131296900 is
     * drinkingLayout, which opens the height picker. A dialog's request code decides which result
     * branch receives its answer.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296839: {
                String title = PartnerUtils.getStringRes( 2131820602 );
                String minKey = String.valueOf( myProfile.getRMinAge() );
                String maxKey = String.valueOf( myProfile.getRMaxAge() );

                // Request code 4 brings the choice back to onRangeSelected case 4, which stores
                // the minimum and maximum age. The current values are passed as string keys so the
                // picker can preselect them.
                showAppDialog(NumberRangeDialog.newInstance( 4, title, minKey, maxKey, AppUtils.buildAgeOptions(17), AppUtils.buildAgeOptions(99) ));
                break;
            }
            case 2131296847: {
                String title = PartnerUtils.getStringRes( 2131820682 );
                String init = myProfile.getRBirthplace();

                // Request code 8 brings the chosen key back to onDialogResult case 8, which stores
                // it as the birthplace.
                showAppDialog( LocationPickerDialog.newInstance( 8, title, init ));
                break;
            }
            case 2131296859: {
                String title = PartnerUtils.getStringRes( 2131820732 );
                String value = myProfile.getRLocId();

                // Request code 6 brings the chosen key back to onDialogResult case 6, which stores
                // it as the location id.
                showAppDialog( LocationPickerDialog.newInstance( 6, title, value ));
                break;
            }
            case 2131296900: {
                String title = PartnerUtils.getStringRes( 2131821083 );
                String minKey = String.valueOf( myProfile.getRMinHeight() );
                String maxKey = String.valueOf( myProfile.getRMaxHeight() );

                // These bounds must match the 79 and 231 that updateHeightText passes to
                // formatPairLabel, or the label and the picker disagree.
                showAppDialog(NumberRangeDialog.newInstance( 5, title, minKey, maxKey, AppUtils.buildHeightOptions(79), AppUtils.buildHeightOptions(231) ));
                break;
            }
            case 2131296908: {
                String title = PartnerUtils.getStringRes( 2131821135 );
                // Unlike age and height, the income bounds are already string keys of the
                // r_min_income and r_max_income classes. onRangeSelected case 7 looks them up
                // again by index in those classes.
                String minKey = myProfile.getRMinIncome();
                String maxKey = myProfile.getRMaxIncome();

                showAppDialog(NumberRangeDialog.newInstance(
                    7,
                    title,
                    minKey,
                    maxKey,
                    AppUtils.buildClassificationPairs(ClassificationName.r_min_income),
                    AppUtils.buildClassificationPairs(ClassificationName.r_max_income)
                ));
                break;
            }
            case 2131296935: {
                // The single choice comes back through onItemSelected, which acts only for
                // r_max_activity.
                BaseDialogFragment dialog = ClassificationSingleChoiceDialog.newInstance(PartnerUtils.getStringRes(2131821673), ClassificationName.r_max_activity);
                showAppDialog(dialog);
                break;
            }
            case 2131296955: {
                ClassificationName className = (ClassificationName) AppUtils.selectByFlag(myProfile.getGenderPref(), ClassificationName.r_occupation_m, ClassificationName.r_occupation_f, null);
                // This return skips the refocus at the end of onClick.
                if (null == className) return;

                String title = PartnerUtils.getStringRes(2131821483);
                String checkedKeys = myProfile.getROccupation();

                ClassificationChoiceDialog dialog = new ClassificationChoiceDialog();
                Bundle args = new Bundle();
                args.putString( "title", title );
                args.putSerializable( "class_name", className );
                // Occupation keys are kept as one comma-separated string. onChoiceConfirmed
                // stores them with the same separator.
                args.putStringArray( "checked_keys", checkedKeys.split( "," ));
                // The dialog may be confirmed with nothing selected. onChoiceConfirmed then passes
                // the empty list to q_2.A0 with the same comma.
                args.putBoolean( "can_unselected", true );
                dialog.setArguments(args);
                showAppDialog( dialog );
                break;
            }
            case 2131296997: {
                AgeVerify verify = ageVerify;

                if ( null == verify ) break;

                // Both states are worked out from the current profile and the age verification,
                // then passed to OptionStatusDialog under the two keys below.
                ProfileHelper.ButtonState maleStatus = ProfileHelper.getSecondaryState(myProfile, verify);
                ProfileHelper.ButtonState status = ProfileHelper.getPrimaryState(myProfile, verify);

                OptionStatusDialog dialog = new OptionStatusDialog();

                Bundle args = new Bundle();
                args.putSerializable("male_option_item_status", maleStatus);
                args.putSerializable("option_item_status", status);

                dialog.setArguments(args);
                showAppDialog( dialog );
                break;
            }
            default:
                break;
        }

        // Runs after every branch except the early return, so a tap on any row takes focus away
        // from the query field.
        if (queryEdit.isFocused()) {
            binding.marriageLayout.requestFocus();
        }
    }

    @Override
    public final void onChoiceConfirmed(ClassificationName className, ArrayList selectedValues) {
        switch (className) {
            case r_occupation_f:
            case r_occupation_m: {
                // The selected values and a comma go to q_2.A0, and its result becomes the stored
                // occupation string.
                myProfile.setROccupation(q_2.A0(selectedValues, ","));

                MyProfile profile = myProfile;
                // The class is worked out again from genderPref instead of the className argument,
                // so the label matches what updateProfileViews would show.
                ClassificationName finalClassName = (ClassificationName) AppUtils.selectByFlag(profile.getGenderPref(), ClassificationName.r_occupation_m, ClassificationName.r_occupation_f, null);
                if (null == finalClassName) break;

                binding.errorText.setText(PartnerUtils.join(", ", ClassificationFormatter.getNames( profile.getROccupation(), finalClassName)));
                break;
            }
            default:
                break;
        }
        refreshSearchState();
    }

    /**
     * A cancelled choice changes nothing and does not schedule a new count.
     */
    @Override
    public final void onChoiceCancelled() {

    }

    @Override
    public final void onRangeSelected(int requestCode, ParcelablePair min, ParcelablePair max) {
        String minKey = min.first;
        String maxKey = max.first;

        switch (requestCode) {
            case 5: {
                // The first element of the pair is stored as the minimum and the second as the
                // maximum.
                Pair<Integer, Integer> pair = AppUtils.orderedPair(Integer.parseInt(minKey), Integer.parseInt(maxKey));
                myProfile.setRMinHeight(pair.first);
                myProfile.setRMaxHeight(pair.second);
                // updateHeightText is the refresh for request code 5.
                updateHeightText(myProfile);
                break;
            }
            case 4: {
                Pair<Integer, Integer> pair = AppUtils.orderedPair(Integer.parseInt(minKey), Integer.parseInt(maxKey));
                myProfile.setRMinAge(pair.first);
                myProfile.setRMaxAge(pair.second);
                binding.titleText.setText(AppUtils.formatRange(myProfile.getRMinAge(), myProfile.getRMaxAge()));
                break;
            }
            case 7: {
                final String minValue;
                final String maxValue;

                // If either end is "999", both keys are stored exactly as picked and none of the
                // index adjustments below apply.
                if ("999".equals(minKey) || "999".equals(maxKey)) {
                    minValue = minKey;
                    maxValue = maxKey;
                }
                else {
                    // Keep the income range ordered and never let both ends point to the same step.
                    List minValues = Arrays.asList(ClassificationFormatter.getKeys(ClassificationName.r_min_income));
                    List maxValues = Arrays.asList(ClassificationFormatter.getKeys(ClassificationName.r_max_income));
                    // The indices come from two separate key lists. For example, picking min index
                    // 4 with max index 2 swaps them, so index 2 of the min list and index 4 of the
                    // max list are stored. Equal indices such as 3 and 3 raise the max to index 4.
                    int minIndex = minValues.indexOf(minKey);
                    int maxIndex = maxValues.indexOf(maxKey);

                    if (minIndex == maxIndex && maxValues.size() - 1 == maxIndex) {
                        maxIndex = 0;
                    }
                    else if (minIndex == maxIndex) {
                        maxIndex = maxIndex + 1;
                    }
                    else if (minIndex > maxIndex) {
                        int temp = minIndex;
                        minIndex = maxIndex;
                        maxIndex = temp;
                    }

                    minValue = (String) minValues.get(minIndex);
                    maxValue = (String) maxValues.get(maxIndex);
                }
                myProfile.setRMinIncome( minValue );
                myProfile.setRMaxIncome( maxValue );
                updateIncomeText( myProfile );
                break;
            }
            default:
                break;
        }
        // Every range result refreshes, including an unknown request code that changed nothing.
        refreshSearchState();
    }

    @Override
    public final void onButtonClicked(View view, DialogId dialogId, int which) {
        // Both solicit dialogs lead to the same place: a positive press on either one starts the
        // ADDITIONAL_OPTION route. Any other dialog id goes to the base class.
        switch (dialogId) {
            case SEARCH_CONDITION_ACTIVITY_SOLICIT_OPTION_MALE:
            case SEARCH_CONDITION_ACTIVITY_SOLICIT_OPTION_FEMALE:
                if (Dialog.BUTTON_POSITIVE == which) {
                    RoutingManager.start(this, RoutingManager.Key.ADDITIONAL_OPTION);
                }
                break;
            default:
                super.onButtonClicked(view, dialogId, which);
                break;
        }
    }

    @Override
    public final void onItemSelected(String key, ClassificationName className) {
        // Selections for any other class are ignored, and unlike the other dialog callbacks no
        // refresh is scheduled.
        if (ClassificationName.r_max_activity == className) {
            myProfile.setRMaxActivity(key);
            binding.weightText.setText(ClassificationFormatter.getName(myProfile.getRMaxActivity(), ClassificationName.r_max_activity));
            refreshSearchState();
        }
    }

    @Override
    public final void onDialogResult(int requestCode, int resultCode, String resultKey) {
        // A result other than RESULT_OK returns before the refresh, so cancelling a location
        // picker does not start a new count.
        if (Activity.RESULT_OK != resultCode) return;

        switch (requestCode) {
            case 8: {
                myProfile.setRBirthplace( resultKey );
                binding.hintText.setText( PartnerUtils.join( ", ", ClassificationFormatter.getNames( myProfile.getRBirthplace(), ClassificationName.r_birthplace )));
                break;
            }
            case 6: {
                myProfile.setRLocId(resultKey);
                binding.countText.setText(PartnerUtils.join(", ", ClassificationFormatter.getNames(myProfile.getRLocId(), ClassificationName.r_locid)));
                break;
            }
            default: {
                break;
            }
        }

        // Any RESULT_OK refreshes, even for a request code that matched no case.
        refreshSearchState();
    }

    /**
     * Fills a grid with one check box per key of the class, except "999". Boxes named in
     * initialKeys are checked, and confirmed changes go to SelectionHandler.
     */
    public final void setupOptionGrid(GridLayout grid, RadioButton excludeButton, ClassificationName className, String initialKeys) {
        // With no keys the grid stays empty, the radio button keeps its text and no listener is
        // attached.
        String[] classKeys = ClassificationFormatter.getKeys(className);
        if (null == classKeys || 0 == classKeys.length) {
            return;
        }

        // "999" is the key of the separate radio button, so it gets no check box of its own.
        excludeButton.setText(ClassificationFormatter.getName("999", className));
        excludeButton.setTag("999");
        ArrayList<String> optionKeys = new ArrayList<>(Arrays.asList(classKeys));
        optionKeys.remove("999");

        // One check box is added per remaining key, with its size set by dpToPx(108), and the
        // resulting list forms a group together with the radio button.
        ArrayList checkBoxArray = CheckboxGroup.addButtons( grid, ResourceUtils.dpToPx(108), className, optionKeys );
        CheckboxGroup checkboxGroup = new CheckboxGroup(checkBoxArray, excludeButton);
        // For example, "999" checks nothing, while a string of two comma-separated keys checks
        // exactly those two boxes.
        ArrayList<String> selectedKeys = "999".equals(initialKeys) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(initialKeys.split(",")));
        checkboxGroup.setSelected(selectedKeys);
        // The listener is attached after setSelected, so the initial selection is already in place
        // when SelectionHandler starts receiving confirmations.
        checkboxGroup.listener = new SelectionHandler(className);
    }

    /**
     * One instance is created per grid by setupOptionGrid and bound to that grid's class. Its
     * class picks which profile field is written.
     */
    public final class SelectionHandler implements CheckboxGroup.SelectionListener {
        public final ClassificationName className;

        public SelectionHandler(ClassificationName className) {
            this.className = className;
        }

        public final void onOptionsConfirmed(CheckboxGroup checkboxGroup) {
            List selectedList = checkboxGroup.getSelected();
            // An empty selection is stored as "999", which setupOptionGrid reads back as nothing
            // checked. Otherwise the selected list and a comma go to q_2.A0.
            String resultValue = selectedList.isEmpty() ? "999" : q_2.A0( selectedList, ",");
            // A class with no case still reaches refreshSearchState without writing anything.
            switch (this.className) {
                case r_education: {
                    myProfile.setREducation(resultValue);
                    break;
                }
                case r_living: {
                    myProfile.setRLiving(resultValue);
                    break;
                }
                case r_body_type: {
                    myProfile.setRBodyType(resultValue);
                    break;
                }
                case r_holiday: {
                    myProfile.setRHoliday(resultValue);
                    break;
                }
                case r_drinking: {
                    myProfile.setRDrinking(resultValue);
                    break;
                }
                case r_smoking: {
                    myProfile.setRSmoking(resultValue);
                    break;
                }
                case r_meet_plan: {
                    myProfile.setRMeetPlan(resultValue);
                    break;
                }
                case r_wed_commitment: {
                    myProfile.setRWedCommitment(resultValue);
                    break;
                }
                case r_marital_status: {
                    myProfile.setRMaritalStatus(resultValue);
                    break;
                }
                case r_has_kids: {
                    myProfile.setRHasKids(resultValue);
                    break;
                }
                default:
                    break;
            }

            refreshSearchState();
        }
    }

    @Override
    public final void onOptionInput(String className, boolean val) {
        if (val) {
            myProfile.setSort(className);
            binding.emptyText.setText(ClassificationFormatter.getName(myProfile.getSort(), ClassificationName.sort));
        }
        else if (AppUtils.isTwoFlag(myProfile.getGender())) {
            // isTwoFlag is tested before isOne, so a gender value that passes both checks gets the
            // male dialog.
            showMaleOptionDialog();
        }
        else if (AppUtils.isOne(myProfile.getGender())) {
            showAppDialog(ImageDialogFragment.newInstance( DialogId.SEARCH_CONDITION_ACTIVITY_SOLICIT_OPTION_FEMALE, ImageDialogFragment.ImageType.SEARCH_OPTION_FEMALE, PartnerUtils.getStringRes( 2131821223 ), Dialog.BUTTON_POSITIVE ));
        }
    }

    public final void showMaleOptionDialog() {
        // Its DialogId is one of the two that onButtonClicked routes to ADDITIONAL_OPTION on a
        // positive press.
        showAppDialog( ImageDialogFragment.newInstance( DialogId.SEARCH_CONDITION_ACTIVITY_SOLICIT_OPTION_MALE, ImageDialogFragment.ImageType.SEARCH_OPTION_MALE, PartnerUtils.getStringRes( 2131821224 ), Dialog.BUTTON_POSITIVE ));
    }

    public final void updateHeightText(MyProfile profile) {
        // The height range is rendered into ageText.
        binding.ageText.setText(AppUtils.formatPairLabel(profile.getRMinHeight(), profile.getRMaxHeight(), 79, 231, 2131820985, 2131820986, 2131820988, 2131820987));
    }

    /**
     * Picks one of four labels. Both ends "999" show the min class's name for "999". Only max
     * "999" formats the minimum's name, and only min "999" formats the maximum's name. Otherwise
     * both names go into one format. The result is written to heightText.
     */
    public final void updateIncomeText(MyProfile profile) {
        String minValue = profile.getRMinIncome();
        String maxValue = profile.getRMaxIncome();

        final CharSequence incomeText;

        if ("999".equals(minValue) && "999".equals(maxValue)) {
            incomeText = ClassificationFormatter.getName(minValue, ClassificationName.r_min_income);
        }
        else if ("999".equals(maxValue)) {
            incomeText = PartnerUtils.getFormattedString(2131820983, ClassificationFormatter.getName(minValue, ClassificationName.r_min_income));
        }
        else if ("999".equals(minValue)) {
            incomeText = PartnerUtils.getFormattedString(2131821001, ClassificationFormatter.getName(maxValue, ClassificationName.r_max_income));
        }
        else {
            incomeText = PartnerUtils.getFormattedString(2131820984, ClassificationFormatter.getName(minValue, ClassificationName.r_min_income), ClassificationFormatter.getName(maxValue, ClassificationName.r_max_income));
        }

        binding.heightText.setText(incomeText);
    }

    /**
     * Maps each switch id back to its profile flag: burstSwitch to RBurst, notifyLikeSwitch to
     * RCommonGroup, showAgeSwitch to RHasDesc, showHeightSwitch to RHasPhoto, showIncomeSwitch to
     * RLatestRegist and showOnlineSwitch to RSmsAuth. This matches the reads in
     * updateProfileViews.
     */
    public final void onOptionSwitched(CompoundButton buttonView, boolean isChecked) {
        // A switch change before any profile is loaded neither writes nor schedules a count.
        if (null == myProfile) return;

        switch (buttonView.getId()) {
            case 2131297310: {
                myProfile.setRBurst(isChecked);
                break;
            }
            case 2131297311: {
                myProfile.setRCommonGroup(isChecked);
                break;
            }
            case 2131297312: {
                myProfile.setRHasDesc(isChecked);
                break;
            }
            case 2131297313: {
                myProfile.setRHasPhoto(isChecked);
                break;
            }
            case 2131297314: {
                myProfile.setRLatestRegist(isChecked);
                break;
            }
            case 2131297328: {
                myProfile.setRSmsAuth(isChecked);
                break;
            }
            default:
                break;
        }

        // An id with no case still schedules a refresh.
        refreshSearchState();
    }

    public final void applyOptionState(RelativeLayout layout, SwitchCompat switchCompat, ProfileHelper.ButtonState state) {
        // The row always gets the switch toggle listener first. State 1 then replaces it with
        // GenderOptionClickListener, and state 0 hides the row but leaves the listener in place.
        layout.setOnClickListener(new SwitchToggleClickListener(switchCompat));

        // By declaration order the states hide the row, lock the switch, or make it usable.
        switch (state.ordinal()) {
            case 0: {
                layout.setVisibility(View.GONE);
                break;
            }
            case 1: {
                switchCompat.setEnabled(false);
                switchCompat.setChecked(false);
                layout.setVisibility(View.VISIBLE);
                layout.setOnClickListener(new GenderOptionClickListener(this));
                break;
            }
            case 2: {
                switchCompat.setEnabled(true);
                layout.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs when the debouncer fires. Sends a search built from myProfile and shows only its total
     * count.
     */
    public final class SearchRequestCallback implements Debouncer.DebouncerListener {
        @Override
        public final void onDebounce() {
            SearchConditionActivity activity = SearchConditionActivity.this;
            final MyProfile profile = activity.myProfile;
            // Without a profile nothing is sent, and the loading state from refreshSearchState
            // stays on screen.
            if (null == profile) return;

            ProfileSearchManager searchRequester = activity.searchRequester;

            Response.Listener callback = new Response.Listener() {
                @Override
                public final void onResponse(Object result) {
                    SearchProfiles data = (SearchProfiles) result;
                    SearchConditionActivity activity = SearchConditionActivity.this;
                    // A response that arrives while the activity is not resumed is dropped, and
                    // the preview stays unchanged.
                    if (activity.isResumed) {
                        showResultCount(activity, data);
                    }
                }
            };

            ErrorCallback errorCallback = new ErrorCallback(activity) {
                @Override
                public final void onErrorResponse(VolleyError error) {
                    // The base ErrorCallback handling runs first. The failure text is shown only
                    // while resumed.
                    super.onErrorResponse(error);

                    SearchConditionActivity activity = SearchConditionActivity.this;
                    if (!activity.isResumed) {
                        return;
                    }
                    showResultCount(activity, null);
                }
            };

            // The profile's entries are added last, so HashMap.putAll replaces any key the base
            // params or the opt_prf entry already set.
            HashMap params = SearchProfilesRequest.buildProfileSearchParams( 1, 1 );
            params.put( "opt_prf", "0" );
            params.putAll(AppUtils.profileToMap( profile ));

            searchRequester.searchProfiles( errorCallback, callback, params );
        }
    }

    /**
     * Static and given the activity explicitly, so both the success path and the error path of a
     * search use the same update. A null result shows the fixed failure string.
     */
    public static void showResultCount( SearchConditionActivity activity, SearchProfiles data ) {
        activity.binding.priceText.setVisibility(View.VISIBLE);

        // Counts above 9999 are shown with the capped message.
        if ( null == data ) {
            activity.binding.priceText.setText( PartnerUtils.getStringRes( 2131820889 ));
        }
        else if ( data.getTotalResults() <= 9999 ) {
            activity.binding.priceText.setText( PartnerUtils.getFormattedString( 2131820995, Integer.valueOf( data.getTotalResults())));
        }
        else {
            activity.binding.priceText.setText( PartnerUtils.getFormattedString( 2131820994, 9999 ));
        }

        // Hides the loading image that refreshSearchState showed, whatever the outcome.
        activity.binding.avatarImage.setVisibility( View.GONE );
    }
}
