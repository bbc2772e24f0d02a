package app.purchase.ui;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct;

/**
 * Display operations a purchase screen implements: loading and progress states, empty or retry
 * states, products, price, title, banners, links, fragments and routing.
 */
public interface PurchaseScreenView {
    void close();

    void hideContent();

    void hideLoading();

    void hideProgress();

    void openRoute(RoutingManager.Key key);

    void refresh();

    void showBanner(BannerPosition bannerPosition);

    void showEmpty();

    void showFragment(androidx.fragment.app.DialogFragment fragment, String tag);

    void showLink(String link);

    void showLoading();

    void showMessage(String str);

    void showPrice(String str);

    void showProducts(List<PartnerProduct> list);

    void showProgress();

    void showRetry();

    void showTitle(String str);
}
