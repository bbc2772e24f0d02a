package jp.co.weltalin.android.partnerofficial.view.nice;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bindings.ProgressDialogHelper;

import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * Binding of the confirm-nice view. Each button is a nested layout wrapped by
 * ProgressDialogHelper: the first sends a nice with a comment, the second a plain nice and the
 * third a thanks. Each one's badge is set on its wrapper's root.
 */
public final class ConfirmNiceBinding {
    public final RelativeLayout root;
    public final ImageView bannerImage;
    public final CircleImageView iconImage;
    public final ProgressDialogHelper niceSubBadge;
    public final ProgressDialogHelper niceBadge;
    public final ProgressDialogHelper thanksBadge;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final TextView nameText;

    public ConfirmNiceBinding(RelativeLayout root, ImageView bannerImage, CircleImageView iconImage,
            ProgressDialogHelper niceSubBadge, ProgressDialogHelper niceBadge, ProgressDialogHelper thanksBadge,
            ProgressBar progressBar, TextView statusText, TextView nameText) {
        this.root = root;
        this.bannerImage = bannerImage;
        this.iconImage = iconImage;
        this.niceSubBadge = niceSubBadge;
        this.niceBadge = niceBadge;
        this.thanksBadge = thanksBadge;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.nameText = nameText;
    }
}
