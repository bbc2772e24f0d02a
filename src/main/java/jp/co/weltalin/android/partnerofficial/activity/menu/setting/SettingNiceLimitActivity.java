/*
 * Lets the user pick a daily limit for nice from a list built at run time. onCreate checks each
 * required view and wires the back and next buttons. It then fills the radio group with one radio
 * button and one divider for each code of the limit_nice_per_day classification, checking the one
 * that equals currentProfile's limit. The profile callbacks hide the loading overlay in
 * noticeLayout when the activity is resumed, and a success also shows a toast.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import databinding.ActivitySettingNiceLimitBinding;
import app.handlers.ActivityClickListener2;
import app.handlers.ActivityClickListener;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;

import loading.LoadingLayoutBinding;
import app.setting.ProfileBaseActivity;
import adid.ToastUtils;
import app.crypto2.ViewFinder;
import app.photo.ResourceUtils;

public class SettingNiceLimitActivity extends ProfileBaseActivity {
  public static final int DEFAULT_VALUE = 0;
  public ActivitySettingNiceLimitBinding binding;
  public RadioGroup radioGroup;
  public RelativeLayout noticeLayout;


  @Override public final void onProfileReady() {
    if (!isResumed) return;
    noticeLayout.setVisibility(View.GONE);
    ToastUtils.show(0, PartnerUtils.getStringRes(2131821467));
  }

  @Override public final void onProfileFailed() {
    if (!isResumed) return;
    noticeLayout.setVisibility(View.GONE);
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final View root = getLayoutInflater().inflate(2131492945, null, false);
    // missingId follows each lookup, so the exception below reports the resource name of the first
    // view that is null.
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
      final RelativeLayout overlayLayout = (RelativeLayout) overlayView;
      // The overlay binding's root becomes noticeLayout, which both profile callbacks hide.
      final LoadingLayoutBinding progressOverlay = new LoadingLayoutBinding(overlayLayout);
      missingId = 2131297181;
      final RadioGroup group = (RadioGroup) ViewFinder.findChildViewById(root, 2131297181);
      if (group == null) break views;
      missingId = 2131297525;
      final TextView title = (TextView) ViewFinder.findChildViewById(root, 2131297525);
      if (title == null) break views;
      missingId = R.id.toolbar;
      final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
      if (toolbar == null) break views;

      final RelativeLayout rootLayout = (RelativeLayout) root;
      binding = new ActivitySettingNiceLimitBinding(rootLayout, backButton, nextButton, progressOverlay, group, title, toolbar);
      setContentView(rootLayout);

      radioGroup = (RadioGroup) binding.radioGroup;
      noticeLayout = (RelativeLayout) ((LoadingLayoutBinding) binding.noticeWrapper).root;

      ((ImageButton) binding.backButton).setOnClickListener(new ActivityClickListener(this, 17));
      ((Button) binding.nextButton).setOnClickListener(new ActivityClickListener2(this, 18));

      // Clearing the group first keeps any children already in the inflated layout from mixing
      // with the generated options.
      if (radioGroup.getChildCount() > 0) radioGroup.removeAllViews();
      final String[] values = ClassificationFormatter.getCodes(ClassificationName.limit_nice_per_day);
      // With no codes, the group stays empty and no option is selected.
      if (values == null) return;
      final LayoutInflater inflater = LayoutInflater.from(this);
      for (final String value : values) {
        // The group is passed as parent for layout params only; the child is attached by addView
        // below.
        final View child = inflater.inflate(2131493210, radioGroup, false);
        // A row whose inflated root is not a RadioButton is skipped, and its divider with it.
        if (!(child instanceof RadioButton)) continue;
        ((RadioButton) child).setText(ClassificationFormatter.getLabel(value, ClassificationName.limit_nice_per_day));
        // The tag carries the raw classification code, not the displayed label.
        child.setTag(value);
        radioGroup.addView(child);
        ((RadioButton) child).setChecked(value.equals(currentProfile.getLimitNicePerDay()));
        final View divider = new View(this);
        divider.setBackgroundColor(PartnerUtils.getColorRes(2131099714));
        // Each option is followed by a full-width divider (-1 is MATCH_PARENT) of height
        // dpToPx(1), the last option included, so the group ends up with twice as many children as
        // options.
        int lp = ResourceUtils.dpToPx(1);
        divider.setLayoutParams(new RadioGroup.LayoutParams(-1, lp));
        radioGroup.addView(divider);
      }
      return;
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
  }
}
