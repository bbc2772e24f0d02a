/*
 * Runs a registration form that collects a nickname, location, gender and preferred gender, and
 * submits them as a profile update. onCreateView inflates and wires the views, then restores the
 * profile and field edit modes from saved state or launch arguments. If no profile is available it
 * fetches one; showProfilePage then either routes away or binds the form. Dialog callbacks write
 * the user's choices into the shared profile field, and a confirmation dialog can start
 * submitRegistration. The loading flag blocks overlapping requests: a request sets it, callbacks
 * clear it while resumed, and onResume clears it once a profile exists.
 */
package app.bestmatch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import app.api.request.ProfileApi;
import app.api.request.ProfileListener;
import app.api.request.RequestDispatcher;
import app.api.request.RewardApi;
import app.callback.ErrorCallback;
import app.classification.AnalyticsTracker;
import app.classification.AppPrefs2;
import app.classification.ClassificationFormatter;
import app.crypto2.ViewFinder;
import app.databinding.ControlBarBinding;
import app.dialog.BaseDialogFragment2;
import app.dialog.ClassificationSingleChoiceDialog;
import app.error.ErrorParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.ParseError;
import app.pageview.CreateProfilePage;
import app.pageview.PageBase;
import app.request.MyProfileUpdateRequest;
import app.tracking.AppUtils;
import notify.tags.NotifyTagUtil;

import java.util.HashMap;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both dialog callback interfaces, so selection dialogs and the confirmation dialog
 * report their results back to this fragment.
 */
