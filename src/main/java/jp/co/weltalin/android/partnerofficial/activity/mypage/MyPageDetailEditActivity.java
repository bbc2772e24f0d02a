/*
 * Shows the member's own detail profile as rows, lets the member edit them, and saves each change.
 * The rows are the nickname, the interests, eight single-choice items and three multi-choice
 * items, plus a completion line. onCreate inflates the layout, checks that every required view
 * exists, builds the binding and attaches the click listeners. Clicks open a choice dialog or
 * start the nickname or interest editor for a result; dialog picks come back through
 * onItemSelected or onChoiceConfirmed, which redraw one row and save only that field. The
 * inherited profile field is shared state: refreshProfileViews and finish skip work while it is
 * null, but the click handlers read it directly.
 */
package jp.co.weltalin.android.partnerofficial.activity.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.core.CollectionWrapper;
import databinding.MyPageDetailEditBinding;
import app.dialog.ClassificationChoiceDialog;
import app.dialog.ClassificationSingleChoiceDialog;
import app.dialog.TextDialogFragment;
import app.menu.DetailClassificationListener;
import app.menu.DetailEditButtonListener;
import app.menu.DetailMultiListener;
import app.menu.MyProfileActivity;
import app.pageview.StaticPage;
import app.error.ErrorParser;
import app.common.ui.ProfileHelper;
import app.crypto2.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Interest;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

/**
 * Implements both dialog callbacks so the single-choice and multi-choice dialogs can report picks
 * to this activity. The members profile, saveProfile, createArguments, getProfileFromBundle,
 * logEvent, showClassificationDialog, applyAccount, sendPendingLogs and sessionManager are not
 * declared here, so they come through MyProfileActivity.
 */
