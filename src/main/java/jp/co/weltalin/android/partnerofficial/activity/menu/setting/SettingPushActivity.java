/*
 * Shows six push-notification switches and saves a change to one of them at a time. onCreate looks
 * up every required view, builds the binding and wires click listeners. onResume refreshes the
 * notification-off banner and sets the switches from currentProfile. onClickSwitch flips one
 * switch, records its row id in pendingViewId, shows the loading overlay and passes a one-field
 * MyProfile to loadProfile. onProfileReady or onProfileFailed then either sends the matching
 * notification tag or puts the switch back, and finally resets pendingViewId to -1 so the next tap
 * is accepted.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import databinding.SettingPushBinding;
import loading.LoadingLayoutBinding;
import app.setting.ProfileBaseActivity;
import app.setting.SettingPushFinishListener;
import app.setting.SettingPushSettingsListener;
import app.setting.SettingPushSwitchListener;
import app.crypto2.ViewFinder;

import notify.tags.NotifyTagUtil;

import java.util.Collections;
import java.util.HashSet;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

/**
 * Uses the members it gets from ProfileBaseActivity: currentProfile, isResumed, loadProfile and
 * the onProfileReady/onProfileFailed callbacks. The save logic below depends on those callbacks
 * arriving after each loadProfile call.
 */
public class SettingPushActivity extends ProfileBaseActivity {

    // Viewそのもの
    public SettingPushBinding binding;

    /**
     * The six switch fields are copies of the binding's switches, assigned once in onCreate. They
     * are null until then, so onResume, the profile callbacks and onClickSwitch all need onCreate
     * to have finished.
     */
    public SwitchCompat messageSwitch;

    public SwitchCompat niceSwitch;

    public SwitchCompat matchingSwitch;

    public SwitchCompat judgeSwitch;

    public SwitchCompat summarySwitch;

    public SwitchCompat promoSwitch;

    /**
     * Root view of the included loading layout. It is shown while a save is pending and hidden
     * when a callback arrives or on resume.
     */
    public RelativeLayout loadingOverlay;

    // スイッチ押して保存中の時は他のスイッチを押さないように
    public int pendingViewId = -1;

