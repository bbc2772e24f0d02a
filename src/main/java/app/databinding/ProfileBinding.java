/*
 * Holds the views of a profile editing screen: close, save and cancel buttons, a square avatar, a
 * cover image, a section view, and the content inside a ScrollView. Each field keeps the exact
 * widget class it is given, so callers need no casts.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.core.CollectionWrapper;

import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;

public final class ProfileBinding {
    public final ImageButton closeButton;
    public final Button saveButton;
    public final Button cancelButton;
    public final SquareImageView avatarImage;
    public final ImageView coverImage;
    public final CollectionWrapper sectionView;
    public final RelativeLayout contentLayout;
    public final ScrollView scrollView;

    /**
     * Two Button parameters sit next to each other. Swapping saveButton and cancelButton would
     * still compile, so keep the argument order matching the layout.
     */
    public ProfileBinding(RelativeLayout rootView, ImageButton closeButton, Button saveButton, Button cancelButton, SquareImageView avatarImage, ImageView coverImage, CollectionWrapper sectionView, RelativeLayout contentLayout, ScrollView scrollView) {
        this.closeButton = closeButton;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.sectionView = sectionView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }
}
