/*
 * Holds the views of the settings top screen as final fields that the constructor sets once, with
 * no root field kept. The screen gets a back button, fifteen RelativeLayout rows in layout order,
 * a divider for the premium row, and texts for the account id and app version. Nothing is looked
 * up or checked, so row identity rests entirely on argument position.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the settings top screen (SettingTopActivity): the menu rows in layout order, the
 * premium (footprint setting) row with its divider, the account id and the app version.
 */
public final class SettingTopBinding {
    public final ImageButton backButton;
    /**
     * The ordinal names count only the non-premium rows. For example, premiumLayout is the fifth
     * row argument, so fifthItemLayout is actually the sixth row and fourteenthItemLayout the
     * fifteenth.
     */
    public final RelativeLayout firstItemLayout;
    public final RelativeLayout secondItemLayout;
    public final RelativeLayout thirdItemLayout;
    public final RelativeLayout fourthItemLayout;
    public final RelativeLayout premiumLayout;
    public final RelativeLayout fifthItemLayout;
    public final RelativeLayout sixthItemLayout;
    public final RelativeLayout seventhItemLayout;
    public final RelativeLayout eighthItemLayout;
    public final RelativeLayout ninthItemLayout;
    public final RelativeLayout tenthItemLayout;
    public final RelativeLayout eleventhItemLayout;
    public final RelativeLayout twelfthItemLayout;
    public final RelativeLayout thirteenthItemLayout;
    public final RelativeLayout fourteenthItemLayout;
    public final TextView accountText;
    public final TextView versionText;
    /**
     * This is a plain View, separate from premiumLayout. Hiding the premium row without hiding
     * this divider as well would leave the divider on screen.
     */
    public final View premiumDivider;

    /**
     * Fifteen RelativeLayout row arguments come in a row, all of the same type. Passing them out
     * of order compiles and attaches each click or text to the wrong menu item. Inserting a row
     * means renumbering every ordinal after it.
     */
    public SettingTopBinding(RelativeLayout rootView, ImageButton backButton, RelativeLayout firstItemLayout, RelativeLayout secondItemLayout, RelativeLayout thirdItemLayout, RelativeLayout fourthItemLayout, RelativeLayout premiumLayout, RelativeLayout fifthItemLayout, RelativeLayout sixthItemLayout, RelativeLayout seventhItemLayout, RelativeLayout eighthItemLayout, RelativeLayout ninthItemLayout, RelativeLayout tenthItemLayout, RelativeLayout eleventhItemLayout, RelativeLayout twelfthItemLayout, RelativeLayout thirteenthItemLayout, RelativeLayout fourteenthItemLayout, TextView accountText, TextView versionText, View premiumDivider) {
        this.backButton = backButton;
        this.firstItemLayout = firstItemLayout;
        this.secondItemLayout = secondItemLayout;
        this.thirdItemLayout = thirdItemLayout;
        this.fourthItemLayout = fourthItemLayout;
        this.premiumLayout = premiumLayout;
        this.fifthItemLayout = fifthItemLayout;
        this.sixthItemLayout = sixthItemLayout;
        this.seventhItemLayout = seventhItemLayout;
        this.eighthItemLayout = eighthItemLayout;
        this.ninthItemLayout = ninthItemLayout;
        this.tenthItemLayout = tenthItemLayout;
        this.eleventhItemLayout = eleventhItemLayout;
        this.twelfthItemLayout = twelfthItemLayout;
        this.thirteenthItemLayout = thirteenthItemLayout;
        this.fourteenthItemLayout = fourteenthItemLayout;
        this.accountText = accountText;
        this.versionText = versionText;
        this.premiumDivider = premiumDivider;
    }
}