    /**
     * Each lookup first stores its id in missingId and only goes deeper when the view is found. If
     * any lookup returns null, control falls out of the nesting to the throw at the end, which
     * names the id that failed.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and without attaching, so the root can be handed to
        // setContentView once every child has been found.
        final View view = getLayoutInflater().inflate(2131492921, null, false);
        // 見つからなかったViewのID
        int missingId = 2131296471;
        // For example, if the back button is found but the open-settings button is not, missingId
        // is still 2131296474 when control reaches the throw. The exception then reports that
        // resource's name.
        final ImageButton backButton = (ImageButton) ViewFinder.findChildView(view, 2131296471);
        if (backButton != null) {
            missingId = 2131296474;
            final Button openSettingsButton = (Button) ViewFinder.findChildView(view, 2131296474);
            if (openSettingsButton != null) {
                missingId = 2131296978;
                final View loadingView = ViewFinder.findChildView(view, 2131296978);
                if (loadingView != null) {
                    final LoadingLayoutBinding loading = new LoadingLayoutBinding((RelativeLayout) loadingView);
                    missingId = R.id.settingPushLayoutJudge;
                    final LinearLayout judgeLayout = (LinearLayout) ViewFinder.findChildView(view,
                            R.id.settingPushLayoutJudge);
                    if (judgeLayout != null) {
                        missingId = R.id.settingPushLayoutMatching;
                        final LinearLayout matchingLayout = (LinearLayout) ViewFinder.findChildView(view,
                                R.id.settingPushLayoutMatching);
                        if (matchingLayout != null) {
                            missingId = R.id.settingPushLayoutMessage;
                            final LinearLayout messageLayout = (LinearLayout) ViewFinder.findChildView(view,
                                    R.id.settingPushLayoutMessage);
                            if (messageLayout != null) {
                                missingId = R.id.settingPushLayoutNice;
                                final LinearLayout niceLayout = (LinearLayout) ViewFinder.findChildView(view,
                                        R.id.settingPushLayoutNice);
                                if (niceLayout != null) {
                                    missingId = 2131296983;
                                    final RelativeLayout notificationOffLayout = (RelativeLayout) ViewFinder
                                            .findChildView(view, 2131296983);
                                    if (notificationOffLayout != null) {
                                        missingId = R.id.settingPushLayoutPromo;
                                        final LinearLayout promoLayout = (LinearLayout) ViewFinder.findChildView(view,
                                                R.id.settingPushLayoutPromo);
                                        if (promoLayout != null) {
                                            missingId = R.id.settingPushLayoutSummary;
                                            final LinearLayout summaryLayout = (LinearLayout) ViewFinder
                                                    .findChildView(view, R.id.settingPushLayoutSummary);
                                            if (summaryLayout != null) {
                                                // The inflated root itself must be a RelativeLayout;
                                                // any other root type would throw ClassCastException
                                                // here.
                                                final RelativeLayout rootLayout = (RelativeLayout) view;
                                                missingId = 2131297322;
                                                final SwitchCompat switchJudge = (SwitchCompat) ViewFinder
                                                        .findChildView(view, 2131297322);
                                                if (switchJudge != null) {
                                                    missingId = 2131297323;
                                                    final SwitchCompat switchMatching = (SwitchCompat) ViewFinder
                                                            .findChildView(view, 2131297323);
                                                    if (switchMatching != null) {
                                                        missingId = 2131297324;
                                                        final SwitchCompat switchMessage = (SwitchCompat) ViewFinder
                                                                .findChildView(view, 2131297324);
                                                        if (switchMessage != null) {
                                                            missingId = 2131297325;
                                                            final SwitchCompat switchNice = (SwitchCompat) ViewFinder
                                                                    .findChildView(view, 2131297325);
                                                            if (switchNice != null) {
                                                                missingId = 2131297326;
                                                                final SwitchCompat switchPromo = (SwitchCompat) ViewFinder
                                                                        .findChildView(view, 2131297326);
                                                                if (switchPromo != null) {
                                                                    missingId = 2131297327;
                                                                    final SwitchCompat switchSummary = (SwitchCompat) ViewFinder
                                                                            .findChildView(view, 2131297327);
                                                                    if (switchSummary != null) {
                                                                        // The toolbar must exist but is not passed to the
                                                                        // binding; this check only makes its absence fail
                                                                        // early.
                                                                        missingId = jp.co.weltalin.android.customlog.R.id.toolbar;
                                                                        if ((Toolbar) ViewFinder.findChildView(view,
                                                                                jp.co.weltalin.android.customlog.R.id.toolbar) != null) {
                                                                            // Built only after every lookup has succeeded, so
                                                                            // none of the binding's views are null.
                                                                            binding = new SettingPushBinding(rootLayout,
                                                                                    backButton, openSettingsButton, loading,
                                                                                    judgeLayout, matchingLayout, messageLayout,
                                                                                    niceLayout, notificationOffLayout,
                                                                                    promoLayout, summaryLayout, switchJudge,
                                                                                    switchMatching, switchMessage, switchNice,
                                                                                    switchPromo, switchSummary);
                                                                            setContentView(rootLayout);
                                                                            // The fields are filled from the binding after
                                                                            // setContentView, so the views they hold are the
                                                                            // ones on screen.
                                                                            messageSwitch = binding.messageSwitch;
                                                                            niceSwitch = binding.niceSwitch;
                                                                            matchingSwitch = binding.matchingSwitch;
                                                                            summarySwitch = binding.summarySwitch;
                                                                            judgeSwitch = binding.judgeSwitch;
                                                                            promoSwitch = binding.promoSwitch;
                                                                            loadingOverlay = (RelativeLayout) binding.loading.root;

                                                                            // Three listener classes are used, each given this
                                                                            // activity and an index from 0 to 2. The class and
                                                                            // index chosen for each view decide which handler
                                                                            // that view reaches, so keep these pairings in step
                                                                            // with those classes when editing.
                                                                            binding.backButton.setOnClickListener(
                                                                                    new SettingPushFinishListener(this, 0));
                                                                            binding.messageLayout.setOnClickListener(
                                                                                    new SettingPushSettingsListener(this, 0));
                                                                            binding.niceLayout.setOnClickListener(
                                                                                    new SettingPushSwitchListener(this, 0));

                                                                            binding.matchingLayout.setOnClickListener(
                                                                                    new SettingPushFinishListener(this, 1));
                                                                            binding.summaryLayout.setOnClickListener(
                                                                                    new SettingPushSettingsListener(this, 1));
                                                                            binding.judgeLayout.setOnClickListener(
                                                                                    new SettingPushSwitchListener(this, 1));

                                                                            binding.promoLayout.setOnClickListener(
                                                                                    new SettingPushFinishListener(this, 2));
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the last id that was
        // tried into a readable name for the exception message.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs on every return to the screen. It updates the banner and the switch states but does not
     * touch a save that is still pending.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // A save that finished while paused left the overlay shown.
        if (pendingViewId == -1) {
            // A callback that arrived while paused reset pendingViewId but could not hide the
            // overlay. It is hidden here once no save is pending.
            loadingOverlay.setVisibility(View.GONE);
        }

        // When the status equals 3, the banner is shown and the open-settings button gets a
        // listener. Any other value hides the banner and removes the listener, so the hidden
        // button does nothing.
        if (NotifyTagUtil.getNotificationStatus(PartnerApplication.instance) == 3) {
            binding.notificationOffLayout.setVisibility(View.VISIBLE);
            binding.openSettingsButton.setOnClickListener(new SettingPushSettingsListener(this, 2));
        } else {
            binding.notificationOffLayout.setVisibility(View.GONE);
            binding.openSettingsButton.setOnClickListener(null);
        }

        // Boolean.TRUE.equals treats a null flag as off. When currentProfile is null the switches
        // keep whatever state they had.
        if (currentProfile != null) {
            messageSwitch.setChecked(Boolean.TRUE.equals(currentProfile.getPushMessage()));
            niceSwitch.setChecked(Boolean.TRUE.equals(currentProfile.getPushNice()));
            matchingSwitch.setChecked(Boolean.TRUE.equals(currentProfile.getPushMatching()));
            summarySwitch.setChecked(Boolean.TRUE.equals(currentProfile.getPushSummary()));
            judgeSwitch.setChecked(Boolean.TRUE.equals(currentProfile.getPushProfJudge()));
            promoSwitch.setChecked(Boolean.TRUE.equals(currentProfile.getPushPromo()));
        }
    }

    /**
     * Called after the save from onClickSwitch succeeds. It sends the notification tag for the one
     * row that was changed, using the value now held in currentProfile.
     */
    @Override
    public final void onProfileReady() {
        // 成功時
        boolean check = false;
        String tag = "";
        // pendingViewId is the row id stored by onClickSwitch, so only that row's tag is sent. The
        // value -1 matches no case.
        switch (pendingViewId) {
            case R.id.settingPushLayoutMessage:
                check = Boolean.TRUE.equals(currentProfile.getPushMessage());
                tag = "message";
                // Example: the message switch goes from off to on. If currentProfile now reports
                // pushMessage true, updatePushSetting("message", true) is called and sendSetTags
                // receives the set {"message"}.
                updatePushSetting(tag, check);
                break;
            case R.id.settingPushLayoutNice:
                check = Boolean.TRUE.equals(currentProfile.getPushNice());
                tag = "nice";
                updatePushSetting(tag, check);
                break;
            case R.id.settingPushLayoutMatching:
                check = Boolean.TRUE.equals(currentProfile.getPushMatching());
                tag = "matching";
                updatePushSetting(tag, check);
                break;
            case R.id.settingPushLayoutSummary:
                check = Boolean.TRUE.equals(currentProfile.getPushSummary());
                tag = "summary";
                updatePushSetting(tag, check);
                break;
            case R.id.settingPushLayoutJudge:
                check = Boolean.TRUE.equals(currentProfile.getPushProfJudge());
                tag = "judge";
                updatePushSetting(tag, check);
                break;
            case R.id.settingPushLayoutPromo:
                check = Boolean.TRUE.equals(currentProfile.getPushPromo());
                tag = "promo";
                updatePushSetting(tag, check);
                break;
            default:
                break;
        }

        // The overlay is only hidden when resumed; otherwise onResume hides it because
        // pendingViewId is -1 by then.
        if (isResumed) {
            loadingOverlay.setVisibility(View.GONE);
        }
        // Cleared last, so onClickSwitch keeps ignoring taps until the tag for the previous change
        // has been sent.
        pendingViewId = -1;
    }

