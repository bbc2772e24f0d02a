/*
 * Holds the views of the nice appeal layout as final references, all passed in once through the
 * constructor, so callers reach each view by field instead of looking it up. It has no behaviour
 * of its own.
 */
package jp.co.weltalin.android.partnerofficial.view.nice;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bindings.ProgressDialogHelper;

import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * Binding of the nice appeal view. The appeal button is a nested layout wrapped by
 * ProgressDialogHelper; its badge is set on that wrapper's root.
 */
public final class ConfirmAppealBinding {
    public final RelativeLayout root;
    public final ImageView bannerImage;
    public final CircleImageView iconImage;
    /**
     * A wrapper type, not a View, so the badge is not shown or hidden through this field directly.
     */
    public final ProgressDialogHelper appealBadge;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView descriptionText;
    public final TextView nameText;

    /**
     * Stores each argument as given, with no checks, so a null passed here stays null in its
     * field.
     */
    public ConfirmAppealBinding(RelativeLayout root, ImageView bannerImage, CircleImageView iconImage,
            ProgressDialogHelper appealBadge, TextView titleText, TextView messageText, TextView descriptionText,
            TextView nameText) {
        this.root = root;
        this.bannerImage = bannerImage;
        this.iconImage = iconImage;
        this.appealBadge = appealBadge;
        this.titleText = titleText;
        this.messageText = messageText;
        this.descriptionText = descriptionText;
        this.nameText = nameText;
    }
}
