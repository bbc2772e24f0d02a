package databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import loading.LoadingLayoutBinding;

/**
 * Views of the daily like limit setting screen (SettingNiceLimitActivity): the radio group the
 * options are added to, a save button and the loading overlay.
 */
public final class ActivitySettingNiceLimitBinding {
    public final ImageButton backButton;
    public final Button nextButton;
    public final LoadingLayoutBinding noticeWrapper;
    public final RadioGroup radioGroup;

    public ActivitySettingNiceLimitBinding(RelativeLayout rootView, ImageButton backButton, Button nextButton, LoadingLayoutBinding noticeWrapper, RadioGroup radioGroup, TextView titleText, Toolbar toolbar) {
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.noticeWrapper = noticeWrapper;
        this.radioGroup = radioGroup;
    }
}
