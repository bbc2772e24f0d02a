/*
 * Handles the create-profile button and two picker buttons, chosen by the action number. For
 * action 0 it checks the nickname, location, gender, desired gender and the agreement checkbox,
 * and shows every failing label at once. If the checkbox is unchecked when validation fails, it
 * reveals the footer text and shakes the overlay. A valid form whose gender equals the desired
 * gender gets a confirmation dialog; otherwise submitRegistration runs. Action 1 opens the
 * location chooser, and any other value opens the desired-gender chooser.
 */
package app.bestmatch;

import android.view.View;

import java.util.ArrayList;
import java.util.regex.Pattern;

import androidx.activity.PartnerUtils;
import app.classification.ClassificationFormatter;
import app.dialog.ClassificationSingleChoiceDialog;
import app.dialog.TextDialogFragment;
import app.photo.AnimationHelper;
import app.photo.ResourceUtils;
import app.photo.TextValidator;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

public final class ProfileFormSubmitListener implements View.OnClickListener {
   public final int action;
   public final CreateProfileFragment fragment;

   public ProfileFormSubmitListener(final CreateProfileFragment fragment, final int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      int action = this.action;
      CreateProfileFragment fragment = this.fragment;
      switch(action) {
      case 0:
         fragment.logClick("create_btn");
         String nickname = fragment.nicknameInput.getText().toString();
         ArrayList errors = new ArrayList();
         // A nickname longer than 10 characters fails: 11 characters adds OVER, while exactly 10
         // passes.
         if (10 < nickname.length()) {
            errors.add(TextValidator.ValidationError.OVER);
         }

         // \p{Cntrl} matches an ASCII control character, such as a newline or tab, anywhere in the
         // nickname.
         boolean hasControlChar = Pattern.compile("[\\p{Cntrl}]").matcher(nickname).find();
         if (hasControlChar) {
            errors.add(TextValidator.ValidationError.REGEX);
         }

         boolean valid;
         // When both errors occur, the two messages are joined by a newline. For example, an
         // over-long nickname that contains a tab shows two lines.
         if (!errors.isEmpty()) {
            StringBuilder message = new StringBuilder();
            if (errors.contains(TextValidator.ValidationError.OVER)) {
               message.append(PartnerUtils.getStringRes(2131821904));
            }

            if (errors.contains(TextValidator.ValidationError.REGEX)) {
               if (message.length() > 0) {
                  message.append("\n");
               }

               message.append(PartnerUtils.getStringRes(2131821905));
            }

            if (message.length() > 0) {
               fragment.infoLabel.setText(message.toString());
               fragment.infoLabel.setVisibility(0);
            }
            valid = false;
         } else {
            fragment.infoLabel.setVisibility(View.GONE);
            valid = true;
         }

         // Checks do not stop at the first failure, so every field failing PartnerUtils.isNullOrEmpty shows its own
         // label in one pass.
         if (PartnerUtils.isNullOrEmpty(fragment.profile.getLocId())) {
            fragment.sectionLabel.setText(PartnerUtils.getStringRes(2131820867));
            fragment.sectionLabel.setVisibility(View.VISIBLE);
            valid = false;
         } else {
            fragment.sectionLabel.setVisibility(View.GONE);
         }

         fragment.errorText.setVisibility(View.GONE);
         if (PartnerUtils.isNullOrEmpty(fragment.profile.getGender())) {
            fragment.genderTitle.setText(PartnerUtils.getStringRes(2131820863));
            fragment.genderTitle.setVisibility(View.VISIBLE);
            valid = false;
         } else {
            fragment.genderTitle.setVisibility(View.GONE);
         }

         if (PartnerUtils.isNullOrEmpty(fragment.profile.getGenderPref())) {
            fragment.ageLabelText.setText(PartnerUtils.getStringRes(2131820864));
            fragment.ageLabelText.setVisibility(View.VISIBLE);
            valid = false;
         } else {
            fragment.ageLabelText.setVisibility(View.GONE);
         }

         // An unchecked agreement fails the form without its own label; the footer and the shake
         // below are its only feedback.
         if (!fragment.agreeCheckBox.isChecked()) {
            valid = false;
         }

         if (!valid) {
            if (!fragment.agreeCheckBox.isChecked()) {
               fragment.footerText.setVisibility(View.VISIBLE);
               // The overlay shakes between the values ResourceUtils returns for 1 and -1, over 60
               // ms with no delay.
               float prev = ResourceUtils.getFloatValue(1);
               float next = ResourceUtils.getFloatValue(-1);
               long duration = 60L;
               long delay = 0L;
               boolean fadeOut = true;
               AnimationHelper.shakeView(fragment.overlayLayout, prev, next, duration, delay, fadeOut);
               fragment.overlayLayout.setBackgroundDrawable(PartnerUtils.getDrawableRes(2131231284));
            }
         } else if (fragment.profile.getGender().equals(fragment.profile.getGenderPref())) {
            // Equal gender and desired gender ask for confirmation instead of submitting.
            // getGender() cannot be null here, because its isNullOrEmpty check above passed.
            DialogId dialogId = DialogId.CREATE_PROFILE_FRAGMENT_GENDER_MATCH;
            Object[] formatArgs = new Object[1];
            ClassificationName genderPrefType = ClassificationName.r_gender;
            // The desired-gender code is turned into display text through the r_gender
            // classification before it goes into the message.
            formatArgs[0] = ClassificationFormatter.format(fragment.profile.getGenderPref(), genderPrefType);
            TextDialogFragment dialog = TextDialogFragment.newInstance(
                    dialogId,
                    PartnerUtils.getFormattedString(2131820769, formatArgs),
                    PartnerUtils.getStringRes(2131820765),
                    PartnerUtils.getStringRes(2131821957),
                    PartnerUtils.getStringRes(2131821476));
            dialog.show(fragment.getChildFragmentManager(), (String)null);
         } else {
            // Only a fully valid form whose two genders differ is submitted directly.
            fragment.submitRegistration();
         }
         break;
      case 1:
         fragment.logClick("locid");
         ClassificationSingleChoiceDialog locationDialog = ClassificationSingleChoiceDialog.newInstance(PartnerUtils.getStringRes(2131820732), ClassificationName.locid);
         locationDialog.show(fragment.getChildFragmentManager(), "dialog");
         break;
      default:
         fragment.logClick("hopegender");
         ClassificationSingleChoiceDialog hopeGenderDialog = ClassificationSingleChoiceDialog.newInstance(PartnerUtils.getStringRes(2131820770), ClassificationName.r_gender);
         hopeGenderDialog.show(fragment.getChildFragmentManager(), "dialog");
      }

   }
}
