/*
 * Handles the two buttons of the self-description editor, chosen by clickId. Id 0 hides the
 * keyboard, shows progress and validates the text, then either saves it through the activity or
 * shows the combined error messages. Any other id closes the screen. Validation collects every
 * failing rule before reporting, so one message can list several problems.
 */
package app.menu;

import android.view.View;
import androidx.activity.PartnerUtils;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.photo.TextValidator;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescEditActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;

public final class DescSaveClickListener implements View.OnClickListener {

    public final int clickId;
    public final MyPageMyDescEditActivity activity;

    public DescSaveClickListener(MyPageMyDescEditActivity activity, int clickId) {
        this.clickId = clickId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int clickId = this.clickId;
        MyPageMyDescEditActivity activity = this.activity;
        switch (clickId) {
            case 0:
                int i = MyPageMyDescEditActivity.NONE;
                if (activity.getCurrentFocus() != null) {
                    ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow
                            (activity.getCurrentFocus().getWindowToken(), 2);
                }
                activity.progressLayout.setVisibility(View.VISIBLE);
                // RESULT_OK is set before validation, so it stays set even when validation fails.
                activity.setResult(-1);
                // The error text is hidden up front and shown again only at the end of the failure
                // path.
                activity.titleText.setVisibility(View.GONE);
                // CRLF and lone CR both become LF, so the control-character check below, which
                // allows only LF, does not flag these line endings, and the saved text holds LF
                // only.
                String desc = activity.descEdit.getText().toString().replaceAll("\\r\\n|\\r", "\n");

                ArrayList<TextValidator.ValidationError> arrayList = new ArrayList<>();

                // Measured with PartnerUtils.trimWhitespace, the same measure as DescCountTextWatcher, so the counter
                // and the limits agree.
                int length = androidx.activity.PartnerUtils.trimWhitespace(desc).length();
                TextValidator.ValidationError shortError = TextValidator.ValidationError.SHORT;
                // The bounds are inclusive: lengths 40 through 500 pass, 39 adds SHORT and 501
                // adds OVER.
                if (40 > length) {
                    arrayList.add(shortError);
                }

                TextValidator.ValidationError overError = TextValidator.ValidationError.OVER;
                if (500 < length) {
                    arrayList.add(overError);
                }

                // Control characters other than line feeds are not allowed
                Matcher matcher = Pattern.compile("[\\p{Cntrl}&&[^\\n]]").matcher(desc);
                TextValidator.ValidationError regexError = TextValidator.ValidationError.REGEX;
                if (matcher.find()) {
                    arrayList.add(regexError);
                }

                String stripped = androidx.activity.PartnerUtils.removeSpacesAndNewlines(desc);
                TextValidator.ValidationError emptyError = TextValidator.ValidationError.EMPTY;
                // Empty input reports only SHORT, since its length 0 is below 40. EMPTY needs a
                // non-zero length with an empty PartnerUtils.removeSpacesAndNewlines result.
                if (length > 0 && stripped.isEmpty()) {
                    arrayList.add(emptyError);
                }

                // 1 when no rule failed, 0 otherwise.
                int noErrors = arrayList.size() == 0 ? 1 : 0;
                if (noErrors != 0) {
                    // Only the description is filled in on a new MyProfile before it goes to
                    // saveProfile.
                    MyProfile myProfile = new MyProfile();
                    myProfile.setMyDesc(new TextJudge());

                    myProfile.getMyDesc().setValue(desc);
                    activity.saveProfile(myProfile);
                    return;
                }
                // On failure the spinner is hidden again. The success path leaves it showing while
                // the save runs.
                activity.progressLayout.setVisibility(View.GONE);
                StringBuilder builder = new StringBuilder();
                // SHORT and OVER share one message. Each group present adds its own line, with a
                // newline between lines. Example: a text that measures 30 and contains a tab gives
                // the limit line, then a newline, then the control-character line.
                if (arrayList.contains(shortError) || arrayList.contains(overError)) {
                    builder.append(androidx.activity.PartnerUtils.getStringRes(R.string.cmn_error_profile_desc_limit_ceh));
                }
                if (arrayList.contains(regexError)) {
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append(androidx.activity.PartnerUtils.getStringRes(R.string.cmn_error_profile_desc_limit_not_use_ctrl));
                }
                if (arrayList.contains(emptyError)) {
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append(androidx.activity.PartnerUtils.getStringRes(R.string.cmn_error_profile_desc_limit_not_use_space_or_return));
                }
                activity.titleText.setVisibility(View.VISIBLE);
                activity.titleText.setText(builder.toString());
                return;
            // Any id other than 0 closes the screen without validating or saving.
            default:
                int none = MyPageMyDescEditActivity.NONE;
                activity.finish();
                return;
        }
    }
}
