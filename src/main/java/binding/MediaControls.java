package binding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.databinding.InformationBinding;

/**
 * Binding shared by several small layouts (included bars and tabs, tag rows, the tutorial page,
 * the information page, the banner). Each constructor fills the fields its layout has; the others
 * stay null. View fields are typed as View; callers cast them.
 */
public final class MediaControls {
    public View root;
    /** Root of an included layout bound with {@link #bind(View)}. */
    public View holder;
    public Object infoBinding;
    public View webView;
    public View firstView;
    public View secondView;
    public View thirdView;
    public View imageView;
    public View containerView;
    public View textView;
    public View recyclerView;
    public View contentLayout;

    public MediaControls(View root) {
        this.root = root;
        this.holder = root;
    }

    /** Information page: the row on top and the body below. */
    public MediaControls(RelativeLayout root, RelativeLayout layout, InformationBinding infoBinding, WebView webView,
            int variant) {
        this.root = root;
        this.infoBinding = infoBinding;
        this.webView = webView;
    }

    /** Tutorial page: button, image and caption. */
    public MediaControls(LinearLayout root, Button firstView, ImageView secondView, TextView thirdView, int variant) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    /** Tag row and tag footer: an image and a text inside the root, which is also the container. */
    public MediaControls(ViewGroup root, ImageView imageView, ViewGroup containerView, TextView textView, int variant) {
        this.root = root;
        this.imageView = imageView;
        this.containerView = containerView;
        this.textView = textView;
    }

    /** Banner: the pager and its indicator group. */
    public MediaControls(FrameLayout root, FrameLayout layout, ViewPager pager, RadioGroup indicator, int variant) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public static MediaControls bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new MediaControls(rootView);
    }
}