    /**
     * Called when the save fails. It hides the overlay, clears the pending row and, if still on
     * screen, returns that row's switch to the value in currentProfile.
     */
    @Override
    public final void onProfileFailed() {
        // エラー時はプッシュ設定を元に戻す
        final int failedViewId = pendingViewId;
        if (isResumed) {
            loadingOverlay.setVisibility(View.GONE);
        }
        pendingViewId = -1;
        // When paused, or with no profile to read from, no switch is reverted here; onResume sets
        // all switches from currentProfile later.
        if (!isResumed || currentProfile == null) {
            return;
        }

        // Only the switch that onClickSwitch toggled is restored; the other switches are left as
        // they are.
        switch (failedViewId) {
            case R.id.settingPushLayoutMessage:
                messageSwitch.setChecked(Boolean.TRUE.equals(currentProfile.getPushMessage()));
                break;
            case R.id.settingPushLayoutNice:
                niceSwitch.setChecked(Boolean.TRUE.equals(currentProfile.getPushNice()));
                break;
            case R.id.settingPushLayoutMatching:
                matchingSwitch.setChecked(Boolean.TRUE.equals(currentProfile.getPushMatching()));
                break;
            case R.id.settingPushLayoutSummary:
                summarySwitch.setChecked(Boolean.TRUE.equals(currentProfile.getPushSummary()));
                break;
            case R.id.settingPushLayoutJudge:
                judgeSwitch.setChecked(Boolean.TRUE.equals(currentProfile.getPushProfJudge()));
                break;
            case R.id.settingPushLayoutPromo:
                promoSwitch.setChecked(Boolean.TRUE.equals(currentProfile.getPushPromo()));
                break;
            default:
                break;
        }
    }

