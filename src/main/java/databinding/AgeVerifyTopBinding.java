/*
 * Holds the views of the age verification screen as final fields. The constructor copies each
 * argument into the field of the same name. It does no inflation, lookup or null check, so a null
 * argument leaves that field null.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the age verification top screen (AgeVerifyTopActivity) that the screen reaches after
 * binding.
 */
public final class AgeVerifyTopBinding {
    /**
     * buttonEven is a Button and buttonOdd an ImageButton. They cannot be swapped by mistake at
     * the call site, because the types differ.
     */
    public final Button buttonEven;
    public final ImageButton buttonOdd;
    public final ImageView badgeImage;
    public final RelativeLayout rootLayout;
    public final TextView descText;

    public AgeVerifyTopBinding(RelativeLayout rootView, Button buttonEven, ImageButton buttonOdd, ImageView badgeImage, RelativeLayout rootLayout, TextView descText) {
        this.buttonEven = buttonEven;
        this.buttonOdd = buttonOdd;
        this.badgeImage = badgeImage;
        this.rootLayout = rootLayout;
        this.descText = descText;
    }
}
