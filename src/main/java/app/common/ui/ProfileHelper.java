/*
 * Static helpers that read a user's profile and age check for several purposes: counting set
 * fields, picking button states and status codes, testing search filters against fixed values, and
 * filling profile views. The code "997" marks an unset classification value throughout.
 * setTextState is the shared step that swaps such values for a placeholder text and color.
 * getPrimaryState, getSecondaryState and isVisible all build on getVerifyStatus. The view helpers
 * look up fixed child ids and use those views without null checks.
 */
package app.common.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

import app.error.ErrorParser;
import app.classification.ClassificationFormatter;
import app.tracking.AppUtils;
import app.tracking.AuthHelper;
import app.util.EventType;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.Interest;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;

/**
 * Profile related helper functions.
 */
public final class ProfileHelper {

    /**
     * Resets the stored times and cached state of the shared helpers.
     */
    public static void resetTimestamps() {
        // Ensures the shared ErrorParser instance exists before its cached times and last match
        // are cleared.
        if (ErrorParser.instance == null) {
            ErrorParser.instance = new ErrorParser();
        }
        ErrorParser.coinCacheTime = 0L;
        ErrorParser.niceRestCacheTime = 0L;
        // getDefault runs before refreshTime is zeroed, so anything it sets there cannot survive
        // the reset.
        AuthHelper.getDefault();
        AuthHelper.refreshTime = 0L;
        ErrorParser.lastMatch = null;
    }

    /**
     * Starts with a "0" entry under a fixed label, then adds one entry per value from 130 to 210
     * inclusive, 82 entries in all. Each later label is a formatted string of its value.
     */
    public static ArrayList<ParcelablePair> buildAgeOptions() {
        ArrayList<ParcelablePair> ages = new ArrayList<>();
        ages.add(new ParcelablePair(String.valueOf("0"), PartnerUtils.getStringRes(2131821891)));

        for (int year = 130;
             year <= 210;
             year++) {
            final String age = String.valueOf(year);
            ages.add(new ParcelablePair(age, PartnerUtils.getFormattedString(
                    2131820985, age)));
        }
        return ages;
    }

    /**
     * Counts profile fields that hold a value: a non-empty nickname, each classification not equal
     * to "997", and a non-empty interest list. The result ranges from 0 to 13, and a null profile
     * gives 0. A null classification counts as set, since only "997" is excluded.
     */
    public static int countUnfilledFields(MyProfile profile) {
        if (profile == null) {
            return 0;
        }

        int total = 0;

        if (!PartnerUtils.isNullOrEmpty(profile.getNickName().getValue())) {
            ++total;
        }
        if (!"997".equals(profile.getMeetPlan())) {
            ++total;
        }
        if (!"997".equals(profile.getWedCommitment())) {
            ++total;
        }
        if (!"997".equals(profile.getMaritalStatus())) {
            ++total;
        }
        if (!"997".equals(profile.getHasKids())) {
            ++total;
        }
        if (!"997".equals(profile.getMoreKids())) {
            ++total;
        }
        if (!"997".equals(profile.getHousework())) {
            ++total;
        }
        if (!"997".equals(profile.getHouseMoving())) {
            ++total;
        }
        if (!"997".equals(profile.getExpense())) {
            ++total;
        }
        if (!"997".equals(profile.getHumor())) {
            ++total;
        }
        if (!"997".equals(profile.getSocial())) {
            ++total;
        }
        if (profile.getInterestList() != null && !profile.getInterestList().isEmpty()) {
            ++total;
        }
        if (!"997".equals(profile.getLanguage())) {
            ++total;
        }

        return total;
    }

    public static ButtonState getPrimaryState(MyProfile profile, AgeVerify ageVerify) {
        // Gender passing AppUtils.isOne always gets ENABLE.
        boolean male = AppUtils.isOne(profile.getGender());

        ButtonState state = ButtonState.ENABLE;
        if (male) {
            return state;
        }

        // The status is mapped through EventType.ordinal. 3 gives DISABLE, 4 keeps ENABLE and any
        // other value gives INVISIBLE.
        final int stat = EventType.ordinal(getVerifyStatus(profile, ageVerify));
        if (stat != 3) {
            if (stat != 4) {
                state = ButtonState.INVISIBLE;
            }
        } else {
            state = ButtonState.DISABLE;
        }

        return state;
    }

