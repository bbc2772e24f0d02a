package app.menu;

import android.text.Editable;
import androidx.activity.PartnerUtils;
import android.text.TextWatcher;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescEditActivity;

public final class DescCountTextWatcher implements TextWatcher {

    public final MyPageMyDescEditActivity activity;

    public DescCountTextWatcher(MyPageMyDescEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Recounts on every change with the same PartnerUtils.trimWhitespace measure the save check uses. The before and
     * after hooks are not needed.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int length = androidx.activity.PartnerUtils.trimWhitespace(charSequence.toString()).length();
        int none = MyPageMyDescEditActivity.NONE;
        this.activity.updateCounter(length);
    }
}
