/*
 * Profile row holder whose icon view gets a ClickHandler bound to this holder with the value 21.
 */
package holder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.bestmatch.ClickHandler;
import app.license.LicenseBinding;

import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.enums.ReasonMask;

public final class ReasonViewHolder extends ProfileViewHolder {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Not assigned by the constructor, so it stays null until other code sets it.
     */
    public ReasonMask reasonMask;

    public ReasonViewHolder(LicenseBinding licenseBinding, Context context, Callback callback, Profile profile) {
        super((RelativeLayout) licenseBinding.getRoot(), context, callback, profile);
        ImageView icon = (ImageView) licenseBinding.icon;
        icon.setOnClickListener(new ClickHandler(this, 21));
    }

}
