package app.pageview;

import android.text.TextUtils;

public final class RegProfilePage extends PageBase {

    public RegProfilePage() {
        super("2080438852", "form", "reg_prf1");
        addTarget(new ClickTarget("height", "_", "0"));
        addTarget(new ClickTarget("housemate", "_", "0"));
        addTarget(new ClickTarget("education", "_", "0"));
        addTarget(new ClickTarget("occupy", "_", "0"));
        addTarget(new ClickTarget("income", "_", "0"));
        addTarget(new ClickTarget("set_btn", "_", "0"));
    }

    /**
     * True when TextUtils.isEmpty(s) is false and s is not "997"; this is the same test as
     * StaticPage.addIfValid.
     */
    public static boolean isValidValue(String s) {
        return TextUtils.isEmpty(s) == false && "997".equals(s) == false;
    }
}
