/*
 * Rendering and navigation operations of the member status screen. MemberStatusActivity implements
 * it, and MemberStatusPresenter drives it by calling show and hide pairs for each section as each
 * state arrives.
 */
package app.memberstatus.presenter;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public interface MemberStatusView {
    void clearPurchaseInfo();

    void clearUpdateSetting();

    void hideEkyc();

    void hideExpireDate();

    /**
     * Called for the None case of both the monthly and the option grant sections.
     */
    void hideGrantNice();

    void hideLoading();

    void hideMemberBanner();

    void hideNextAction();

    void hideNextExpireDate();

    void hideNotice();

    void hidePendingBadge();

    void hidePendingMessage();

    void hideUpdateSettingBlock();

    /**
     * The presenter passes EKYC, PURCHASE or ADDITIONAL_OPTION.
     */
    void navigate(RoutingManager.Key key);

    void showDisabledNextAction(String label, String reason);

    void showEkyc(String message);

    void showErrorMessage(String message);

    void showExpireDate(String label, String date);

    /**
     * The presenter passes the grant's label, count and date in that order.
     */
    void showGrantNiceDetail(String title, String label, String value);

    void showGrantNiceStatus(String label, String value);

    void showIabNotice(String message);

    /**
     * Called only after an Idle layout update whose option update setting is Iab or Hide.
     */
    void showIdleComplete();

    void showMemberBanner();

    void showMemberInfo(String label, String value);

    void showNextAction(String label);

    void showNextExpireDate(String label, String date);

    void showNotice(String notice);

    void showPendingMessage(String message);

    void showPendingStatus();

    void showPreparing();

    void showPurchaseInfo(String title, String text);

    void showTitle(String title);

    void showUpdateSettingIab();

    void showUpdateSettingText(String text);
}
