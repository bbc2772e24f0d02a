package databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import loading.LoadingLayoutBinding;

/**
 * Views of the mail settings screen (SettingMailActivity). profileRow0 is the row that opens the
 * account page; the seven setting rows, in layout order, are switchRow0 (mail on/off), finishRow1
 * (profile judge), profileRow1 (matching), switchRow1 (message), finishRow2 (like), profileRow2
 * (promotion) and switchRow2 (summary). Their switches are masterSwitch, switchE, switchC,
 * switchA, switchB, switchF and switchD. detailLayout holds the rows shown while mail is on.
 */
public final class ActivitySettingMailBinding {
    public final ImageButton backButton;
    public final LinearLayout profileRow0;
    public final LinearLayout detailLayout;
    public final LinearLayout switchRow0;
    public final LinearLayout finishRow1;
    public final LinearLayout profileRow1;
    public final LinearLayout switchRow1;
    public final LinearLayout finishRow2;
    public final LinearLayout profileRow2;
    public final LinearLayout switchRow2;
    public final LoadingLayoutBinding progressWrapper;
    public final SwitchCompat masterSwitch;
    public final SwitchCompat switchE;
    public final SwitchCompat switchC;
    public final SwitchCompat switchA;
    public final SwitchCompat switchB;
    public final SwitchCompat switchF;
    public final SwitchCompat switchD;

    public ActivitySettingMailBinding(RelativeLayout rootView, ImageButton backButton, LinearLayout settingsLayout, LinearLayout optionsLayout, LinearLayout mailEnableRow, LinearLayout profJudgeRow, LinearLayout matchingRow, LinearLayout messageRow, LinearLayout niceRow, LinearLayout promoRow, LinearLayout summaryRow, LoadingLayoutBinding progressWrapper, SwitchCompat mailEnableSwitch, SwitchCompat profJudgeSwitch, SwitchCompat matchingSwitch, SwitchCompat messageSwitch, SwitchCompat niceSwitch, SwitchCompat promoSwitch, SwitchCompat summarySwitch, TextView titleText) {
        this.backButton = backButton;
        this.profileRow0 = settingsLayout;
        this.detailLayout = optionsLayout;
        this.switchRow0 = mailEnableRow;
        this.finishRow1 = profJudgeRow;
        this.profileRow1 = matchingRow;
        this.switchRow1 = messageRow;
        this.finishRow2 = niceRow;
        this.profileRow2 = promoRow;
        this.switchRow2 = summaryRow;
        this.progressWrapper = progressWrapper;
        this.masterSwitch = mailEnableSwitch;
        this.switchE = profJudgeSwitch;
        this.switchC = matchingSwitch;
        this.switchA = messageSwitch;
        this.switchB = niceSwitch;
        this.switchF = promoSwitch;
        this.switchD = summarySwitch;
    }
}
