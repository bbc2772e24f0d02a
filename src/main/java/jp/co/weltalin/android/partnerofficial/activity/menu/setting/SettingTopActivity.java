/*
 * Builds the top settings screen: it binds its rows, sends taps to listener objects and acts on
 * dialog results for logout and account-information deletion. onCreate looks up every required
 * view and throws if one is missing. It then creates a SettingTopViewModel, wraps it in a
 * SettingTopObserver held as presenter, and wires each row to one of three listener classes with
 * an index. onResume shows the login user id and fetches the profile through ProfileApi. The
 * premium row and its divider are shown when the profile from the intent or from that fetch has
 * its footprint-setting flag set. onButtonClicked changes the view model's state through
 * presenter.viewModel.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.classification.SessionUtils;

import databinding.SettingTopBinding;

import app.setting.ProfileBaseActivity;
import app.setting.SettingTopActionListener;
import app.setting.SettingTopInfoListener;
import app.setting.SettingTopLinkListener;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.entity.setting.SettingTopViewState;
import jp.co.weltalin.android.partnerofficial.viewmodels.setting.SettingTopViewModel;

import ui.settingtop.SettingTopObserver;
import ui.settingtop.SettingTopContract;

import app.api.request.ProfileApi;

import app.callback.ErrorCallback;
import com.android.volley.Response;
import app.crypto2.ViewFinder;

/**
 * 設定
 */
public class SettingTopActivity extends ProfileBaseActivity implements SettingTopContract {

    /**
     * Created in onCreate and null before that. onButtonClicked reaches the view model through it,
     * so dialog results depend on onCreate having finished.
     */
    public SettingTopObserver presenter;

    // Viewそのもの
    public SettingTopBinding binding;

    /**
     * accountText, premiumLayout and premiumDivider are copies of binding views, set in onCreate
     * after the binding exists.
     */
    public TextView accountText;

    /**
     * The premium row and divider are always made visible together, in onCreate from the intent
     * profile and in onResume from the fetched profile. The code here only ever sets them to
     * VISIBLE.
     */
    public RelativeLayout premiumLayout;

    public View premiumDivider;

    /**
     * Required by ProfileBaseActivity. This class never calls loadProfile, so there is nothing to
     * do here; profile data arrives through the ProfileApi listener in onResume instead.
     */
    @Override
    public final void onProfileReady() {
        // データとってきてないから何もしない
    }

    @Override
    public final void onProfileFailed() {
        // データとってきてないから何もしない
    }

    /**
     * Handles the logout result and the deletion-confirm result here and sends every other dialog
     * to the base class.
     */
    @Override
    public final void onButtonClicked(final View view, final DialogId dialogId, final int resultCode) {
        // Only a positive result on the logout dialog logs out. Any other result from that dialog
        // matches neither branch and ends up in super.onButtonClicked.
        if (DialogId.SETTING_TOP_ACTIVITY_LOGOUT == dialogId && Dialog.BUTTON_POSITIVE == resultCode) {
            // ログアウト
            SessionUtils.logout();
            // Runs after SessionUtils.logout, so the login screen is launched only after the
            // session has been ended.
            SessionUtils.launchLogin(this);
        } else if (DialogId.SETTING_TO_YID_DELETE_CONFIRM == dialogId) {
            // アカウント情報削除のダイアログ
            final SettingTopViewModel viewModel = presenter.viewModel;
            // Every result from the deletion-confirm dialog ends here, but the state changes only
            // while it is still Confirm.YidDelete. A null value or any other state fails the
            // instanceof check, so a late result changes nothing. Example: BUTTON_POSITIVE sets
            // Transition.YidDelete; any other result code sets Idle.
            if (viewModel.getStateLiveData().getValue() instanceof SettingTopViewState.Confirm.YidDelete) {
                viewModel.getStateLiveData()
                        .setValue(Dialog.BUTTON_POSITIVE == resultCode ? SettingTopViewState.Transition.YidDelete.INSTANCE
                                : SettingTopViewState.Idle.INSTANCE);
            }
        } else {
            super.onButtonClicked(view, dialogId, resultCode);
        }
    }