    public static ButtonState getSecondaryState(MyProfile profile, AgeVerify ageVerify) {
        // Gender passing AppUtils.isTwoFlag takes getPrimaryState's result.
        boolean female = AppUtils.isTwoFlag(profile.getGender());
        if (female) {
            return getPrimaryState(profile, ageVerify);
        }

        // Mapped status 2 or 3 gives DISABLE, 4 gives ENABLE and anything else gives INVISIBLE.
        // This differs from the primary mapping at 2.
        final int stat = EventType.ordinal(getVerifyStatus(profile, ageVerify));
        ButtonState result;
        if (stat == 2 || stat == 3) {
            result = ButtonState.DISABLE;
        } else if (stat == 4) {
            result = ButtonState.ENABLE;
        } else {
            result = ButtonState.INVISIBLE;
        }

        return result;
    }

    // Status codes 1..5: 5 and 4 follow the account flags, 3 to 1 follow the age check.
    public static int getVerifyStatus(MyProfile profile, AgeVerify ageVerify) {
        int result;

        // The flags are checked in order, so a profile with the additional option gets 5 even when
        // it is also subscribed.
        if (profile.isHasAdditionalOption()) {
            result = 5;
        } else if (profile.isSubscribed()) {
            result = 4;
        } else {
            result = 3;
        }

        // Only status 3 reaches the age check. A verify state accepted by isValueTwo gives 2.
        // Otherwise, a record for which AppUtils.isNotVerified is false gives 1, and any other
        // case stays 3.
        if (result != 5 && result != 4) {
            boolean isVerified = (ageVerify != null
                    && AppUtils.isValueTwo(ageVerify.getAgeVeriState()));
            if (isVerified) {
                return 2;
            }
            boolean unverified = AppUtils.isNotVerified(ageVerify);
            if (!unverified) {
                result = 1;
            }
        }
        return result;
    }

    /**
     * Needs a non-null profile, a non-empty pid and a status of exactly "active". The
     * constant-first equals keeps a null status false.
     */
    public static boolean isActive(MyProfile profile) {
        return profile != null && !PartnerUtils.isNullOrEmpty(profile.getPid())
                && "active".equals(profile.getProfileStatus());
    }

    /**
     * Any difference in timeline minimum age, maximum age or location id gives true. A null on
     * either side gives false. The first profile's location id must not be null, since equals is
     * called on it.
     */
    public static boolean hasProfileChanged(MyProfile myProfile, MyProfile newProfile) {
        if (myProfile == null || newProfile == null) {
            return false;
        }

        final int minAge = myProfile.getRMinAgeTimelineFilter();
        final int newMinAge = newProfile.getRMinAgeTimelineFilter();
        boolean minAgeChanged = minAge == newMinAge;

        final int maxAge = myProfile.getRMaxAgeTimelineFilter();
        final int newMaxAge = newProfile.getRMaxAgeTimelineFilter();
        boolean ageMaxSame = maxAge == newMaxAge;

        boolean geoSame = myProfile.getRLocIdTimelineFilter()
                .equals(newProfile.getRLocIdTimelineFilter());

        return !minAgeChanged || !ageMaxSame || !geoSame;
    }

    /**
     * True only when both inputs are non-null and getSecondaryState does not give INVISIBLE.
     */
    public static boolean isVisible(MyProfile profile, AgeVerify ageVerify) {
        return profile != null && ageVerify != null
                && getSecondaryState(profile, ageVerify) != ButtonState.INVISIBLE;
    }

