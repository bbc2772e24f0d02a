/*
 * Immutable value object that bundles the text and integer image ids describing one product's
 * purchase screen. PurchaseView.showContent receives it. equals, hashCode and toString each cover
 * all eleven fields in the constructor's parameter order rather than the field declaration order.
 */
package app.purchase.ui;

import app.core.CodeUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ContentByProduct {
    public final int bannerImageRes;
    public final int feature1ImageRes;
    public final int feature2ImageRes;
    public final int feature3ImageRes;
    public final int feature4ImageRes;
    public final String featureLabel;
    public final boolean isShowPurchaseCaution5;
    public final String purchaseCaution2;
    public final String purchaseLabel;
    public final String restoreMessage;
    public final String title;

    /**
     * Stores every argument as given, with no null checks or copies. Keep the argument order in
     * step with equals, hashCode and toString whenever a field is added.
     */
    public ContentByProduct(final String title, final String featureLabel, final String purchaseLabel, final String purchaseCaution2, final boolean isShowPurchaseCaution5, final String restoreMessage, final int bannerImageRes, final int feature1ImageRes, final int feature2ImageRes, final int feature3ImageRes, final int feature4ImageRes) {
        super();
        this.title = title;
        this.featureLabel = featureLabel;
        this.purchaseLabel = purchaseLabel;
        this.purchaseCaution2 = purchaseCaution2;
        this.isShowPurchaseCaution5 = isShowPurchaseCaution5;
        this.restoreMessage = restoreMessage;
        this.bannerImageRes = bannerImageRes;
        this.feature1ImageRes = feature1ImageRes;
        this.feature2ImageRes = feature2ImageRes;
        this.feature3ImageRes = feature3ImageRes;
        this.feature4ImageRes = feature4ImageRes;
    }

    /**
     * Strings are compared with Intrinsics.areEqual, which treats two nulls as equal. The boolean
     * and int fields are compared with ==, so two instances match only when all eleven fields
     * match.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContentByProduct)) {
            return false;
        }
        final ContentByProduct contentByProduct = (ContentByProduct)o;
        return (Intrinsics.areEqual((Object)this.title, (Object)contentByProduct.title) && Intrinsics.areEqual((Object)this.featureLabel, (Object)contentByProduct.featureLabel) && Intrinsics.areEqual((Object)this.purchaseLabel, (Object)contentByProduct.purchaseLabel) && Intrinsics.areEqual((Object)this.purchaseCaution2, (Object)contentByProduct.purchaseCaution2) && this.isShowPurchaseCaution5 == contentByProduct.isShowPurchaseCaution5 && Intrinsics.areEqual((Object)this.restoreMessage, (Object)contentByProduct.restoreMessage) && this.bannerImageRes == contentByProduct.bannerImageRes && this.feature1ImageRes == contentByProduct.feature1ImageRes && this.feature2ImageRes == contentByProduct.feature2ImageRes && this.feature3ImageRes == contentByProduct.feature3ImageRes && this.feature4ImageRes == contentByProduct.feature4ImageRes);
    }

    /**
     * Folds the fields in the usual multiply-by-31 pattern, using int arithmetic that wraps
     * silently on overflow. title is dereferenced directly, so a null title throws
     * NullPointerException here, while equals and toString accept it.
     */
    @Override
    public final int hashCode() {
        final int hash = this.title.hashCode() * 31;
        final int withFeatureLabel = CodeUtils.hashCombine(this.featureLabel, hash, 31);
        final int withPurchaseLabel = CodeUtils.hashCombine(this.purchaseLabel, withFeatureLabel, 31);
        final int withPurchaseCaution2 = CodeUtils.hashCombine(this.purchaseCaution2, withPurchaseLabel, 31);
        // The boolean adds 1 or 0 before the next multiply by 31, so flipping it changes the hash.
        final int showPurchaseCaution5 = this.isShowPurchaseCaution5 ? 1 : 0;
        final int withShowPurchaseCaution5 = (withPurchaseCaution2 + showPurchaseCaution5) * 31;
        final int withRestoreMessage = CodeUtils.hashCombine(this.restoreMessage, withShowPurchaseCaution5, 31);
        // Integer.hashCode returns the int itself. With withRestoreMessage 0, bannerImageRes 1 and
        // the four feature ids 0, the result is 1*31*31*31*31 = 923521.
        return ((((Integer.hashCode(this.bannerImageRes) + withRestoreMessage) * 31 + Integer.hashCode(this.feature1ImageRes)) * 31 + Integer.hashCode(this.feature2ImageRes)) * 31 + Integer.hashCode(this.feature3ImageRes)) * 31 + Integer.hashCode(this.feature4ImageRes);
    }

    @Override
    public final String toString() {
        final String title = this.title;
        final String featureLabel = this.featureLabel;
        final String purchaseLabel = this.purchaseLabel;
        final String purchaseCaution2 = this.purchaseCaution2;
        final boolean isShowPurchaseCaution5 = this.isShowPurchaseCaution5;
        final String restoreMessage = this.restoreMessage;
        final int bannerImageRes = this.bannerImageRes;
        final int feature1ImageRes = this.feature1ImageRes;
        final int feature2ImageRes = this.feature2ImageRes;
        final int feature3ImageRes = this.feature3ImageRes;
        final int feature4ImageRes = this.feature4ImageRes;
        // Output has the form ContentByProduct(title=..., ...). A null String field prints as
        // "null".
        final StringBuilder sb = new StringBuilder("ContentByProduct(title=");
        sb.append(title);
        sb.append(", featureLabel=");
        sb.append(featureLabel);
        sb.append(", purchaseLabel=");
        sb.append(purchaseLabel);
        sb.append(", purchaseCaution2=");
        sb.append(purchaseCaution2);
        sb.append(", isShowPurchaseCaution5=");
        sb.append(isShowPurchaseCaution5);
        sb.append(", restoreMessage=");
        sb.append(restoreMessage);
        sb.append(", bannerImageRes=");
        sb.append(bannerImageRes);
        sb.append(", feature1ImageRes=");
        sb.append(feature1ImageRes);
        sb.append(", feature2ImageRes=");
        sb.append(feature2ImageRes);
        sb.append(", feature3ImageRes=");
        sb.append(feature3ImageRes);
        sb.append(", feature4ImageRes=");
        sb.append(feature4ImageRes);
        sb.append(")");
        return sb.toString();
    }
}
