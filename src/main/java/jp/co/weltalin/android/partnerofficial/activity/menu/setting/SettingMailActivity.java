/*
 * Edits the profile's mail notification settings through one master switch and six category
 * switches, for messages, nice, matching, summary, profile judging and promotions. refreshSwitches
 * copies the flags from currentProfile onto the switches, and it runs on resume and after each
 * profile callback. A tap handled by onClickSwitch flips one switch, builds a MyProfile with only
 * that flag set, shows the progress overlay and passes the object to loadProfile. The overlay
 * stays up until onProfileReady or onProfileFailed hides it. The master flag also shows or hides
 * the layout that holds the category switches.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import databinding.ActivitySettingMailBinding;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import loading.LoadingLayoutBinding;
import app.setting.ProfileBaseActivity;
import app.setting.SettingMailFinishListener;
import app.setting.SettingMailProfileListener;
import app.setting.SettingMailSwitchListener;
import app.crypto2.ViewFinder;

public class SettingMailActivity extends ProfileBaseActivity {
  public static final int DEFAULT_VALUE = 0;
  public ActivitySettingMailBinding binding;
  /**
   * As used below: master is mail enable, A is message, B is nice, C is matching, D is summary, E
   * is profile judge and F is promotions.
   */
  public SwitchCompat masterSwitch, switchA, switchB, switchC, switchD, switchE, switchF;
  public LinearLayout detailLayout;
  public RelativeLayout progressLayout;


  @Override
  public final void onProfileReady() {
    if (!isResumed) return;
    // Both outcomes re-sync the switches from currentProfile, which undoes any toggle made in
    // onClickSwitch that currentProfile does not reflect.
    refreshSwitches();
    progressLayout.setVisibility(View.GONE);
  }

  @Override
  public final void onProfileFailed() {
    if (!isResumed) return;
    refreshSwitches();
    progressLayout.setVisibility(View.GONE);
  }

  /**
   * The switch is toggled before the request is sent, so the screen changes at once; the new
   * MyProfile gets only the tapped flag through its setter.
   */
  public void onClickSwitch(View view) {
    final MyProfile p;
    switch (view.getId()) {
      case R.id.mail_enable_row:
        masterSwitch.toggle();
        final boolean on = masterSwitch.isChecked();
        // Turning the master switch off hides the category rows at once but leaves their own
        // switch values as they are.
        detailLayout.setVisibility(on ? View.VISIBLE : View.GONE);
        (p = new MyProfile()).setMailEnable(masterSwitch.isChecked());
        break;
      case R.id.prof_judge_row:
        switchE.toggle();
        (p = new MyProfile()).setMailProfJudge(switchE.isChecked());
        break;
      case R.id.matching_row:
        switchC.toggle();
        (p = new MyProfile()).setMailMatching(switchC.isChecked());
        break;
      case R.id.message_row:
        switchA.toggle();
        (p = new MyProfile()).setMailMessage(switchA.isChecked());
        break;
      case R.id.nice_row:
        switchB.toggle();
        (p = new MyProfile()).setMailNice(switchB.isChecked());
        break;
      case R.id.promo_row:
        switchF.toggle();
        (p = new MyProfile()).setMailPromo(switchF.isChecked());
        break;
      case R.id.summary_row:
        switchD.toggle();
        (p = new MyProfile()).setMailSummary(switchD.isChecked());
        break;
      default:
        // An unrecognised view leaves p null, so neither the overlay nor a request follows.
        p = null;
        break;
    }
    if (p != null) {
      progressLayout.setVisibility(View.VISIBLE);
      loadProfile(p);
    }
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final View root = getLayoutInflater().inflate(2131492920, null, false);
    // missingId tracks the view being looked up, so the exception at the end names whichever
    // lookup returned null first.
    int missingId = 2131296471;
    // Every required view must be present; a missing one leaves the block and fails below
    views: {
      final ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(root, 2131296471);
      if (backButton == null) break views;
      missingId = 2131296922;
      final LinearLayout settingsLayout = (LinearLayout) ViewFinder.findChildViewById(root, 2131296922);
      if (settingsLayout == null) break views;
      missingId = 2131296923;
      final LinearLayout optionsLayout = (LinearLayout) ViewFinder.findChildViewById(root, 2131296923);
      if (optionsLayout == null) break views;
      missingId = 2131296924;
      final LinearLayout mailEnableRow = (LinearLayout) ViewFinder.findChildViewById(root, 2131296924);
      if (mailEnableRow == null) break views;
      missingId = 2131296925;
      final LinearLayout profJudgeRow = (LinearLayout) ViewFinder.findChildViewById(root, 2131296925);
      if (profJudgeRow == null) break views;
      missingId = 2131296926;
      final LinearLayout matchingRow = (LinearLayout) ViewFinder.findChildViewById(root, 2131296926);
      if (matchingRow == null) break views;
      missingId = 2131296927;
      final LinearLayout messageRow = (LinearLayout) ViewFinder.findChildViewById(root, 2131296927);
      if (messageRow == null) break views;
      missingId = 2131296928;
      final LinearLayout niceRow = (LinearLayout) ViewFinder.findChildViewById(root, 2131296928);
      if (niceRow == null) break views;
      missingId = 2131296929;
      final LinearLayout promoRow = (LinearLayout) ViewFinder.findChildViewById(root, 2131296929);
      if (promoRow == null) break views;
      missingId = 2131296930;
      final LinearLayout summaryRow = (LinearLayout) ViewFinder.findChildViewById(root, 2131296930);
      if (summaryRow == null) break views;
      missingId = 2131296978;
      final View overlayView = ViewFinder.findChildViewById(root, 2131296978);
      if (overlayView == null) break views;
      // The overlay is cast straight to RelativeLayout, so a view of another type there ends in a
      // ClassCastException rather than the missing-view message.
      final LoadingLayoutBinding progressOverlay = new LoadingLayoutBinding((RelativeLayout) overlayView);
      final RelativeLayout rootLayout = (RelativeLayout) root;
      missingId = 2131297315;
      final SwitchCompat mailSwitch0 = (SwitchCompat) ViewFinder.findChildViewById(root, 2131297315);
      if (mailSwitch0 == null) break views;
      missingId = 2131297316;
      final SwitchCompat mailSwitch1 = (SwitchCompat) ViewFinder.findChildViewById(root, 2131297316);
      if (mailSwitch1 == null) break views;
      missingId = 2131297317;
      final SwitchCompat mailSwitch2 = (SwitchCompat) ViewFinder.findChildViewById(root, 2131297317);
      if (mailSwitch2 == null) break views;
      missingId = 2131297318;
      final SwitchCompat mailSwitch3 = (SwitchCompat) ViewFinder.findChildViewById(root, 2131297318);
      if (mailSwitch3 == null) break views;
      missingId = 2131297319;
      final SwitchCompat mailSwitch4 = (SwitchCompat) ViewFinder.findChildViewById(root, 2131297319);
      if (mailSwitch4 == null) break views;
      missingId = 2131297320;
      final SwitchCompat mailSwitch5 = (SwitchCompat) ViewFinder.findChildViewById(root, 2131297320);
      if (mailSwitch5 == null) break views;
      missingId = 2131297321;
      final SwitchCompat mailSwitch6 = (SwitchCompat) ViewFinder.findChildViewById(root, 2131297321);
      if (mailSwitch6 == null) break views;
      missingId = 2131297553;
      final TextView titleText = (TextView) ViewFinder.findChildViewById(root, 2131297553);
      if (titleText == null) break views;
      missingId = jp.co.weltalin.android.customlog.R.id.toolbar;
      // The toolbar must be present, but it is not kept in the binding.
      if ((Toolbar) ViewFinder.findChildViewById(root, jp.co.weltalin.android.customlog.R.id.toolbar) == null) {
        break views;
      }

      binding = new ActivitySettingMailBinding(rootLayout, backButton, settingsLayout, optionsLayout,
          mailEnableRow, profJudgeRow, matchingRow, messageRow, niceRow, promoRow, summaryRow,
          progressOverlay, mailSwitch0, mailSwitch1, mailSwitch2, mailSwitch3, mailSwitch4,
          mailSwitch5, mailSwitch6, titleText);
      setContentView(rootLayout);

      // The switch and layout fields are read back from the binding rather than from the local
      // lookups.
      masterSwitch = (SwitchCompat) binding.masterSwitch;
      switchA = (SwitchCompat) binding.switchA;
      switchB = (SwitchCompat) binding.switchB;
      switchC = (SwitchCompat) binding.switchC;
      switchD = (SwitchCompat) binding.switchD;
      switchE = (SwitchCompat) binding.switchE;
      switchF = (SwitchCompat) binding.switchF;
      detailLayout = (LinearLayout) binding.detailLayout;
      progressLayout = (RelativeLayout) binding.progressWrapper.root;

      // Each of the three row groups gets a finish, a profile and a switch listener, with indices
      // 0 to 2; the back button also uses the finish listener with index 0.
      binding.backButton.setOnClickListener(new SettingMailFinishListener(this, 0));
      ((LinearLayout) binding.profileRow0).setOnClickListener(new SettingMailProfileListener(this, 0));
      ((LinearLayout) binding.switchRow0).setOnClickListener(new SettingMailSwitchListener(this, 0));
      ((LinearLayout) binding.finishRow1).setOnClickListener(new SettingMailFinishListener(this, 1));
      ((LinearLayout) binding.profileRow1).setOnClickListener(new SettingMailProfileListener(this, 1));
      ((LinearLayout) binding.switchRow1).setOnClickListener(new SettingMailSwitchListener(this, 1));
      ((LinearLayout) binding.finishRow2).setOnClickListener(new SettingMailFinishListener(this, 2));
      ((LinearLayout) binding.profileRow2).setOnClickListener(new SettingMailProfileListener(this, 2));
      ((LinearLayout) binding.switchRow2).setOnClickListener(new SettingMailSwitchListener(this, 2));
      return;
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Re-reading currentProfile here also applies any state that the callbacks skipped while the
    // activity was not resumed.
    refreshSwitches();
  }

  public final void refreshSwitches() {
    // Before a profile exists, nothing is changed and the switches keep their layout defaults.
    if (currentProfile == null) return;
    masterSwitch.setChecked(currentProfile.getMailEnable());


    // detailLayout follows the master flag; for example, false hides all six category rows.
    final boolean on = currentProfile.getMailEnable();
    detailLayout.setVisibility(on ? View.VISIBLE : View.GONE);

    // Category flags are compared with Boolean.TRUE, so a null flag shows as off, while the master
    // flag above is used directly.
    switchA.setChecked(Boolean.TRUE.equals(currentProfile.getMailMessage()));
    switchB.setChecked(Boolean.TRUE.equals(currentProfile.getMailNice()));
    switchC.setChecked(Boolean.TRUE.equals(currentProfile.getMailMatching()));
    switchD.setChecked(Boolean.TRUE.equals(currentProfile.getMailSummary()));
    switchE.setChecked(Boolean.TRUE.equals(currentProfile.getMailProfJudge()));
    switchF.setChecked(Boolean.TRUE.equals(currentProfile.getMailPromo()));
  }
}