public class CreateProfileFragment extends BaseFragment
        implements ClassificationSingleChoiceDialog.SingleChoiceCallback, BaseDialogFragment2.ButtonClickListener {

    public static final int DEFAULT_VALUE = 0;
    public TextView ageTitle;
    public TextView genderTitle;
    public TextView ageValue;
    public TextView genderValue;
    /**
     * Its text is copied into the profile on pause and into the request on submit, so a typed
     * nickname survives recreation.
     */
    public EditText nicknameInput;
    /**
     * Stays hidden until registerErrorListener shows an inline message for one of two specific
     * error codes.
     */
    public TextView errorText;
    public TextView locationText;
    public TextView sectionLabel;
    public TextView ageLabelText;
    public TextView hopeGenderText;
    public TextView infoLabel;
    public TextView footerText;
    public RelativeLayout rootLayout;
    public Button submitButton;
    public CheckBox agreeCheckBox;
    public TextView termsText;
    public ProgressBar progressBar;
    /**
     * Obtained in onCreate and used only by FocusKeyboardHider, so it must be set before the
     * nickname field can lose focus.
     */
    public InputMethodManager inputMethodManager;
    public FrameLayout overlayLayout;

    /**
     * Created in showProfilePage, so it is still null when onResume runs while the first fetch is
     * in flight.
     */
    public OnlyOncePageViewLog pageViewLog;
    /**
     * Set when a fetch or submit starts and cleared by their callbacks; while it is true,
     * submitRegistration returns at once.
     */
    public boolean loading = false;
    /**
     * Shared state: filled by restore or fetch, changed by dialog selections and onPause,
     * parcelled in onSaveInstanceState and read by submit.
     */
    public MyProfile profile;
    /**
     * Created lazily on the first submit and reused for later submits; the initial fetch builds
     * its own instance instead.
     */
    public ProfileApi profileRepository;
    /**
     * Null until restored from a bundle or given a default in updateEditability, and saved with
     * the instance state so the choice survives recreation.
     */
    public FieldEditMode ageEditMode;
    public FieldEditMode genderEditMode;
    /**
     * The parent passed to onCreateView; its window token is used to hide the soft keyboard.
     */
    public ViewGroup rootContainer;

    /**
     * Built in onCreateView and dropped in onDestroyView; in the code here, only its left and
     * right buttons are read through it.
     */
    public ControlBarBinding binding;

    /**
     * Created lazily by the success listener and reused on later successful registrations.
     */
    public RewardApi registrationTracker;

    //<editor-fold defaultstate="collapsed" desc="Init">
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity; the manager is kept so the focus listener can hide the
        // keyboard later.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public final void onNewIntent(Intent intent) {

    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Kept so that keyboard hiding can use this container's window token.
        rootContainer = container;
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(2131493008, container, false);

        // Each lookup throws if its id is absent, so a layout that lacks any of these views fails
        // here; calls whose result is discarded only check that the view exists.
        ImageButton ageArrowButton = (ImageButton) requireView(view, 2131296412);
        Button submit = (Button) requireView(view, 2131296425);
        ImageButton genderArrowButton = (ImageButton) requireView(view, 2131296435);
        ImageButton leftImageButton = (ImageButton) requireView(view, 2131296436);
        ImageButton rightImageButton = (ImageButton) requireView(view, 2131296457);
        CheckBox agreeBox = (CheckBox) requireView(view, 2131296521);
        EditText nicknameEdit = (EditText) requireView(view, 2131296610);
        FrameLayout overlay = (FrameLayout) requireView(view, 2131296841);
        // The inflated root is cast directly, so the layout's top element must be a
        // RelativeLayout.
        RelativeLayout root = (RelativeLayout) view;
        ProgressBar progress = (ProgressBar) requireView(view, R.id.progress);
        TextView ageValueView = (TextView) requireView(view, 2131297368);
        TextView errorView = (TextView) requireView(view, 2131297369);
        TextView ageTitleView = (TextView) requireView(view, 2131297370);
        requireView(view, 2131297372);
        requireView(view, 2131297373);
        TextView locationView = (TextView) requireView(view, 2131297418);
        TextView sectionView = (TextView) requireView(view, 2131297419);
        requireView(view, 2131297420);
        requireView(view, 2131297422);
        requireView(view, 2131297423);
        TextView genderValueView = (TextView) requireView(view, 2131297470);
        TextView genderTitleView = (TextView) requireView(view, 2131297471);
        requireView(view, 2131297472);
        requireView(view, 2131297473);
        TextView hopeGenderView = (TextView) requireView(view, 2131297474);
        TextView ageLabelView = (TextView) requireView(view, 2131297475);
        requireView(view, 2131297476);
        requireView(view, 2131297477);
        requireView(view, 2131297478);
        requireView(view, 2131297479);
        TextView termsView = (TextView) requireView(view, 2131297505);
        TextView infoView = (TextView) requireView(view, 2131297597);
        requireView(view, 2131297599);
        requireView(view, 2131297601);
        TextView footerView = (TextView) requireView(view, 2131297602);
        requireView(view, R.id.toolbar);

        binding = new ControlBarBinding(ageArrowButton, submit, genderArrowButton,
                leftImageButton, rightImageButton, agreeBox, nicknameEdit, overlay,
                root, progress, ageValueView, errorView, ageTitleView,
                locationView, sectionView, genderValueView, genderTitleView, hopeGenderView,
                ageLabelView, termsView, infoView, footerView);

        nicknameInput = nicknameEdit;
        infoLabel = infoView;
        locationText = locationView;
        sectionLabel = sectionView;
        hopeGenderText = hopeGenderView;
        ageLabelText = ageLabelView;
        ageTitle = ageTitleView;
        ageValue = ageValueView;
        errorText = errorView;
        genderValue = genderValueView;
        genderTitle = genderTitleView;
        // These two fields are declared at the end of the class and are toggled in
        // updateEditability.
        ageArrow = ageArrowButton;
        genderArrow = genderArrowButton;
        termsText = termsView;
        agreeCheckBox = agreeBox;
        submitButton = submit;
        rootLayout = root;
        progressBar = progress;
        footerText = footerView;
        overlayLayout = overlay;

        // Each listener class gets this fragment plus an index, and the same class is reused with
        // different indices for different views.
        rootLayout.setOnClickListener(new ProfileFormClickListener(this, 0));
        submitButton.setOnClickListener(new ProfileFormSubmitListener(this, 0));
        agreeCheckBox.setOnClickListener(new RuleCheckClickListener(this, 0));
        nicknameInput.setOnClickListener(new ProfileFormClickListener(this, 1));
        locationText.setOnClickListener(new ProfileFormSubmitListener(this, 1));
        binding.rightButton.setOnClickListener(new RuleCheckClickListener(this, 1));
        hopeGenderText.setOnClickListener(new ProfileFormClickListener(this, 2));
        binding.leftButton.setOnClickListener(new ProfileFormSubmitListener(this, 2));
        genderValue.setOnClickListener(new RuleCheckClickListener(this, 2));
        genderArrow.setOnClickListener(new ProfileFormClickListener(this, 3));

        // Paints the checkbox and submit button once to match the initial checked state, before
        // any click has happened.
        updateAgreeButton();

        nicknameInput.setOnFocusChangeListener(new FocusKeyboardHider());

        // LinkMovementMethod makes the links in the HTML terms text respond to taps; without it
        // they would be drawn but not clickable.
        MovementMethod m = LinkMovementMethod.getInstance();
        termsText.setMovementMethod(m);
        termsText.setText(Html.fromHtml(PartnerUtils.getStringRes(2131820771)));

        // Restore fragment state
        Bundle arg;
        // Saved state takes priority over launch arguments; launch arguments carry their values
        // nested in a bundle under the key "BUNDLE".
        if (savedInstanceState != null) {
            arg = savedInstanceState;
        } else {
            Bundle arguments = getArguments();
            arg = arguments == null ? null : arguments.getBundle("BUNDLE");
        }
        if (arg != null) {
            // Each key is checked first, so a missing key leaves that field null and later code
            // fills a default or fetches.
            if (arg.containsKey("BUNDLE_MY_PROFILE")) {
                profile = arg.getParcelable("BUNDLE_MY_PROFILE");
            }
            if (arg.containsKey("AGE_EDITABLE")) {
                ageEditMode = (FieldEditMode)arg.getSerializable("AGE_EDITABLE");
            }
            if (arg.containsKey("GENDER_EDITABLE")) {
                genderEditMode = (FieldEditMode)arg.getSerializable("GENDER_EDITABLE");
            }
        }

        // The preferred gender is derived from gender for a profile taken from the launch
        // arguments; a value restored from saved state is kept. The fetch callback below also derives it.
        if (profile != null && savedInstanceState == null) {
            profile.setGenderPref(AppUtils.swapFlag(profile.getGender()));
        }
        // With no profile, the form shows a spinner and sets loading, so submit is ignored until
        // the fetch callback clears it.
        if (this.profile == null) {
            progressBar.setVisibility(View.VISIBLE);
            loading = true;
            new ProfileApi(BaseActivity.REQUEST_CODE).requestProfile(true,
                    new Response.Listener<MyProfile>() {
                        @Override
                        public final void onResponse(MyProfile result) {
                            // A result that arrives while the fragment is not resumed is dropped:
                            // the profile stays null and the form stays unbound.
                            if (isResumed()) {
                                progressBar.setVisibility(View.GONE);
                                loading = false;
                                profile = result;
                                profile.setGenderPref(AppUtils.swapFlag(profile.getGender()));
                                showProfilePage();
                                // Sent here because pageViewLog exists only after showProfilePage
                                // has just run.
                                ErrorParser.sendPageView(pageViewLog);
                            }
                        }
                    },
                    new ErrorCallback(this) {
                        @Override
                        public final void onErrorResponse(VolleyError error) {
                            // The base handling runs first, even when this fragment can no longer
                            // update its views.
                            super.onErrorResponse(error);
                            // Returns before touching views when canHandle is false, which leaves
                            // the spinner visible and loading true.
                            if (!canHandle()) {
                                return;
                            }
                            progressBar.setVisibility(View.GONE);
                            loading = false;
                        }
                    }
            );
        } else {
            showProfilePage();
        }

        return view;
    }

    // Sets up the page for the loaded profile. An age of 0 sends the user to the SUPPREG route
    // without binding the form. On the fetch path the callback calls this once the profile arrives.
    private void showProfilePage() {
        // For example, an age of 0 builds CreateProfilePage(true) and routes to SUPPREG, while any
        // other age binds the form fields.
        boolean ageUnset = (profile.getAge() == 0);
        // Built each time this runs, so a later fetch result replaces any earlier log object.
        pageViewLog = new OnlyOncePageViewLog("createprofile_top", "2080438846");
        setCurrentPage(new CreateProfilePage(ageUnset));
        initPage();

        if (ageUnset) {
            RoutingManager.start(getActivity(), RoutingManager.Key.SUPPREG);
            // Hides the keyboard before leaving, since the form it served is not shown.
            hideKeyboard(rootContainer);
        } else {
            updateEditability();
            bindProfile();
        }
    }

    // Throws when the inflated layout lacks a required view
    private static View requireView(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            // The message includes the resource name of the missing id, to identify which layout
            // view is absent.
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding's view references once the view hierarchy is destroyed.
        binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // onPause can run before the views are built or before a fetched profile arrives, so it
        // returns in either case.
        if (nicknameInput == null || profile == null) {
            return;
        }

        // Copies the typed text into the profile, creating the TextJudge holder if none exists, so
        // saved state and bindProfile can restore it.
        String nickname = nicknameInput.getText().toString();
        if (profile.getNickName() == null) {
            profile.setNickName(new TextJudge());
        }
        TextJudge nicknameTextJudge = profile.getNickName();
        nicknameTextJudge.setValue(nickname);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ErrorParser.sendPageView(pageViewLog);
        // Callbacks clear loading only while resumed, so a request that finishes in the background
        // leaves it true. Resetting it here, once a profile is loaded, lets submitRegistration run
        // again after the user returns.
        if (profile != null) {
            loading = false;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The profile goes through a temporary bundle that is merged in; the edit modes are saved
        // too, so the restore block in onCreateView reads them back.
        Bundle arg = new Bundle();
        arg.putParcelable("BUNDLE_MY_PROFILE", profile);
        outState.putAll(arg);
        outState.putSerializable("AGE_EDITABLE", ageEditMode);
        outState.putSerializable("GENDER_EDITABLE", genderEditMode);
    }
    //</editor-fold>

    public enum FieldEditMode {
        READONLY,
        EDITABLE
    }

    /**
     * Fills defaults only for null modes: age becomes read-only, and gender becomes read-only when
     * isTwoFlag or isOne holds for it, otherwise editable. Any restored mode is kept as it is.
     */
    public final void updateEditability() {
        if (ageEditMode == null) {
            ageEditMode = FieldEditMode.READONLY;
        }
        if (genderEditMode == null) {
            // Reads the profile's gender, so this may only run after a profile is set, as
            // showProfilePage ensures.
            genderEditMode = (AppUtils.isTwoFlag(profile.getGender()) ||
                    AppUtils.isOne(profile.getGender())) ? FieldEditMode.READONLY : FieldEditMode.EDITABLE;
        }

        switch (this.ageEditMode) {
            case EDITABLE:
                ageTitle.setText(PartnerUtils.getStringRes(2131820681));
                ageArrow.setVisibility(View.VISIBLE);
                ageValue.setClickable(true);
                break;
            case READONLY:
                ageTitle.setText(PartnerUtils.getStringRes(2131820602));
                ageArrow.setVisibility(View.INVISIBLE);
                // Only the read-only branch sets a text color, so the editable branch keeps
                // whatever color the layout gave the view.
                ageValue.setTextColor(PartnerUtils.getColorRes(2131100327));
                ageValue.setClickable(false);
                break;
        }
        switch (this.genderEditMode) {
            case EDITABLE:
                genderArrow.setVisibility(View.VISIBLE);
                genderValue.setClickable(true);
                break;
            case READONLY:
                genderArrow.setVisibility(View.INVISIBLE);
                // The muted color set here is kept by showGender, which resets the color only for
                // clickable views; this is why updateEditability must run before bindProfile.
                genderValue.setTextColor(PartnerUtils.getColorRes(2131100327));
                genderValue.setClickable(false);
                break;
        }
    }

    /**
     * Only backgrounds and text color change with the checkbox; the submit button's enabled state
     * is not touched here.
     */
    public final void updateAgreeButton() {
        if (agreeCheckBox.isChecked()) {
            agreeCheckBox.setBackgroundResource(2131230853);
            submitButton.setBackgroundResource(2131230884);
            submitButton.setTextColor(PartnerUtils.getColorRes(2131100347));
        } else {
            agreeCheckBox.setBackgroundResource(2131230852);
            submitButton.setBackgroundResource(2131230891);
            submitButton.setTextColor(PartnerUtils.getColorRes(2131100328));
        }
    }

    /**
     * Builds a fresh MyProfile with just nickname, location, gender, preferred gender and
     * birthday, rather than sending the whole loaded profile. It requires the profile to be
     * non-null.
     */
    public final void submitRegistration() {
        if (loading) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        loading = true;
        MyProfile request = new MyProfile();

        // The nickname is sent only when PartnerUtils.isNullOrEmpty is false for the typed text; otherwise the request
        // carries no nickname object.
        if (!PartnerUtils.isNullOrEmpty(nicknameInput.getText().toString())) {
            String nickname = nicknameInput.getText().toString();
            if (request.getNickName() == null) {
                request.setNickName(new TextJudge());
            }
            TextJudge nicknameTextJudge = request.getNickName();
            nicknameTextJudge.setValue(nickname);
        }
        // Location, gender and preferred gender are copied as they are, including null when the
        // user never chose one.
        request.setLocId(profile.getLocId());
        request.setGenderPref(profile.getGenderPref());
        request.setGender(profile.getGender());
        // A birthday is copied only when PartnerUtils.isNullOrEmpty is false for it, so the request otherwise omits
        // it.
        if (!PartnerUtils.isNullOrEmpty(profile.getJpPersBirthday())) {
            request.setJpPersBirthday(profile.getJpPersBirthday());
        }

        if (this.profileRepository == null) {
            this.profileRepository = new ProfileApi(BaseActivity.REQUEST_CODE);
        }
        ProfileApi api = this.profileRepository;
        Response.Listener<MyProfile> successListener = registerSuccessListener;
        ErrorCallback errorListener = registerErrorListener;
        try {
            ProfileListener listener = new ProfileListener(api, successListener, 1);
            JSONObject json = AppUtils.profileToJson(request);
            MyProfileUpdateRequest updateRequest = new MyProfileUpdateRequest(errorListener, listener, json);
            // The timeout policy is applied before the request is handed to the API for execution.
            RequestDispatcher.applyTimeoutPolicy(updateRequest);
            api.execute(updateRequest);
        } catch (JSONException e) {
            errorListener.onErrorResponse(new ParseError(e));
        }
    }

    //<editor-fold defaultstate="collapsed" desc="Show">
    public final void showLocation(String locid) {
        // Shows placeholder text in the muted color when PartnerUtils.isNullOrEmpty is true for the value; otherwise
        // it shows the classification display name.
        if (PartnerUtils.isNullOrEmpty(locid)) {
            locationText.setTextColor(PartnerUtils.getColorRes(2131100328));
            locationText.setText(2131821892);
        } else {
            locationText.setTextColor(PartnerUtils.getColorRes(2131100288));
            // The raw id is shown as a display name through the locid classification lookup.
            locationText.setText(ClassificationFormatter.getDisplayName(locid, ClassificationName.locid));
        }
    }

    /**
     * Uses the same placeholder-or-name pattern as showLocation, with names from the r_gender
     * classification.
     */
    public final void showHopeGender(String value) {
        if (PartnerUtils.isNullOrEmpty(value)) {
            hopeGenderText.setTextColor(PartnerUtils.getColorRes(2131100328));
            hopeGenderText.setText(2131821892);
        } else {
            hopeGenderText.setTextColor(PartnerUtils.getColorRes(2131100288));
            hopeGenderText.setText(
                    ClassificationFormatter.getDisplayName(value, ClassificationName.r_gender));
        }

    }

    public final void showGender(String value) {
        if (PartnerUtils.isNullOrEmpty(value)) {
            genderValue.setTextColor(PartnerUtils.getColorRes(2131100328));
            genderValue.setText(2131821892);
        } else {
            // A read-only gender keeps the muted color applied by updateEditability; only an
            // editable one gets the normal color.
            if (genderValue.isClickable()) {
                genderValue.setTextColor(PartnerUtils.getColorRes(2131100288));
            }
            genderValue.setText(
                    ClassificationFormatter.getDisplayName(value, ClassificationName.register_gender));
        }
    }

    /**
     * Fills every field from the profile and does nothing when there is none; an empty saved
     * nickname leaves the field's current text alone.
     */
    public final void bindProfile() {
        if (this.profile == null) {
            return;
        }
        // Sets the cursor at the end of a restored nickname; a value for which PartnerUtils.isNullOrEmpty is true
        // leaves the field as typed.
        String savedNickname = profile.getNickName() == null ? null : profile.getNickName().getValue();
        if (!PartnerUtils.isNullOrEmpty(savedNickname)) {
            nicknameInput.setText(savedNickname);
            nicknameInput.setSelection(savedNickname.length());
        }
        showLocation(this.profile.getLocId());
        // Age is only displayed, formatted by AppUtils.formatAge; it has no picker handling in
        // this class.
        ageValue.setText(AppUtils.formatAge(profile.getAge()));
        showGender(this.profile.getGender());
        showHopeGender(this.profile.getGenderPref());
    }
    //</editor-fold>

    @Override
    public final void onButtonClicked(View v, DialogId dialogId, int button) {
        // Only the positive button of the gender-match dialog submits; every other dialog or
        // button is ignored.
        switch (dialogId) {
            case CREATE_PROFILE_FRAGMENT_GENDER_MATCH:
                if (DialogInterface.BUTTON_POSITIVE == button) {
                    submitRegistration();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onItemSelected(String value, ClassificationName name) {
        switch (name) {
            case r_gender:
                profile.setGenderPref(value);
                showHopeGender(value);
                break;
            case locid:
                profile.setLocId(value);
                showLocation(value);
                break;
            case register_gender:
                // The old gender is captured before it is overwritten, to tell whether a gender
                // had been set before.
                String oldGender = profile.getGender();
                profile.setGender(value);
                showGender(value);

                // Derive the preferred gender when a gender was already set but no preference is
                String g = profile.getGenderPref();
                // For example, with an old gender set and an empty preference, the preference
                // becomes swapFlag of the new value. On a first selection, or when a preference
                // already exists, the preference is left unchanged.
                if (!PartnerUtils.isNullOrEmpty(oldGender) && PartnerUtils.isNullOrEmpty(g)) {
                    String genderPref = AppUtils.swapFlag(value);
                    profile.setGenderPref(genderPref);
                    showHopeGender(genderPref);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard when the nickname field loses focus; HIDE_NOT_ALWAYS leaves a
     * keyboard that was shown by force.
     */
    public final class FocusKeyboardHider implements View.OnFocusChangeListener {

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                inputMethodManager.hideSoftInputFromWindow(rootContainer.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }


    /**
     * A field initializer, so it exists before any submit can reference it. The signup event is
     * tracked only while the current page is a CreateProfilePage.
     */
    public final Response.Listener<MyProfile> registerSuccessListener =
            new Response.Listener<MyProfile>() {
                @Override
                public final void onResponse(MyProfile result) {
                    PageBase currentPage = getCurrentPage();
                    if (currentPage != null && currentPage instanceof CreateProfilePage) {
                        HashMap<String, String> param = new HashMap<String, String>();
                        TextJudge nicknameTextJudge = result.getNickName();
                        // A missing nickname holder or value is sent as an empty string instead of
                        // null.
                        param.put("nickname", nicknameTextJudge != null && nicknameTextJudge.getValue() != null ? nicknameTextJudge.getValue() : "");
                        param.put("locid", result.getLocId());
                        param.put("hopegend", result.getGenderPref());
                        param.put("gender", result.getGender());
                        // Uses the tracker inherited from the base class and skips the event when
                        // it is null.
                        AnalyticsTracker tracker = CreateProfileFragment.this.tracker;
                        if (tracker != null) {
                            tracker.sendEvent("reg_signup", param);
                        }
                    }
                    // Preferences are initialized before they are read, then the tutorial flag is
                    // stored asynchronously with apply().
                    AppPrefs2.ensureInitialized();
                    AppPrefs2.getPreferences().edit().putBoolean("is_show_tutorial", true).apply();
                    NotifyTagUtil.syncProfileTags(result);
                    final String pid = result.getPid();
                    if (registrationTracker == null) {
                        registrationTracker = new RewardApi(BaseActivity.REQUEST_CODE);
                    }
                    // Passes null listeners, so the outcome of the reward request is not observed
                    // here.
                    registrationTracker.requestRewardByPid(null, null, pid, "R010");
                    // The work above runs even when the fragment is not resumed; only the spinner,
                    // the flag reset and navigation to the photo step wait for a resumed state.
                    if (isResumed()) {
                        progressBar.setVisibility(View.GONE);
                        loading = false;
                        RoutingManager.start(getActivity(), RoutingManager.Key.CREATE_PROFILE_PHOTO);
                    }
                }
            };

    /**
     * Unlike the fetch error callback, this one does not call the superclass handler before
     * acting.
     */
    public final ErrorCallback registerErrorListener =
            new ErrorCallback(this) {
                @Override
                public final void onErrorResponse(VolleyError error) {
                    if (canHandle() == false) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    loading = false;

                    ErrorData data = ErrorParser.parse(error);

                    // The two recognized codes show an inline message under the form and return;
                    // any other error falls through to showError with a generic string.
                    if ("-1006".equals(data.getCode())) {
                        errorText.setText(2131820882);
                        errorText.setVisibility(View.VISIBLE);
                        return;
                    }

                    if ("-1459".equals(data.getCode())) {
                        errorText.setText(2131820884);
                        errorText.setVisibility(View.VISIBLE);
                        return;
                    }

                    String v = PartnerUtils.getStringRes(2131820838);
                    showError(data, v);

                }
            };
    /**
     * Assigned in onCreateView and shown or hidden by updateEditability according to the edit
     * modes.
     */
    public ImageButton ageArrow;
    public ImageButton genderArrow;
}
