/*
 * Saves the three interest fields of the profile editor when clickId is 0, and clears a field for
 * any other id. It builds a three-slot list and overlays up to three interests already in the
 * activity's profile. It then writes each edit box's text into its slot and checks it with
 * TextValidator.validateName. Each field's error view is reset and refilled on its own, so all
 * three are checked even after the first fails. Only when all pass is the keyboard hidden, the
 * spinner shown and the list saved.
 */
package app.menu;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.photo.TextValidator;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageInterestEditActivity;
import jp.co.weltalin.android.partnerofficial.entity.Interest;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class InterestEditSaveListener implements View.OnClickListener {

    public final int clickId;
    public final MyPageInterestEditActivity activity;

    public InterestEditSaveListener(MyPageInterestEditActivity activity, int clickId) {
        this.clickId = clickId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int clickId = this.clickId;
        MyPageInterestEditActivity activity = this.activity;
        switch (clickId) {
            case 0:
                int i = MyPageInterestEditActivity.NONE;
                // Exactly three slots, so the get calls for indexes 0 to 2 below always succeed,
                // even with an empty or short profile list.
                ArrayList<Interest> arrayList = new ArrayList<>(3);

                Interest interest1 = new Interest();
                interest1.setId("");
                arrayList.add(interest1);

                Interest interest2 = new Interest();
                interest2.setId("");
                arrayList.add(interest2);

                Interest interest3 = new Interest();
                interest3.setId("");
                arrayList.add(interest3);

                List<Interest> interestList = activity.profile.getInterestList();
                // Loaded interests replace the new objects, and any entries past the third are
                // ignored. Example: a profile with one interest fills slot 0 and leaves new
                // objects in slots 1 and 2. setValue below then writes into the profile's own
                // Interest objects.
                for (int index = 0; index < Math.min(interestList.size(), 3); index++) {
                    arrayList.set(index, interestList.get(index));
                }

                TextView interest1Error = activity.interest1Error;
                interest1Error.setVisibility(View.GONE);
                interest1Error.setText("");
                // The value is set before validation, so the slot holds the typed text whether or
                // not it passes.
                arrayList.get(0).setValue(activity.interest1Edit.getText().toString());
                TextValidator.ValidationResult validateName = TextValidator.validateName(activity.interest1Edit.getText().toString());
                // Starts true and can only turn false, so one failure anywhere blocks the save
                // while every field still gets its own message.
                boolean allValid = true;
                if (!validateName.isValid()) {
                    MyPageInterestEditActivity.showErrors(activity.interest1Error, validateName);
                    allValid = false;
                }

                TextView interest2Error = activity.interest2Error;
                interest2Error.setVisibility(View.GONE);
                interest2Error.setText("");
                arrayList.get(1).setValue(activity.interest2Edit.getText().toString());
                TextValidator.ValidationResult validateName2 = TextValidator.validateName(activity.interest2Edit.getText().toString());
                if (!validateName2.isValid()) {
                    MyPageInterestEditActivity.showErrors(activity.interest2Error, validateName2);
                    allValid = false;
                }

                TextView interest3Error = activity.interest3Error;
                interest3Error.setVisibility(View.GONE);
                interest3Error.setText("");
                arrayList.get(2).setValue(activity.interest3Edit.getText().toString());
                TextValidator.ValidationResult validateName3 = TextValidator.validateName(activity.interest3Edit.getText().toString());
                if (!validateName3.isValid()) {
                    MyPageInterestEditActivity.showErrors(activity.interest3Error, validateName3);
                    allValid = false;
                }

                if (allValid) {
                    MyProfile myProfile = new MyProfile();
                    myProfile.setInterestList(arrayList);
                    if (activity.getCurrentFocus() != null) {
                        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(
                                activity.getCurrentFocus().getWindowToken(), 2);
                    }
                    activity.progressLayout.setVisibility(View.VISIBLE);
                    activity.saveProfile(myProfile);
                    return;
                }
                // On failure nothing else changes; the error views already show the reasons.
                return;
            // Any other id forwards the clicked view to onClickClearText.
            default:
                activity.onClickClearText(view);
                return;
        }
    }
}