    /**
     * Uses the same missingId pattern as other screens: each id is stored before its lookup, and
     * the first view not found causes the exception at the end. After binding it sets up the view
     * model, the presenter, the listeners and the version text, and can show the premium row from
     * the intent.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null unless the intent bundle holds a profile under the expected key. Only then
        // can the premium row be shown here.
        MyProfile myProfile = null;
        // Inflated without a parent and without attaching, so the root can be passed to
        // setContentView once every lookup has succeeded.
        final View view = getLayoutInflater().inflate(2131492922, null, false);
        // 見つからなかったViewのID
        int missingId = 2131296471;
        final ImageButton backButton = (ImageButton) ViewFinder.findChildView(view, 2131296471);
        if (backButton != null) {
            missingId = 2131296696;
            final RelativeLayout firstItemLayout = (RelativeLayout) ViewFinder.findChildView(view, 2131296696);
            if (firstItemLayout != null) {
                missingId = 2131296698;
                final RelativeLayout secondItemLayout = (RelativeLayout) ViewFinder.findChildView(view, 2131296698);
                if (secondItemLayout != null) {
                    missingId = 2131296834;
                    final RelativeLayout thirdItemLayout = (RelativeLayout) ViewFinder.findChildView(view, 2131296834);
                    if (thirdItemLayout != null) {
                        missingId = 2131296836;
                        final RelativeLayout fourthItemLayout = (RelativeLayout) ViewFinder.findChildView(view,
                                2131296836);
                        if (fourthItemLayout != null) {
                            missingId = 2131296884;
                            final RelativeLayout premiumRowLayout = (RelativeLayout) ViewFinder.findChildView(view,
                                    2131296884);
                            if (premiumRowLayout != null) {
                                missingId = 2131296886;
                                final RelativeLayout fifthItemLayout = (RelativeLayout) ViewFinder.findChildView(view,
                                        2131296886);
                                if (fifthItemLayout != null) {
                                    missingId = 2131296948;
                                    final RelativeLayout sixthItemLayout = (RelativeLayout) ViewFinder.findChildView(view,
                                            2131296948);
                                    if (sixthItemLayout != null) {
                                        // The inflated root must itself be a RelativeLayout, or
                                        // this cast throws ClassCastException.
                                        final RelativeLayout rootLayout = (RelativeLayout) view;
                                        missingId = 2131296992;
                                        // This LinearLayout, the ImageView below and the Toolbar
                                        // are only checked for presence and are not passed to the
                                        // binding. A missing one still aborts onCreate.
                                        if ((LinearLayout) ViewFinder.findChildView(view, 2131296992) != null) {
                                            missingId = 2131297018;
                                            final RelativeLayout seventhItemLayout = (RelativeLayout) ViewFinder
                                                    .findChildView(view, 2131297018);
                                            if (seventhItemLayout != null) {
                                                missingId = 2131297020;
                                                final RelativeLayout eighthItemLayout = (RelativeLayout) ViewFinder
                                                        .findChildView(view, 2131297020);
                                                if (eighthItemLayout != null) {
                                                    missingId = 2131297026;
                                                    final RelativeLayout ninthItemLayout = (RelativeLayout) ViewFinder
                                                            .findChildView(view, 2131297026);
                                                    if (ninthItemLayout != null) {
                                                        missingId = 2131297037;
                                                        if ((ImageView) ViewFinder.findChildView(view, 2131297037) != null) {
                                                            missingId = 2131297038;
                                                            final RelativeLayout tenthItemLayout = (RelativeLayout) ViewFinder
                                                                    .findChildView(view, 2131297038);
                                                            if (tenthItemLayout != null) {
                                                                missingId = 2131297137;
                                                                final RelativeLayout eleventhItemLayout = (RelativeLayout) ViewFinder
                                                                        .findChildView(view, 2131297137);
                                                                if (eleventhItemLayout != null) {
                                                                    missingId = 2131297163;
                                                                    final RelativeLayout twelfthItemLayout = (RelativeLayout) ViewFinder
                                                                            .findChildView(view, 2131297163);
                                                                    if (twelfthItemLayout != null) {
                                                                        missingId = 2131297177;
                                                                        final RelativeLayout thirteenthItemLayout = (RelativeLayout) ViewFinder
                                                                                .findChildView(view, 2131297177);
                                                                        if (thirteenthItemLayout != null) {
                                                                            missingId = 2131297344;
                                                                            final RelativeLayout fourteenthItemLayout = (RelativeLayout) ViewFinder
                                                                                    .findChildView(view, 2131297344);
                                                                            if (fourteenthItemLayout != null) {
                                                                                missingId = 2131297552;
                                                                                final TextView accountTextView = (TextView) ViewFinder
                                                                                        .findChildView(view, 2131297552);
                                                                                if (accountTextView != null) {
                                                                                    missingId = 2131297727;
                                                                                    final TextView versionTextView = (TextView) ViewFinder
                                                                                            .findChildView(view, 2131297727);
                                                                                    if (versionTextView != null) {
                                                                                        missingId = jp.co.weltalin.android.customlog.R.id.toolbar;
                                                                                        if ((Toolbar) ViewFinder.findChildView(view,
                                                                                                jp.co.weltalin.android.customlog.R.id.toolbar) != null) {
                                                                                            missingId = 2131297805;
                                                                                            final View premiumDividerView = ViewFinder
                                                                                                    .findChildView(view, 2131297805);
                                                                                            if (premiumDividerView != null) {
                                                                                                // Built only once every required view has been
                                                                                                // found, so none of the views passed to it are null.
                                                                                                binding = new SettingTopBinding(rootLayout,
                                                                                                        backButton, firstItemLayout,
                                                                                                        secondItemLayout, thirdItemLayout,
                                                                                                        fourthItemLayout, premiumRowLayout,
                                                                                                        fifthItemLayout, sixthItemLayout,
                                                                                                        seventhItemLayout, eighthItemLayout,
                                                                                                        ninthItemLayout, tenthItemLayout,
                                                                                                        eleventhItemLayout, twelfthItemLayout,
                                                                                                        thirteenthItemLayout,
                                                                                                        fourteenthItemLayout, accountTextView,
                                                                                                        versionTextView, premiumDividerView);
                                                                                                setContentView(rootLayout);

                                                                                                // ViewModelProvider(this) scopes the model to this
                                                                                                // activity. The same SettingTopViewModel instance is
                                                                                                // therefore returned after a configuration change,
                                                                                                // and its state LiveData survives.
                                                                                                final ViewModelProvider vmFactory = new ViewModelProvider(this);
                                                                                                final SettingTopViewModel viewModel = vmFactory
                                                                                                        .get(SettingTopViewModel.class);
                                                                                                // Created before any listener is attached, so a tap
                                                                                                // or dialog result that reaches presenter.viewModel
                                                                                                // finds it set.
                                                                                                presenter = new SettingTopObserver(this, this, viewModel);
                                                                                                // Copied from the binding after setContentView.
                                                                                                // onResume and the profile listener use these fields
                                                                                                // to update the screen.
                                                                                                accountText = binding.accountText;
                                                                                                premiumLayout = binding.premiumLayout;
                                                                                                premiumDivider = binding.premiumDivider;

                                                                                                // Rows are split over three listener classes, each
                                                                                                // constructed with this activity and an index, so a
                                                                                                // row's behaviour lies in the class and index chosen
                                                                                                // for it. The back button is also wired to
                                                                                                // SettingTopInfoListener, with index 1; changing a
                                                                                                // pairing changes what that view does.
                                                                                                binding.fourthItemLayout.setOnClickListener(
                                                                                                        new SettingTopActionListener(this, 0));

                                                                                                binding.thirteenthItemLayout.setOnClickListener(
                                                                                                        new SettingTopLinkListener(this, 2));

                                                                                                binding.tenthItemLayout.setOnClickListener(
                                                                                                        new SettingTopInfoListener(this, 2));

                                                                                                binding.premiumLayout.setOnClickListener(
                                                                                                        new SettingTopActionListener(this, 3));
                                                                                                binding.sixthItemLayout.setOnClickListener(
                                                                                                        new SettingTopLinkListener(this, 3));
                                                                                                binding.fifthItemLayout.setOnClickListener(
                                                                                                        new SettingTopInfoListener(this, 3));

                                                                                                binding.secondItemLayout.setOnClickListener(
                                                                                                        new SettingTopActionListener(this, 4));
                                                                                                binding.eleventhItemLayout.setOnClickListener(
                                                                                                        new SettingTopLinkListener(this, 4));
                                                                                                binding.firstItemLayout.setOnClickListener(
                                                                                                        new SettingTopInfoListener(this, 4));

                                                                                                binding.twelfthItemLayout.setOnClickListener(
                                                                                                        new SettingTopActionListener(this, 5));

                                                                                                binding.fourteenthItemLayout.setOnClickListener(
                                                                                                        new SettingTopLinkListener(this, 0));
                                                                                                binding.thirdItemLayout.setOnClickListener(
                                                                                                        new SettingTopInfoListener(this, 0));

                                                                                                binding.ninthItemLayout.setOnClickListener(
                                                                                                        new SettingTopActionListener(this, 1));

                                                                                                binding.seventhItemLayout.setOnClickListener(
                                                                                                        new SettingTopLinkListener(this, 1));

                                                                                                binding.backButton.setOnClickListener(
                                                                                                        new SettingTopInfoListener(this, 1));

                                                                                                binding.eighthItemLayout.setOnClickListener(
                                                                                                        new SettingTopActionListener(this, 2));

                                                                                                // Set once at creation from the application's
                                                                                                // version name; onResume does not change it.
                                                                                                binding.versionText.setText(PartnerApplication.getVersionName());

                                                                                                // The bundle may be absent, in which case the
                                                                                                // premium row is left as the layout defines it until
                                                                                                // onResume's fetch.
                                                                                                final Bundle bundle = RoutingManager.IntentExtras
                                                                                                        .getBundle(getIntent());
                                                                                                if (bundle != null) {
                                                                                                    // The key is checked first so a bundle without a
                                                                                                    // profile leaves myProfile null. getParcelable's
                                                                                                    // result is cast to MyProfile.
                                                                                                    if (bundle.containsKey("bundle_key_my_profile")) {
                                                                                                        myProfile = (MyProfile) bundle
                                                                                                                .getParcelable("bundle_key_my_profile");
                                                                                                    }
                                                                                                    // Requires both a profile and its footprint-setting
                                                                                                    // flag. Either one missing leaves the row's
                                                                                                    // visibility unchanged.
                                                                                                    if (myProfile != null && myProfile.isShowFootprintSetting()) {
                                                                                                        premiumLayout.setVisibility(View.VISIBLE);
                                                                                                        premiumDivider.setVisibility(View.VISIBLE);
                                                                                                    }
                                                                                                }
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
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. The message names the resource
        // of the last id tried.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs on every return to the screen. It refreshes the account id and requests the profile
     * again, so a change made on another screen shows up here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        final String loginUserId = SessionUtils.getLoginUserId(this);
        // When PartnerUtils.isNullOrEmpty holds for the id, the text is set to an empty string instead of the id.
        accountText.setText(PartnerUtils.isNullOrEmpty(loginUserId) ? "" : loginUserId);

        // Each resume sends a new request. The untyped Response.Listener receives Object, so the
        // result is cast to MyProfile.
        final ProfileApi profileApi = new ProfileApi(BaseActivity.REQUEST_CODE);
        profileApi.loadProfile(new Response.Listener() {
            @Override
            public final void onResponse(final Object result) {
                final MyProfile fullProfile = (MyProfile) result;
                // The response can arrive after the activity has paused. It is dropped then, and
                // the next onResume asks for the profile again.
                if (!isResumed) {
                    return;
                }
                // A null result leaves currentProfile and the premium row untouched.
                if (fullProfile == null) {
                    return;
                }
                // Stored in the inherited currentProfile field for use elsewhere in
                // ProfileBaseActivity.
                SettingTopActivity.this.currentProfile = fullProfile;
                // Only makes the premium row and divider visible. A profile without the flag
                // leaves any earlier visibility from onCreate as it was.
                if (fullProfile.isShowFootprintSetting()) {
                    premiumLayout.setVisibility(View.VISIBLE);
                    premiumDivider.setVisibility(View.VISIBLE);
                }
            }
        }, new ErrorCallback(SettingTopActivity.this));
    }
}
