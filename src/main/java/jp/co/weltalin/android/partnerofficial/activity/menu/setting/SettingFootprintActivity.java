/*
 * Shows a two-option setting for whether the profile leaves a footprint, with the current choice
 * preselected from currentProfile. onCreate inflates the layout, checks that each required view
 * exists, wires the back and next buttons, labels both radios from the leave_footprint
 * classification and checks one of them. The inherited profile callbacks hide the loading overlay
 * held in noticeLayout. Only the success callback also shows a toast, and both do nothing unless
 * the activity is resumed.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import app.classification.ClassificationFormatter;
import databinding.ActivitySettingFootprintBinding;
import app.handlers.ActivityClickListener2;
import app.handlers.ClickDispatcher;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;

import loading.LoadingLayoutBinding;
import app.setting.ProfileBaseActivity;
import adid.ToastUtils;
import app.crypto2.ViewFinder;

public class SettingFootprintActivity extends ProfileBaseActivity {
  public static final int DEFAULT_VALUE = 0;
  public ActivitySettingFootprintBinding binding;
  public RadioButton yesRadio, noRadio;
  public RadioGroup radioGroup;
  public RelativeLayout noticeLayout;

  @Override public final void onProfileReady() {
    // A callback that arrives while the activity is not resumed leaves the overlay and the toast
    // untouched.
    if (!isResumed) return;
    noticeLayout.setVisibility(View.GONE);
    ToastUtils.show(0, PartnerUtils.getStringRes(2131820975));
  }

  @Override public final void onProfileFailed() {
    if (!isResumed) return;
    noticeLayout.setVisibility(View.GONE);
  }
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final View root = getLayoutInflater().inflate(2131492944, null, false);
    // missingId holds the ID of the view being looked up at each step, so the exception at the end
    // names the one that failed; for example, a null next button leaves 2131296481 here.
    int missingId = 2131296471;
    // Every required view must be present; a missing one leaves the block and fails below
    views: {
      final ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(root, 2131296471);
      if (backButton == null) break views;
      missingId = 2131296481;
      final Button nextButton = (Button) ViewFinder.findChildViewById(root, 2131296481);
      if (nextButton == null) break views;
      missingId = 2131296978;
      final View overlayView = ViewFinder.findChildViewById(root, 2131296978);
      if (overlayView == null) break views;
      // The overlay gets its own binding, whose root becomes noticeLayout below.
      final LoadingLayoutBinding progressOverlay = LoadingLayoutBinding.bind(overlayView);
      missingId = 2131297180;
      final RadioGroup group = (RadioGroup) ViewFinder.findChildViewById(root, 2131297180);
      if (group == null) break views;
      missingId = 2131297182;
      final RadioButton yes = (RadioButton) ViewFinder.findChildViewById(root, 2131297182);
      if (yes == null) break views;
      missingId = 2131297183;
      final RadioButton no = (RadioButton) ViewFinder.findChildViewById(root, 2131297183);
      if (no == null) break views;
      missingId = 2131297525;
      final TextView title = (TextView) ViewFinder.findChildViewById(root, 2131297525);
      if (title == null) break views;
      missingId = jp.co.weltalin.android.customlog.R.id.toolbar;
      final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(root,
          jp.co.weltalin.android.customlog.R.id.toolbar);
      if (toolbar == null) break views;

      setContentView((binding = new ActivitySettingFootprintBinding((RelativeLayout) root, backButton, nextButton,
          progressOverlay, group, yes, no, title, toolbar)).getRoot());

      radioGroup = (RadioGroup) binding.radioGroup;
      yesRadio = (RadioButton) binding.yesRadio;
      noRadio = (RadioButton) binding.noRadio;
      // noticeLayout is the loading overlay's root, which both profile callbacks hide.
      noticeLayout = (RelativeLayout) ((LoadingLayoutBinding) binding.noticeWrapper).root;

      ((ImageButton) binding.backButton).setOnClickListener(new ActivityClickListener2(this, 17));
      ((Button) binding.nextButton).setOnClickListener(new ClickDispatcher(this, 15));

      // Both labels come from the leave_footprint classification, keyed by the code for true and
      // the code for false.
      yesRadio.setText(ClassificationFormatter.getLabel(
           ClassificationFormatter.toCode(true), ClassificationName.leave_footprint));
      noRadio.setText(ClassificationFormatter.getLabel(
           ClassificationFormatter.toCode(false), ClassificationName.leave_footprint));

      // A false footprint flag checks "no" and a true one checks "yes"; this dereferences
      // currentProfile, so it must already be non-null during onCreate.
      radioGroup.check( !currentProfile.getLeaveFootprint() ? noRadio.getId() : yesRadio.getId());
      return;
    }
    // Reached only through a break, with the resource name of the last missingId appended to the
    // message.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
  }
}
