/*
 * Fills the purchase status panel of MyPageFragment from a Volley success response, but only while
 * the fragment is resumed. The title always gets the same text and color. The detail line starts
 * with the member status text. When the age verification state is non-zero, the age verification
 * text follows in parentheses on a second line. Otherwise the event value computed from the
 * profile and status decides between a second line chosen from the profile's gender and a single
 * styled status line. If the status or the fragment's profile is null, the detail is set with a
 * null label.
 */
package app.exchange.fragments;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import androidx.activity.q_2;

import com.android.volley.Response;
import app.tracking.AppUtils;
import app.util.EventType;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus;

/**
 * Callback invoked when the purchase status is loaded successfully.
 */
public final class PurchaseStatusCallback implements Response.Listener {
    public final MyPageFragment fragment;

    public PurchaseStatusCallback(MyPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        GetPurchaseStatus status = (GetPurchaseStatus) result;
        MyPageFragment fragment = this.fragment;
        if (fragment.isResumed()) {
            MyProfile profile = fragment.profile;
            TextView title = (TextView) fragment.binding.purchaseStatus.titleText;
            title.setText(2131821399);
            title.setTextColor(q_2.R(2131100317));
            TextView detail = (TextView) fragment.binding.purchaseStatus.statusText;
            Context context = fragment.getContext();
            SpannableStringBuilder label = null;
            if (status != null && profile != null) {
                if (!AppUtils.isZero(status.getAgeVeriState())) {
                    label = new SpannableStringBuilder();
                    label.append(status.getMemberStatusText());
                    // length marks where the status text ends, so the first span covers the status
                    // and the second the newline and what follows; a 6-character status gives
                    // spans 0 to 6 and 6 to the end.
                    int length = label.length();
                    String age = "(" + status.getAgeVeriText() + ")";
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                    // later does not take on the style.
                    label.setSpan(new TextAppearanceSpan(context, 2131886719), 0, length, 33);
                    label.append("\n");
                    label.append(age);
                    label.setSpan(new TextAppearanceSpan(context, 2131886737), length, label.length(), 33);
                } else {
                    int event = q_2.g0(profile, status);
                    label = new SpannableStringBuilder();
                    label.append(status.getMemberStatusText());
                    int length = label.length();
                    // Ordinals 1 to 5, 11 and 12 add a second line; 0 and 6 to 10 only style the
                    // status text; any other ordinal leaves the text unstyled.
                    switch (EventType.ordinal(event)) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 11:
                        case 12: {
                            // AppUtils.selectByFlag picks the second line from the profile's
                            // gender, with an empty string as its last option.
                            String ageText = (String) AppUtils.selectByFlag(profile.getGender(), "+" + q_2.e0(2131821487), q_2.e0(2131821486), "");
                            label.setSpan(new TextAppearanceSpan(context, 2131886719), 0, length, 33);
                            label.append("\n");
                            label.append(ageText);
                            label.setSpan(new TextAppearanceSpan(context, 2131886602), length, label.length(), 33);
                            break;
                        }
                        case 0:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            label.setSpan(new TextAppearanceSpan(context, 2131886724), 0, length, 33);
                            break;
                    }
                }
            }
            detail.setText(label, TextView.BufferType.SPANNABLE);
        }
    }
}
