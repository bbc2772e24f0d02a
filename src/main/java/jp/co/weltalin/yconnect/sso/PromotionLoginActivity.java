/*
 * Runs the OneTapLoginActivity flow unchanged but reports PROMOTION_LOGIN as its login type.
 */
package jp.co.weltalin.yconnect.sso;

public class PromotionLoginActivity extends OneTapLoginActivity {
    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.PROMOTION_LOGIN;
    }
}
