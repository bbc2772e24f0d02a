package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.core.CollectionWrapper;
import holder.LayoutHolder;

/**
 * Shared by the migrate screen and the nice-to-me condition screen. Each constructor fills the
 * fields its screen reads; fields whose view differs between the two are typed wider and cast by
 * the screen. Arguments follow each layout's id order.
 */
public final class LayoutBinding {
    public final RelativeLayout root;
    public final View mainView;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final View extraView;
    public final ImageView iconView;
    public final View optionView;
    /** CollectionWrapper on the migrate screen, LayoutHolder on the condition screen. */
    public final Object loadingHolder;
    public final TextView headerText;
    public final TextView captionText;
    public final TextView firstValueText;
    public final TextView messageText;
    public final TextView noteText;
    public final TextView secondValueText;

    /** Migrate screen (activity_migrate). */
    public LayoutBinding(RelativeLayout root, RelativeLayout rootLayout, Button agreeButton, ImageView firstIcon,
            ImageView secondIcon, ImageView thirdIcon, LinearLayout firstRow, LinearLayout secondRow,
            CollectionWrapper loadingHolder, TextView bodyText, TextView captionText, TextView detailText,
            TextView infoText, TextView linkText, TextView titleText) {
        this.root = root;
        this.secondaryButton = agreeButton;
        this.extraView = firstIcon;
        this.iconView = secondIcon;
        this.optionView = thirdIcon;
        this.mainView = firstRow;
        this.loadingHolder = loadingHolder;
        this.headerText = bodyText;
        this.captionText = captionText;
        this.firstValueText = detailText;
        this.messageText = infoText;
        this.noteText = linkText;
        this.secondValueText = titleText;
        this.primaryButton = null;
    }

    /** Nice-to-me condition screen: age range row above, location row below. */
    public LayoutBinding(RelativeLayout root, Button confirmButton, ImageButton closeButton, Button resetButton,
            RelativeLayout upperRow, LinearLayout conditionList, RelativeLayout lowerRow, LayoutHolder loadingHolder,
            RelativeLayout rootLayout, ScrollView scrollView, TextView ageText, TextView locationText,
            TextView areaText, TextView titleText, Toolbar toolbar) {
        this.root = root;
        this.primaryButton = confirmButton;
        this.iconView = closeButton;
        this.extraView = resetButton;
        this.optionView = upperRow;
        this.mainView = lowerRow;
        this.loadingHolder = loadingHolder;
        this.firstValueText = ageText;
        this.secondValueText = locationText;
        this.secondaryButton = null;
        this.headerText = null;
        this.captionText = null;
        this.messageText = null;
        this.noteText = null;
    }
}
