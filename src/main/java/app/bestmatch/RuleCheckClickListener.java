/*
 * Dispatches clicks on the create-profile form by a fixed action number. Action 0 handles the rule
 * agreement checkbox, 1 opens the location chooser, and any other value opens the gender chooser.
 * The choosers are single-choice dialogs tagged "dialog".
 */
package app.bestmatch;

import android.view.View;

import androidx.activity.PartnerUtils;
import app.dialog.ClassificationSingleChoiceDialog;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;

public final class RuleCheckClickListener implements View.OnClickListener {
   public final int action;
   public final CreateProfileFragment fragment;

   public RuleCheckClickListener(final CreateProfileFragment fragment, final int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      int action = this.action;
      CreateProfileFragment fragment = this.fragment;
      switch(action) {
      case 0:
         fragment.logClick("rulechk");
         fragment.updateAgreeButton();
         // Hides the footer text and resets the overlay background that ProfileFormSubmitListener
         // sets for an unchecked agreement, so the warning goes away once the checkbox is clicked.
         fragment.footerText.setVisibility(View.GONE);
         fragment.overlayLayout.setBackgroundColor(PartnerUtils.getColorRes(android.R.color.transparent));
         return;
      case 1:
         fragment.logClick("locid");
         ClassificationSingleChoiceDialog locationDialog = ClassificationSingleChoiceDialog.newInstance(PartnerUtils.getStringRes(2131820732), ClassificationName.locid);
         locationDialog.show(fragment.getChildFragmentManager(), "dialog");
         break;
      default:
         fragment.logClick("gender");
         ClassificationSingleChoiceDialog genderDialog = ClassificationSingleChoiceDialog.newInstance(PartnerUtils.getStringRes(2131820767), ClassificationName.register_gender);
         genderDialog.show(fragment.getChildFragmentManager(), "dialog");
      }

   }
}