    /**
     * True when any nice-to-me filter differs from 17 (minimum age), 99 (maximum age) or "999"
     * (location). For example, a minimum of 20 with 99 and "999" gives true. A null profile gives
     * false, and the location id must not be null.
     */
    public static boolean hasUnsetFlags(MyProfile profile) {
        if (profile == null) {
            return false;
        }

        final int minAge = profile.getRMinAgeNiceToMeFilter();
        boolean unsetMin = minAge == 17;

        final int maxAge = profile.getRMaxAgeNiceToMeFilter();
        boolean unsetMax = maxAge == 99;

        boolean unsetGeo = profile.getRLocIdNiceToMeFilter()
                .equals("999");

        return !unsetMin || !unsetMax || !unsetGeo;
    }

    /**
     * Same test on the timeline filters. Here a null location id counts as differing from "999"
     * instead of throwing.
     */
    public static boolean hasUnsetStatus(MyProfile profile) {
        if (profile == null) {
            return false;
        }

        final int minAge = profile.getRMinAgeTimelineFilter();
        boolean unsetMin = minAge == 17;

        final int maxAge = profile.getRMaxAgeTimelineFilter();
        boolean unsetMax = maxAge == 99;

        boolean unsetGeo = "999".equals(profile.getRLocIdTimelineFilter());

        return !unsetMin || !unsetMax || !unsetGeo;
    }