public class MyPageDetailEditActivity extends MyProfileActivity
        implements ClassificationSingleChoiceDialog.SingleChoiceCallback,
        ClassificationChoiceDialog.ChoiceCallback {

    public static final int NOT_SET = 0;

    /**
     * Assigned once in onCreate, after every required view is found. Each other method reaches its
     * views through this field, so none of them may run before onCreate completes.
     */
    public MyPageDetailEditBinding binding;

    /**
     * Holds the same RelativeLayout as binding.overlay. onChoiceConfirmed makes it visible, and in
     * this class only onProfileLoaded and onProfileLoadFailed set it back to GONE.
     */
    public RelativeLayout loadingOverlay;

    /**
     * Built in onCreate with a null first argument and a fixed string, then passed to
     * ErrorParser.sendPageView on each onResume.
     */
    public OnlyOncePageViewLog pageViewLog;

    /**
     * The rows and the completion text are redrawn here, as in onResume and
     * onProfileLoadFailed. The overlay is hidden in either outcome so the screen is not left
     * blocked.
     */
    @Override
    public final void onProfileLoaded() {
        refreshProfileViews();
        this.loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Has the same body as onProfileLoaded. If the load fails while profile is still null,
     * refreshProfileViews returns at once and only the overlay is hidden.
     */
    @Override
    public final void onProfileLoadFailed() {
        refreshProfileViews();
        this.loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Sets the completion text from string resource 2131820982, formatted with two arguments: the
     * result of ProfileHelper.countUnfilledFields and the constant 13. For example, if
     * countUnfilledFields returns 4, the arguments are 4 and 13.
     */
    public final void updateCompletionRate() {
        // Without a loaded profile the method returns before touching the binding, and the text
        // keeps whatever it showed before.
        if (this.profile == null) {
            return;
        }
        binding.completionText.setText(PartnerUtils.getFormattedString(2131820982, ProfileHelper.countUnfilledFields(this.profile), 13));
    }

    /**
     * Redraws every row from profile and does nothing until a profile is loaded.
     */
    public final void refreshProfileViews() {
        if (this.profile == null) {
            return;
        }

        updateCompletionRate();

        Profile profile = this.profile;

        if (profile != null) {
            // This assumes getNickName returns a TextJudge, because its state and value are read
            // without a null check. When ProfileHelper.isSpecialInterest accepts the state, the
            // arrow is hidden and the notice text is shown instead. onClickTransition applies the
            // same test to block the editor, so the two places must stay in step.
            TextJudge nickName = profile.getNickName();
            boolean isSpecialNickName = ProfileHelper.isSpecialInterest(nickName.getState());
            if (isSpecialNickName) {
                binding.nicknameArrow.setVisibility(View.GONE);
                binding.nicknameNoticeText.setVisibility(View.VISIBLE);
            } else {
                binding.nicknameArrow.setVisibility(View.VISIBLE);
                binding.nicknameNoticeText.setVisibility(View.GONE);
            }
            // A null or empty nickname marks the row as unset. setTextState receives that flag
            // together with the raw value.
            boolean isUnset = PartnerUtils.isNullOrEmpty(nickName.getValue());
            ProfileHelper.setTextState(binding.nicknameText, isUnset, nickName.getValue());
        }

        // Each single-choice row is drawn from its ClassificationName and the stored value by
        // setClassificationText. onItemSelected uses the same helper for instant feedback, so a
        // row looks the same before and after a reload.
        ProfileHelper.setClassificationText(binding.meetPlanText, ClassificationName.meet_plan, this.profile.getMeetPlan());
        ProfileHelper.setClassificationText(binding.wedCommitmentText, ClassificationName.wed_commitment, this.profile.getWedCommitment());
        ProfileHelper.setClassificationText(binding.maritalStatusText, ClassificationName.marital_status, this.profile.getMaritalStatus());
        ProfileHelper.setClassificationText(binding.hasKidsText, ClassificationName.has_kids, this.profile.getHasKids());
        ProfileHelper.setClassificationText(binding.moreKidsText, ClassificationName.more_kids, this.profile.getMoreKids());
        ProfileHelper.setClassificationText(binding.houseworkText, ClassificationName.housework, this.profile.getHousework());
        ProfileHelper.setClassificationText(binding.houseMovingText, ClassificationName.house_moving, this.profile.getHouseMoving());
        ProfileHelper.setClassificationText(binding.expenseText, ClassificationName.expense, this.profile.getExpense());

        // The multi-choice rows go through setClassificationTags, the helper that
        // onChoiceConfirmed calls with the value it saves.
        ProfileHelper.setClassificationTags(binding.humorText, ClassificationName.humor, this.profile.getHumor());
        ProfileHelper.setClassificationTags(binding.socialText, ClassificationName.social, this.profile.getSocial());
        ProfileHelper.setClassificationTags(binding.languageText, ClassificationName.language, this.profile.getLanguage());

        Profile profile1 = this.profile;

        if (profile1 != null) {
            // Empty interest names are dropped before display, so a list with only empty names
            // counts as unset. For example, values "A", "" and "B" leave interestNames as ["A",
            // "B"] and isUnset false. The names are read with isEmpty and not null-checked, so
            // each Interest must have a non-null value.
            List<Interest> interestList = profile1.getInterestList();
            ArrayList<String> interestNames = new ArrayList<>(interestList.size());
            for (Interest interest : interestList) {
                String name = interest.getValue();
                if (name.isEmpty()) {
                    continue;
                }
                interestNames.add(name);
            }
            // The special-state check looks at the whole interestList, including entries whose
            // names were dropped above.
            boolean hasSpecialInterest = ProfileHelper.hasSpecialInterest(interestList);
            if (hasSpecialInterest) {
                binding.interestArrow.setVisibility(View.GONE);
                binding.interestNoticeText.setVisibility(View.VISIBLE);
            } else {
                binding.interestArrow.setVisibility(View.VISIBLE);
                binding.interestNoticeText.setVisibility(View.GONE);
            }

            boolean isUnset = interestNames.isEmpty();
            // q_2.A0 receives the filtered names and the separator ", ", and its result is what
            // setTextState shows when the row is set.
            String value = q_2.A0(interestNames, ", ");
            ProfileHelper.setTextState(binding.interestText, isUnset, value);
        }
    }

    // The dialog title is always the same string; titleRes is not read.
    public final void showErrorDialog(int titleRes, String message) {
        // The message is string 2131820991 formatted with the given text, and the two buttons come
        // from resources 2131821391 and 2131820734. The value -2 is passed as the button index.
        // The dialog is shown under the "dialog" tag, the same tag the multi-choice dialogs use.
        TextDialogFragment.newInstanceWithButtonIndex(DialogId.MY_PAGE_DETAIL_EDIT_ACTIVITY_JUDGE, PartnerUtils.getFormattedString(2131820991, message), PartnerUtils.getStringRes(2131821391),
                PartnerUtils.getStringRes(2131820734), -2).show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Handles a confirmed multi-choice selection for the humor, social and language rows. The
     * overlay is made visible first, then the chosen row is redrawn and only that field is saved.
     * The current profile field is not changed here, so the row shows the new value before any
     * reload arrives.
     */
    @Override
    public final void onChoiceConfirmed(ClassificationName name, ArrayList values) {
        this.loadingOverlay.setVisibility(View.VISIBLE);

        TextView textView = null;
        MyProfile profile = new MyProfile();
        // An empty selection is stored as the fixed value "997", not an empty string. Otherwise
        // the checked keys and "," go to q_2.A0, and its result becomes both the saved value and
        // the displayed tags.
        String value = values.isEmpty() ? "997" : q_2.A0(values, ",");
        switch (name) {
            case humor:
                profile.setHumor(value);
                textView = binding.humorText;
                break;
            case social:
                profile.setSocial(value);
                textView = binding.socialText;
                break;
            case language:
                profile.setLanguage(value);
                textView = binding.languageText;
                break;
            default:
                // For any other name nothing is saved and no row is redrawn, but the overlay made
                // visible above is not hidden on this path.
                profile = null;
                break;
        }

        if (textView != null) {
            ProfileHelper.setClassificationTags(textView, name, value);
        }

        if (profile != null) {
            saveProfile(profile);
        }
    }

    /**
     * Cancelling leaves the rows and the profile as they were. This path shows no overlay, so
     * there is nothing to hide.
     */
    @Override
    public final void onChoiceCancelled() {
    }

    /**
     * Follows the same flow as onChoiceConfirmed for the eight single-choice rows. The picked
     * value is saved as given, and the loading overlay is not shown. The fresh MyProfile gets only
     * the one setter call, so saveProfile receives just the edited field. A name outside these
     * eight leaves both textView and profile null, so nothing is drawn or saved.
     */
    @Override
    public final void onItemSelected(String value, ClassificationName name) {
        TextView textView = null;
        MyProfile profile = new MyProfile();
        switch (name) {
            case meet_plan:
                profile.setMeetPlan(value);
                textView = binding.meetPlanText;
                break;
            case wed_commitment:
                profile.setWedCommitment(value);
                textView = binding.wedCommitmentText;
                break;
            case marital_status:
                profile.setMaritalStatus(value);
                textView = binding.maritalStatusText;
                break;
            case has_kids:
                profile.setHasKids(value);
                textView = binding.hasKidsText;
                break;
            case more_kids:
                profile.setMoreKids(value);
                textView = binding.moreKidsText;
                break;
            case housework:
                profile.setHousework(value);
                textView = binding.houseworkText;
                break;
            case house_moving:
                profile.setHouseMoving(value);
                textView = binding.houseMovingText;
                break;
            case expense:
                profile.setExpense(value);
                textView = binding.expenseText;
                break;
            default:
                profile = null;
                break;
        }

        if (textView != null) {
            ProfileHelper.setClassificationText(textView, name, value);
        }

        if (profile != null) {
            saveProfile(profile);
        }
    }

    /**
     * Before closing, sends one "my_detail" tracking event. Its extras map holds each profile
     * field under a short key, and StaticPage.addIfValid decides field by field whether to add it.
     * If no profile is loaded or sessionManager is null, nothing is tracked. super.finish runs in
     * every case.
     */
    @Override
    public final void finish() {
        Profile profile = this.profile;

        if (profile != null) {
            HashMap<String, String> extraData = new HashMap<>();

            // Unlike refreshProfileViews, this path checks the nickname for null, so a profile
            // without a nickname still reaches the tracking call.
            TextJudge nickName = profile.getNickName();
            if (nickName != null && !PartnerUtils.isNullOrEmpty(nickName.getValue())) {
                extraData.put("nickname", nickName.getValue());
            }

            StaticPage.addIfValid(profile.getMeetPlan(), "meettime", profile.getMeetPlan(), extraData);
            StaticPage.addIfValid(profile.getWedCommitment(), "mrgtime", profile.getWedCommitment(), extraData);
            StaticPage.addIfValid(profile.getMaritalStatus(), "marriage", profile.getMaritalStatus(), extraData);
            StaticPage.addIfValid(profile.getHasKids(), "child", profile.getHasKids(), extraData);
            StaticPage.addIfValid(profile.getMoreKids(), "childhop", profile.getMoreKids(), extraData);
            StaticPage.addIfValid(profile.getHousework(), "housewk", profile.getHousework(), extraData);
            StaticPage.addIfValid(profile.getHouseMoving(), "moving", profile.getHouseMoving(), extraData);
            StaticPage.addIfValid(profile.getExpense(), "datecost", profile.getExpense(), extraData);

            StaticPage.addIfValid(profile.getHumor(), "charactr", profile.getHumor(), extraData);
            StaticPage.addIfValid(profile.getSocial(), "social", profile.getSocial(), extraData);

            // Interest names are joined with "," and no spaces, and null or empty names are
            // skipped. For example, "A", "" and "B" give "A,B": "A" is appended to the empty
            // builder, "" is skipped, and the builder is then non-empty, so "," is added before
            // "B". A list of only empty names yields "", which is still passed to addIfValid.
            List<Interest> interestList = profile.getInterestList();
            if (interestList != null && !interestList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Interest interest : interestList) {
                    if (PartnerUtils.isNullOrEmpty(interest.getValue())) {
                        continue;
                    }
                    if (sb.length() != 0) {
                        sb.append(",");
                    }
                    sb.append(interest.getValue());
                }
                String names = sb.toString();

                StaticPage.addIfValid(names, "hobby", names, extraData);
            }

            StaticPage.addIfValid(profile.getLanguage(), "lang", profile.getLanguage(), extraData);

            if (sessionManager != null) {
                sessionManager.track("my_detail", extraData);
            }
        }

        super.finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MyProfile profile = null;

        // Only the nickname and interest editors return results here. Any other request code
        // leaves profile as it was.
        if (RoutingIds.idOf(RoutingManager.Key.MY_PAGE_NICKNAME_EDIT) == requestCode) {
            // Extras are read only after an OK result, so a cancelled editor that returns no
            // Intent exits here before data is touched.
            if (RESULT_OK != resultCode) {
                return;
            }
            // A result that is not OK, or an extras bundle that yields no profile, keeps the
            // current profile. The new profile reaches the screen through the
            // refreshProfileViews call in onResume, which Android runs after onActivityResult.
            profile = getProfileFromBundle(data.getExtras());
            if (profile == null) {
                return;
            }
        } else if (RoutingIds.idOf(RoutingManager.Key.MY_PAGE_INTEREST_EDIT) == requestCode) {
            if (RESULT_OK != resultCode) {
                return;
            }
            profile = getProfileFromBundle(data.getExtras());
            if (profile == null) {
                return;
            }
        }

        if (profile != null) {
            this.profile = profile;
        }
    }

    /**
     * Maps the clicked row's view id to three things: an analytics label for logEvent, a title
     * string, and the ClassificationName the single-choice dialog will hand back to
     * onItemSelected. These ids are the same ones looked up in onCreate; for example, 2131296936
     * is bound as meetPlanLayout. An unknown id returns before anything is logged or shown.
     */
    public void onClickShowClassificationDialog(View view) {
        String title;
        ClassificationName name;
        switch (view.getId()) {
            case 2131296936:
                logEvent("meettime");
                title = PartnerUtils.getStringRes(2131821214);
                name = ClassificationName.meet_plan;
                break;
            case 2131297017:
                logEvent("mrgtime");
                title = PartnerUtils.getStringRes(2131821955);
                name = ClassificationName.wed_commitment;
                break;
            case 2131296934:
                logEvent("marriage");
                title = PartnerUtils.getStringRes(2131821193);
                name = ClassificationName.marital_status;
                break;
            case 2131296898:
                logEvent("child");
                title = PartnerUtils.getStringRes(2131821081);
                name = ClassificationName.has_kids;
                break;
            case 2131296939:
                logEvent("childhope");
                title = PartnerUtils.getStringRes(2131821333);
                name = ClassificationName.more_kids;
                break;
            case 2131296905:
                logEvent("housework");
                title = PartnerUtils.getStringRes(2131821132);
                name = ClassificationName.housework;
                break;
            case 2131296904:
                logEvent("moving");
                title = PartnerUtils.getStringRes(2131821131);
                name = ClassificationName.house_moving;
                break;
            case 2131296880:
                logEvent("datecost");
                title = PartnerUtils.getStringRes(2131820956);
                name = ClassificationName.expense;
                break;
            default:
                return;
        }

        showClassificationDialog(title, name);
    }

    /**
     * Builds a ClassificationChoiceDialog for the humor, language or social row. Its arguments are
     * the title, the class name, the pre-checked keys and can_unselected set to false, and the
     * dialog is shown under the "dialog" tag. A confirmed choice returns through
     * onChoiceConfirmed. For an id outside these three, dialogFragment stays null, so nothing is
     * logged or shown.
     */
    public void onClickShowMultiClassificationDialog(View view) {
        DialogFragment dialogFragment = null;
        switch (view.getId()) {
            case 2131296906: {
                logEvent("charactr");
                String title = PartnerUtils.getStringRes(2131821133);
                // The saved comma-separated value is split to pre-check the keys in the dialog.
                // This needs profile and its humor value to be non-null.
                String[] checkedKeys = profile.getHumor().split(",");
                ClassificationChoiceDialog choiceDialog = new ClassificationChoiceDialog();
                Bundle args = new Bundle();
                args.putString("title", title);
                args.putSerializable("class_name", ClassificationName.humor);
                args.putStringArray("checked_keys", checkedKeys);
                args.putBoolean("can_unselected", false);
                choiceDialog.setArguments(args);
                dialogFragment = choiceDialog;
                break;
            }
            case 2131296915: {
                logEvent("lang");
                String title = PartnerUtils.getStringRes(2131821154);
                // Splits the stored value the same way as the humor row. A stored value "1,3"
                // pre-checks keys "1" and "3", and an empty stored value gives one empty key.
                String[] checkedKeys = profile.getLanguage().split(",");
                ClassificationChoiceDialog choiceDialog = new ClassificationChoiceDialog();
                Bundle args = new Bundle();
                args.putString("title", title);
                args.putSerializable("class_name", ClassificationName.language);
                args.putStringArray("checked_keys", checkedKeys);
                args.putBoolean("can_unselected", false);
                choiceDialog.setArguments(args);
                dialogFragment = choiceDialog;
                break;
            }
            case 2131296996: {
                logEvent("sociality");
                String title = PartnerUtils.getStringRes(2131821740);
                String[] checkedKeys = profile.getSocial().split(",");
                ClassificationChoiceDialog choiceDialog = new ClassificationChoiceDialog();
                Bundle args = new Bundle();
                args.putString("title", title);
                args.putSerializable("class_name", ClassificationName.social);
                args.putStringArray("checked_keys", checkedKeys);
                args.putBoolean("can_unselected", false);
                choiceDialog.setArguments(args);
                dialogFragment = choiceDialog;
                break;
            }
        }

        if (dialogFragment != null) {
            dialogFragment.show(this.getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Starts the nickname or interest editor for a result. If the current value is in the state
     * that refreshProfileViews marks with a notice text, an error dialog is shown instead and no
     * editor starts. onActivityResult matches the reply by RoutingIds.idOf of the same two keys.
     */
    public void onClickTransition(View view) {
        RoutingManager.Key key;
        // The arguments are built from the current profile before the id is checked, so profile
        // must already be set when a row is clicked.
        Bundle bundle = createArguments(this.profile);
        switch (view.getId()) {
            case 2131296949:
                logEvent("nickname");
                // Uses the same test as the nickname row's notice in refreshProfileViews. The
                // nickname is dereferenced here without a null check.
                if (ProfileHelper.isSpecialInterest(profile.getNickName().getState())) {
                    showErrorDialog(2131821391, PartnerUtils.getStringRes(2131821475));
                    return;
                }
                key = RoutingManager.Key.MY_PAGE_NICKNAME_EDIT;
                break;
            case 2131296912:
                logEvent("hobby");
                // Uses the same list test that toggles the interest notice text in
                // refreshProfileViews.
                if (ProfileHelper.hasSpecialInterest(profile.getInterestList())) {
                    showErrorDialog(2131821391, PartnerUtils.getStringRes(2131821139));
                    return;
                }
                key = RoutingManager.Key.MY_PAGE_INTEREST_EDIT;
                break;
            default:
                return;
        }
        // The bundle was built at the top of the method, so the editor receives the profile as it
        // was at this click.
        RoutingManager.startForResultWithBundle(this, key, bundle);
    }

    /**
     * Redraws every row on each resume, which also shows a profile stored by onActivityResult.
     * Then it sends the page view through the log object created in onCreate.
     */
    @Override
    public final void onResume() {
        super.onResume();

        refreshProfileViews();

        ErrorParser.sendPageView(pageViewLog);
    }

    /**
     * Inflates the layout and looks up each required view in a fixed order. If one is missing, it
     * throws with the resource name of the first missing view. Only when all views exist does it
     * build the binding, set the content view, attach the listeners and prepare logging.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a null parent and attachToRoot set to false, inflate returns the inflated root
        // itself. That root is later cast to RelativeLayout and used as the content view.
        View rootView = getLayoutInflater().inflate(2131492926, null, false);
        int id;
        // Leaving this block means a required view was not found; id holds its resource id.
        missingView:
        {
            // Each id assignment must stay directly before its own lookup. The exception below
            // reports whatever id holds at the break, so moving an assignment would name the wrong
            // view.
            id = 2131296471;
            ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (backButton == null) break missingView;
            id = 2131296757;
            ImageView interestArrow = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (interestArrow == null) break missingView;
            id = 2131296775;
            ImageView nicknameArrow = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (nicknameArrow == null) break missingView;
            id = 2131296880;
            LinearLayout expenseLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (expenseLayout == null) break missingView;
            id = 2131296898;
            LinearLayout hasKidsLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (hasKidsLayout == null) break missingView;
            id = 2131296904;
            LinearLayout houseMovingLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (houseMovingLayout == null) break missingView;
            id = 2131296905;
            LinearLayout houseworkLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (houseworkLayout == null) break missingView;
            id = 2131296906;
            LinearLayout humorLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (humorLayout == null) break missingView;
            id = 2131296912;
            LinearLayout interestLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (interestLayout == null) break missingView;
            id = 2131296915;
            LinearLayout languageLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (languageLayout == null) break missingView;
            id = 2131296934;
            LinearLayout maritalStatusLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (maritalStatusLayout == null) break missingView;
            id = 2131296936;
            LinearLayout meetPlanLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (meetPlanLayout == null) break missingView;
            id = 2131296939;
            LinearLayout moreKidsLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (moreKidsLayout == null) break missingView;
            id = 2131296949;
            LinearLayout nicknameLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (nicknameLayout == null) break missingView;
            id = 2131296978;
            // The overlay is fetched as a plain View and null-checked. It is then cast to
            // RelativeLayout and wrapped in a CollectionWrapper, which is read back later through
            // binding.overlay.value.
            View overlayView = ViewFinder.findChildViewById(rootView, id);
            if (overlayView == null) break missingView;
            CollectionWrapper overlay = new CollectionWrapper((RelativeLayout) overlayView);
            id = 2131296996;
            LinearLayout socialLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (socialLayout == null) break missingView;
            id = 2131297017;
            LinearLayout wedCommitmentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (wedCommitmentLayout == null) break missingView;
            id = 2131297246;
            // The scroll view, the text view 2131297720 and the toolbar are only checked for
            // presence. None of the three is passed to the binding.
            if ((ScrollView) ViewFinder.findChildViewById(rootView, id) == null) break missingView;
            id = 2131297446;
            TextView completionText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (completionText == null) break missingView;
            id = 2131297461;
            TextView expenseText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (expenseText == null) break missingView;
            id = 2131297506;
            TextView hasKidsText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (hasKidsText == null) break missingView;
            id = 2131297517;
            TextView houseMovingText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (houseMovingText == null) break missingView;
            id = 2131297518;
            TextView houseworkText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (houseworkText == null) break missingView;
            id = 2131297519;
            TextView humorText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (humorText == null) break missingView;
            id = 2131297530;
            TextView interestText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (interestText == null) break missingView;
            id = 2131297531;
            TextView interestNoticeText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (interestNoticeText == null) break missingView;
            id = 2131297539;
            TextView languageText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (languageText == null) break missingView;
            id = 2131297559;
            TextView maritalStatusText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (maritalStatusText == null) break missingView;
            id = 2131297562;
            TextView meetPlanText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (meetPlanText == null) break missingView;
            id = 2131297571;
            TextView moreKidsText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (moreKidsText == null) break missingView;
            id = 2131297596;
            TextView nicknameText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (nicknameText == null) break missingView;
            id = 2131297598;
            TextView nicknameNoticeText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (nicknameNoticeText == null) break missingView;
            id = 2131297696;
            TextView socialText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (socialText == null) break missingView;
            id = 2131297720;
            if ((TextView) ViewFinder.findChildViewById(rootView, id) == null) break missingView;
            id = 2131297728;
            TextView wedCommitmentText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (wedCommitmentText == null) break missingView;
            id = R.id.toolbar;
            if ((Toolbar) ViewFinder.findChildViewById(rootView, id) == null) break missingView;

            RelativeLayout root = (RelativeLayout) rootView;
            this.binding = new MyPageDetailEditBinding(root, backButton, interestArrow, nicknameArrow,
                    expenseLayout, hasKidsLayout, houseMovingLayout, houseworkLayout,
                    humorLayout, interestLayout, languageLayout, maritalStatusLayout,
                    meetPlanLayout, moreKidsLayout, nicknameLayout, overlay,
                    socialLayout, wedCommitmentLayout, completionText, expenseText, hasKidsText,
                    houseMovingText, houseworkText, humorText, interestText, interestNoticeText,
                    languageText, maritalStatusText, meetPlanText, moreKidsText, nicknameText,
                    nicknameNoticeText, socialText, wedCommitmentText);
            setContentView(root);
            // Reads the RelativeLayout back out of the wrapper built at the overlay lookup, so
            // loadingOverlay and binding.overlay refer to the same view.
            this.loadingOverlay = (RelativeLayout) binding.overlay.value;

            // The back button and each row get a listener that holds this activity and an integer
            // index. The onClick handlers above pick their case from the clicked view's id, so the
            // ids in the layout must match their switch cases.
            binding.backButton.setOnClickListener(new DetailEditButtonListener(this, 0));
            binding.nicknameLayout.setOnClickListener(new DetailMultiListener(this, 1));
            binding.interestLayout.setOnClickListener(new DetailEditButtonListener(this, 2));
            binding.meetPlanLayout.setOnClickListener(new DetailClassificationListener(this, 2));
            binding.wedCommitmentLayout.setOnClickListener(new DetailMultiListener(this, 2));
            binding.maritalStatusLayout.setOnClickListener(new DetailEditButtonListener(this, 3));
            binding.hasKidsLayout.setOnClickListener(new DetailClassificationListener(this, 3));
            binding.moreKidsLayout.setOnClickListener(new DetailMultiListener(this, 3));
            binding.houseworkLayout.setOnClickListener(new DetailEditButtonListener(this, 4));
            binding.houseMovingLayout.setOnClickListener(new DetailClassificationListener(this, 4));
            binding.expenseLayout.setOnClickListener(new DetailClassificationListener(this, 0));
            binding.humorLayout.setOnClickListener(new DetailMultiListener(this, 0));
            binding.socialLayout.setOnClickListener(new DetailEditButtonListener(this, 1));
            binding.languageLayout.setOnClickListener(new DetailClassificationListener(this, 1));

            // pageViewLog must be set here, because onResume passes it to ErrorParser.sendPageView.
            this.pageViewLog = new OnlyOncePageViewLog(null, "2080438949");
            // applyAccount and sendPendingLogs run once per creation, after the views and
            // listeners are ready.
            applyAccount(new StaticPage(4));
            sendPendingLogs();
            return;
        }
        // Reached only by breaking out of missingView. getResourceName turns the recorded id into
        // its resource name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
