/*
 * Display operations a purchase screen offers to the code driving it. They cover loading, error
 * and caution states, the banner shown or hidden or placed at a position, title, labels and
 * restore message text, the product list, a ContentByProduct bundle, dialog fragments shown under
 * a tag, routing to a RoutingManager key, and closing or finishing after purchase.
 */
package app.purchase.ui;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct;

public interface PurchaseView {
    void close();

    void finishPurchase();

    void hideBanner();

    void hideLoading();

    void openRoute(final RoutingManager.Key key);

    void showBannerAt(final BannerPosition position);

    void showBanner();

    void showCaution();

    void showContent(final ContentByProduct content);

    void showDialog(final androidx.fragment.app.DialogFragment dialog, final String tag);

    void showError();

    void showFeatureLabel(final String label);

    void showFeatures();

    void showProducts(final List<PartnerProduct> products);

    void showPurchaseLabel(final String label);

    void showRestoreDialog();

    void showRestoreMessage(final String message);

    void showTitle(final String title);
}