    /**
     * Stops at the first interest whose value isSpecialInterest accepts. An empty list gives
     * false.
     */
    public static boolean hasSpecialInterest(List<Interest> interestsList) {
        for (Interest interest : interestsList) {
            boolean specialInterest = isSpecialInterest(interest.getValue());
            if (specialInterest) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only the exact string "3" counts; null gives false.
     */
    public static boolean isSpecialInterest(final String code) {
        return "3".equals(code);
    }

    /**
     * Returns true only when the profile is migrated and PartnerUtils.isNullOrEmpty holds for its migrate time. A null
     * profile gives false.
     */
    public static boolean hasPendingIntro(MyProfile profile) {
        if (profile == null) {
            return false;
        }

        boolean migrated = profile.isMigrated();
        boolean expired = PartnerUtils.isNullOrEmpty(profile.getMigrateTime());
        return migrated && expired;
    }

    /**
     * Needs a main photo in state "2". For a gender passing AppUtils.isTwoFlag, the self
     * description must also be in state "2", otherwise the result is false. mine must not be null,
     * since toString is called on it first.
     */
    public static boolean hasApprovedPhoto(MyProfile mine) {
        mine.toString();
        ProfilePhoto photo = mine.getMainPhoto();

        boolean available = false;

        if (photo != null && "2".equals(photo.getState())) {
            available = true;
            if (AppUtils.isTwoFlag(mine.getGender())) {
                TextJudge desc = mine.getMyDesc();

                if (desc != null && "2".equals(desc.getState())) {
                    available = true;
                } else {
                    available = false;
                }
            }
        }
        return available;
    }

    /**
     * A null root is ignored. Sets a fixed title and image and always hides the primary button.
     */
    public static void bindPromptView(final NestedScrollView root, final boolean canTwoFeature) {
        if (root == null) {
            return;
        }
        ImageView img = (ImageView) root.findViewById(R.id.img_status);
        TextView title = (TextView) root.findViewById(R.id.txt_uset_female_title);
        Button primary = (Button) root.findViewById(R.id.bt_female_status_primary);

        Button secondary = (Button) root.findViewById(R.id.bt_female_status_secondary);
        title.setText(PartnerUtils.getStringRes(2131821800));
        img.setImageResource(2131231104);
        // The secondary button shows only when canTwoFeature is false.
        if (!canTwoFeature) {
            secondary.setVisibility(View.VISIBLE);
        } else {
            secondary.setVisibility(View.GONE);
        }
        primary.setVisibility(View.GONE);
    }

    /**
     * Counterpart of bindPromptView with another title and image: the primary button is shown and
     * the secondary one is always hidden.
     */
    public static void bindSecondaryPrompt(final NestedScrollView root) {
        if (root == null) {
            return;
        }
        ImageView img = (ImageView) root.findViewById(R.id.img_status);
        TextView title = (TextView) root.findViewById(R.id.txt_uset_female_title);
        Button primary = (Button) root.findViewById(R.id.bt_female_status_primary);
        Button secondary = (Button) root.findViewById(R.id.bt_female_status_secondary);
        title.setText(PartnerUtils.getStringRes(2131821799));
        img.setImageResource(2131231175);
        secondary.setVisibility(View.GONE);
        primary.setVisibility(View.VISIBLE);
    }

    /**
     * A missing root or bt_profile child leaves everything unchanged; the inner image and title
     * are assumed present.
     */
    public static void tintIconOn(final View root) {
        if (root == null) {
            return;
        }

        View button = root.findViewById(R.id.bt_profile);
        if (button == null) {
            return;
        }

        ImageButton img = (ImageButton) button.findViewById(2131296433);
        TextView title = (TextView) button.findViewById(R.id.txt_title);
        img.setImageResource(2131231078);
        // Uses the same color that setTextState gives unset values.
        title.setTextColor(PartnerUtils.getColorRes(2131100328));
    }

    /**
     * Same lookups as tintIconOn, with the other image and the color setTextState gives set
     * values.
     */
    public static void tintIconOff(final View root) {
        if (root == null) {
            return;
        }

        View button = root.findViewById(R.id.bt_profile);
        if (button == null) {
            return;
        }

        ImageButton img = (ImageButton) button.findViewById(2131296433);
        TextView title = (TextView) button.findViewById(R.id.txt_title);
        img.setImageResource(2131231079);
        title.setTextColor(PartnerUtils.getColorRes(2131100287));
    }

    public static void setClassificationText(
            TextView target,
            final ClassificationName type,
            final String value
    ) {
        // Only "997" counts as unset. Its formatted label is then replaced by setTextState's
        // placeholder.
        boolean isUnset = "997".equals(value);
        String text = ClassificationFormatter.formatLabel(value, type);
        setTextState(target, isUnset, text);
    }

    /**
     * Unset values drop the passed text for a placeholder string and use a different color; set
     * values keep their text. Both text and color are always written, so a reused view is fully
     * reset.
     */
    public static void setTextState(
            TextView target,
            final boolean isUnset,
            String value
    ) {
        int color;
        if (isUnset) {
            value = PartnerUtils.getStringRes(2131821892);
            color = PartnerUtils.getColorRes(2131100328);
        } else {
            color = PartnerUtils.getColorRes(2131100287);
        }

        target.setText(value);
        target.setTextColor(color);
    }

    public static void setClassificationTags(
            TextView target,
            final ClassificationName type,
            final String value
    ) {
        // Each label from getLabelArray is joined with ", ", so labels A and B show as "A, B".
        String[] array = ClassificationFormatter.getLabelArray(value, type);
        String readable = PartnerUtils.join(", ", array);
        boolean isUnset = "997".equals(value);
        setTextState(target, isUnset, readable);
    }

    public static void setClassificationLabel(
            TextView target,
            final ClassificationName type,
            final String value
    ) {
        boolean unset = "997".equals(value);

        // For living, education, both occupation types and income, a right-hand drawable is always
        // set and a left-hand one only when unset. Setting all four slots clears an earlier left
        // drawable once the value is set. Other types keep their drawables.
        boolean showCue = ClassificationName.living.equals(type)
                || ClassificationName.education.equals(type)
                || ClassificationName.occupation_f.equals(type)
                || ClassificationName.occupation_m.equals(type)
                || ClassificationName.income.equals(type);
        if (showCue) {
            if (unset) {
                target.setCompoundDrawablesWithIntrinsicBounds(
                        2131231077, 0, 2131231011, 0);
            } else {
                target.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 2131231011, 0);
            }
        }

        String reabable = ClassificationFormatter.formatLabel(value, type);
        setTextState(target, unset, reabable);
    }

    /**
     * Visibility and enabled state for a status button, chosen by getPrimaryState and
     * getSecondaryState.
     */
    public enum ButtonState {

        INVISIBLE,
        DISABLE,
        ENABLE
    }
}
