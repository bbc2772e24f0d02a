/*
 * Holds the views of the profile photo screen so callers reach them without lookups; each field is
 * final and set once by the constructor from the views handed in.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.weltalin.android.partnerofficial.view.profile.detail.InterceptTouchViewPager;

/**
 * Views of the profile photo pager screen: back button, photo pager and the page counter.
 */
public final class ProfilePhotoBinding {
    public final FrameLayout root;
    public final ImageButton backButton;
    public final InterceptTouchViewPager photoPager;
    public final TextView counterView;

    /**
     * Of its six arguments, only the root and the three named views are stored.
     */
    public ProfilePhotoBinding(FrameLayout root, ImageButton backButton, InterceptTouchViewPager photoPager,
            TextView counterView, Toolbar toolbar, int variant) {
        this.root = root;
        this.backButton = backButton;
        this.photoPager = photoPager;
        this.counterView = counterView;
    }
}