    /**
     * プッシュ設定のタグを更新します
     *
     * @param tag
     *            push設定の対象
     * @param on
     *            trueならonにする。falseならoff
     */
    public final void updatePushSetting(final String tag, final boolean on) {
        // Each call sends a new HashSet holding just the one tag, together with the profile's pid.
        // on true goes to sendSetTags and false goes to sendRemoveTags.
        if (on) {
            NotifyTagUtil.sendSetTags(currentProfile.getPid(), new HashSet<>(Collections.singleton(tag)));
        } else {
            NotifyTagUtil.sendRemoveTags(currentProfile.getPid(), new HashSet<>(Collections.singleton(tag)));
        }
    }

    /**
     * スイッチを押したら情報を飛ばして、エフェクト開始。
     *
     * @param view
     *            タップされたView。R.id.settingPushLayout*のID固まりがきます
     */
    public void onClickSwitch(final View view) {
        // Only one save can be pending at a time. While pendingViewId is set, further taps return
        // here and leave every switch unchanged.
        if (pendingViewId != -1) {
            return;
        }
        // Stored before the save starts, so the profile callbacks can tell which row the result
        // belongs to.
        pendingViewId = view.getId();

        // 先に表示を切り替えてから保存する
        MyProfile myProfile = new MyProfile();
        // The switch is toggled first and its new checked state is read back into the MyProfile.
        // Only the field for that one row is set on the otherwise fresh MyProfile.
        switch (view.getId()) {
            case R.id.settingPushLayoutNice:
                niceSwitch.toggle();
                myProfile.setPushNice(niceSwitch.isChecked());
                break;
            case R.id.settingPushLayoutMatching:
                matchingSwitch.toggle();
                myProfile.setPushMatching(matchingSwitch.isChecked());
                break;
            case R.id.settingPushLayoutMessage:
                messageSwitch.toggle();
                myProfile.setPushMessage(messageSwitch.isChecked());
                break;
            case R.id.settingPushLayoutSummary:
                summarySwitch.toggle();
                myProfile.setPushSummary(summarySwitch.isChecked());
                break;
            case R.id.settingPushLayoutJudge:
                judgeSwitch.toggle();
                myProfile.setPushProfJudge(judgeSwitch.isChecked());
                break;
            case R.id.settingPushLayoutPromo:
                promoSwitch.toggle();
                myProfile.setPushPromo(promoSwitch.isChecked());
                break;
            default:
                myProfile = null;
                break;
        }

        // The overlay is made visible before loadProfile starts. It covers the screen until
        // onProfileReady or onProfileFailed hides it.
        if (myProfile != null) {
            loadingOverlay.setVisibility(View.VISIBLE);
            loadProfile(myProfile);
        }
    }
}
