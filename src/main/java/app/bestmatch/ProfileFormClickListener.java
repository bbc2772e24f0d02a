/*
 * Dispatches clicks on the create-profile form by the action number fixed at construction. Action
 * 0 moves focus when the clicked view has one particular ID, and 1 only logs the nickname tap.
 * Action 2 opens the desired-gender chooser, and any other value opens the gender chooser. Both
 * choosers are single-choice dialogs shown in the child fragment manager under the tag "dialog".
 */
package app.bestmatch;

import android.view.View;

import androidx.activity.PartnerUtils;
import app.dialog.ClassificationSingleChoiceDialog;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;

public final class ProfileFormClickListener implements View.OnClickListener {
   public final int action;
   public final CreateProfileFragment fragment;

   public ProfileFormClickListener(final CreateProfileFragment fragment, final int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      int action = this.action;
      CreateProfileFragment fragment = this.fragment;
      switch(action) {
      case 0:
         if (v.getId() == 2131296989) {
            // Requesting focus on the root layout takes focus away from whichever field held it.
            fragment.rootLayout.requestFocus();
         }
         return;
      case 1:
         fragment.logClick("nickname");
         return;
      case 2:
         fragment.logClick("hopegender");
         ClassificationSingleChoiceDialog hopeGenderDialog = ClassificationSingleChoiceDialog.newInstance(PartnerUtils.getStringRes(2131820770), ClassificationName.r_gender);
         hopeGenderDialog.show(fragment.getChildFragmentManager(), "dialog");
         break;
      default:
         fragment.logClick("gender");
         ClassificationSingleChoiceDialog genderDialog = ClassificationSingleChoiceDialog.newInstance(PartnerUtils.getStringRes(2131820767), ClassificationName.register_gender);
         genderDialog.show(fragment.getChildFragmentManager(), "dialog");
      }

   }
}
