/*
 * Holds the views of the push settings screen as final fields set once by the constructor, with no
 * root field kept. The six rows, judge, matching, message, nice, promo and summary, each have a
 * LinearLayout and a SwitchCompat of the same stem. Nothing is looked up or checked, so the caller
 * must pass each view in position.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import loading.LoadingLayoutBinding;

/**
 * Views of the push settings screen (SettingPushActivity): six rows with a switch each, the banner
 * shown while notifications are off with its button to the system settings, and the loading
 * overlay.
 */
public final class SettingPushBinding {
    public final ImageButton backButton;
    public final Button openSettingsButton;
    public final LoadingLayoutBinding loading;
    public final LinearLayout judgeLayout;
    public final LinearLayout matchingLayout;
    public final LinearLayout messageLayout;
    public final LinearLayout niceLayout;
    /**
     * This is a RelativeLayout, the only one among the row fields. It sits in alphabetical order
     * between niceLayout and promoLayout.
     */
    public final RelativeLayout notificationOffLayout;
    public final LinearLayout promoLayout;
    public final LinearLayout summaryLayout;
    /**
     * Calling setChecked on a SwitchCompat fires its OnCheckedChangeListener. Setting the initial
     * states after the listeners are attached therefore triggers them as if the user had toggled
     * the switches.
     */
    public final SwitchCompat judgeSwitch;
    public final SwitchCompat matchingSwitch;
    public final SwitchCompat messageSwitch;
    public final SwitchCompat niceSwitch;
    public final SwitchCompat promoSwitch;
    public final SwitchCompat summarySwitch;

    /**
     * Each of the row layouts and the switches run alphabetically by stem, so a new row must be
     * inserted in that order in both lists. The parameters are positional, and a swap between two
     * LinearLayouts or two switches compiles silently.
     */
    public SettingPushBinding(RelativeLayout rootView, ImageButton backButton, Button openSettingsButton, LoadingLayoutBinding loading, LinearLayout judgeLayout, LinearLayout matchingLayout, LinearLayout messageLayout, LinearLayout niceLayout, RelativeLayout notificationOffLayout, LinearLayout promoLayout, LinearLayout summaryLayout, SwitchCompat judgeSwitch, SwitchCompat matchingSwitch, SwitchCompat messageSwitch, SwitchCompat niceSwitch, SwitchCompat promoSwitch, SwitchCompat summarySwitch) {
        this.backButton = backButton;
        this.openSettingsButton = openSettingsButton;
        this.loading = loading;
        this.judgeLayout = judgeLayout;
        this.matchingLayout = matchingLayout;
        this.messageLayout = messageLayout;
        this.niceLayout = niceLayout;
        this.notificationOffLayout = notificationOffLayout;
        this.promoLayout = promoLayout;
        this.summaryLayout = summaryLayout;
        this.judgeSwitch = judgeSwitch;
        this.matchingSwitch = matchingSwitch;
        this.messageSwitch = messageSwitch;
        this.niceSwitch = niceSwitch;
        this.promoSwitch = promoSwitch;
        this.summarySwitch = summarySwitch;
    }
}
