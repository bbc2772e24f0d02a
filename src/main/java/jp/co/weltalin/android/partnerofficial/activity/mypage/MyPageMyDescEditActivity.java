/*
 * Edits the profile's self-description text while a counter shows how many characters remain out
 * of 500. onCreate fills the field from the profile when one is already present; otherwise
 * onResume shows the progress overlay and loads the profile. The template screen can replace the
 * text through onActivityResult. When onProfileLoaded runs, the screen finishes unless the profile
 * has a description and the stored acquired flag for the reward is unset, in which case it asks
 * RewardApi for that reward. Dismissing either of two dialogs finishes the screen, and the
 * positive button on the profile-complete dialog opens the search tab.
 */
package jp.co.weltalin.android.partnerofficial.activity.mypage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import app.api.request.ProfileApi;
import app.api.request.RewardApi;
import app.bestmatch.ProfileDetailFragment;
import app.classification.RewardPrefs;
import app.crypto2.ViewFinder;
import app.databinding.GroupTopBinding;
import app.dialog.BaseDialogFragment2;
import app.handlers.ActivityClickListener;
import app.handlers.ClickDispatcher;
import app.menu.DescCountTextWatcher;
import app.menu.DescSaveClickListener;
import app.menu.FinishOnErrorCallback;
import app.menu.MyDescErrorHandler;
import app.menu.MyDescListCallback;
import app.menu.MyDescProfileCallback;
import app.menu.MyProfileActivity;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

import loading.LoadingLayoutBinding;

public class MyPageMyDescEditActivity extends MyProfileActivity implements BaseDialogFragment2.DismissListener {

  /**
   * Views copied out of the binding in onCreate; they are null until it has finished.
   */
  public EditText descEdit;
  public TextView counterText;
  public TextView titleText;
  public RelativeLayout progressLayout;
  /**
   * Created on the first reward request and reused for later ones.
   */
  public RewardApi profileLoader2;
  public GroupTopBinding binding;


  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflated with no parent and attached only by setContentView below.
    final View view = getLayoutInflater().inflate(2131492929, null, false);
    // 必須ビューを順に取得し、見つからなければ例外を投げる
    int id = 2131296471;
    final ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
    if (backButton != null) {
      id = 2131296473;
      final Button flickViewButton = (Button) ViewFinder.findChildViewById(view, 2131296473);
      if (flickViewButton != null) {
        id = 2131296481;
        final Button completeButton = (Button) ViewFinder.findChildViewById(view, 2131296481);
        if (completeButton != null) {
          id = 2131296494;
          final Button templateButton = (Button) ViewFinder.findChildViewById(view, 2131296494);
          if (templateButton != null) {
            id = 2131296609;
            final EditText edit = (EditText) ViewFinder.findChildViewById(view, 2131296609);
            if (edit != null) {
              id = 2131296978;
              final View progressView = ViewFinder.findChildViewById(view, 2131296978);
              if (progressView != null) {
                final RelativeLayout progressRoot = (RelativeLayout) progressView;
                final LoadingLayoutBinding progress = new LoadingLayoutBinding(progressRoot);
                id = 2131296990;
                final LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131296990);
                if (linearLayout != null) {
                  id = 2131297247;
                  final ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(view, 2131297247);
                  if (scrollView != null) {
                    id = 2131297282;
                    final Space space = (Space) ViewFinder.findChildViewById(view, 2131297282);
                    if (space != null) {
                      id = 2131297456;
                      final TextView counterView = (TextView) ViewFinder.findChildViewById(view, 2131297456);
                      if (counterView != null) {
                        id = 2131297541;
                        final TextView titleView = (TextView) ViewFinder.findChildViewById(view, 2131297541);
                        if (titleView != null) {
                          id = jp.co.weltalin.android.customlog.R.id.toolbar;
                          // The toolbar is only checked for presence and is not passed into the
                          // binding.
                          if ((Toolbar) ViewFinder.findChildViewById(view,
                              jp.co.weltalin.android.customlog.R.id.toolbar) != null) {
                            final RelativeLayout root = (RelativeLayout) view;
                            binding = new GroupTopBinding(root, backButton, flickViewButton, completeButton,
                                templateButton, edit, progress, linearLayout, scrollView, space, counterView,
                                titleView);
                            setContentView(root);

                            descEdit = (EditText) binding.descEdit;
                            counterText = binding.counterText;
                            titleText = binding.titleText;
                            progressLayout = (RelativeLayout) ((LoadingLayoutBinding) binding.progress).root;

                            // The watcher is attached before setDesc runs below, and
                            // EditText.setText notifies text watchers, so the initial fill also
                            // reaches it.
                            descEdit.addTextChangedListener(
                              new DescCountTextWatcher(this)
                            );

                            // One listener class serves both the complete and back buttons, told
                            // apart by the integer passed with this.
                            binding.completeButton.setOnClickListener(new DescSaveClickListener(this, 0));
                            ((Button) binding.templateButton).setOnClickListener(
                              new ClickDispatcher(this, 17)
                            );
                            binding.flickViewButton.setOnClickListener(new ActivityClickListener(this, 19));
                            ((ImageButton) binding.backButton).setOnClickListener(new DescSaveClickListener(this, 1));

                            // profile may still be null here. In that case onResume loads it.
                            if (profile != null && profile.getMyDesc() != null) {
                              setDesc(profile.getMyDesc().getValue());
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
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  @Override
  public final void onResume() {
    super.onResume();

    // A request is sent only while no profile is held, so resuming with a profile already present
    // sends no request.
    if (profile == null) {
      progressLayout.setVisibility(View.VISIBLE);
      new ProfileApi(BaseActivity.REQUEST_CODE).loadProfile(
        new MyDescProfileCallback(this),
        new MyDescErrorHandler(this, this)
      );
    }
  }

  @Override
  public final void onProfileLoadFailed() {
    // Nothing is changed while the activity is not resumed.
    if (!isResumed) {
      return;
    }
    // 8 is View.GONE, so the loading overlay is removed from the layout.
    progressLayout.setVisibility(8);
  }

  @Override
  public final void onProfileLoaded() {
    // If the activity is not resumed, nothing happens at all, not even finish.
    if (!isResumed) {
      return;
    }

    // Without a profile or description there is nothing to check for the reward, so the screen
    // simply closes.
    if (profile == null || profile.getMyDesc() == null) {
      finish();
      return;
    }
    // 報酬の獲得状況を確認する
    final String pid = profile.getPid();
    final String REWARD_ID = "R011";

    // The key combines "is_acquired", the reward id and the pid; a missing key reads as false, so
    // the reward is requested.
    final String acquiredKey = RewardPrefs.key("is_acquired", REWARD_ID, pid);
    if (RewardPrefs.prefs.getBoolean(acquiredKey, false)) {
      finish();
      return;
    }

    // Created lazily so that repeated loads reuse one RewardApi.
    if (profileLoader2 == null) {
      profileLoader2 = new RewardApi(BaseActivity.REQUEST_CODE);
    }
    profileLoader2.requestReward(
      new FinishOnErrorCallback(this),
      new MyDescListCallback(this, pid),
      REWARD_ID
    );
  }

  /**
   * Shows 500 minus the given length. For example, 480 shows 20, and 510 shows -10 in the other
   * color.
   */
  public final void updateCounter(final int length) {
    counterText.setText(PartnerUtils.getFormattedString(2131820990, 500 - length));
    // The colour changes only above 500; a length of exactly 500 shows 0 in the normal colour.
    final int color = PartnerUtils.getColorRes(length > 500 ? 2131099673 : 2131100328);
    counterText.setTextColor(color);
  }

  public final void setDesc(final String desc) {
    descEdit.setText(desc);
    // The counter counts the result of PartnerUtils.trimWhitespace(desc), not the raw text.
    final String trimmedDesc = PartnerUtils.trimWhitespace(desc);
    // The counter in setDesc can therefore differ from the raw length of the text just placed in
    // the field.
    final int length = trimmedDesc.length();
    updateCounter(length);
  }

  public static final int NONE = 0;

  @Override
  public final void onDialogDismissed(DialogId dialogId) {
    // Any other dialog id is ignored.
    switch (dialogId) {
      case DESC_INPUT_ACTIVITY_PROFILE_COMPLETE:
      case DESC_INPUT_ACTIVITY_JUDGE:
        // A dismissal while the screen is not resumed leaves it open.
        if (!isResumed) {
          return;
        }

        finish();
        break;
    }
  }

  @Override
  public final void onButtonClicked(final View v, final DialogId dialogId, final int buttonType) {
    // The parent's handling runs first for every dialog; only the positive button of the
    // profile-complete dialog adds anything here.
    super.onButtonClicked(v, dialogId, buttonType);
    switch (dialogId) {
      case DESC_INPUT_ACTIVITY_PROFILE_COMPLETE:
        if (buttonType == DialogInterface.BUTTON_POSITIVE) {
          RoutingManager.start(this, RoutingManager.Key.SEARCH_TAB);
        }
        break;
    }
  }

  @Override
  public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    // Results from any other screen are ignored.
    if (RoutingIds.idOf(RoutingManager.Key.MY_PAGE_MY_DESC_TEMPLATES) != requestCode) {
      return;
    }
    // A cancelled template screen leaves the current text in place.
    if (RESULT_OK != resultCode) {
      return;
    }

    final Bundle args = intent.getExtras();
    // When the "my_desc" key is missing, an empty text replaces whatever was in the field.
    final String desc = args.getString("my_desc", "");
    setDesc(desc);
  }

  /**
   * Picks the action from the clicked view's id; any other id does nothing.
   */
  public void onClickTransion(final View view) {
    switch(view.getId()) {
      case R.id.myDescEditTemplateButton: {
        // The current text in the field, saved or not, goes to the template screen with the
        // profile arguments; its choice comes back through onActivityResult.
        final String desc = descEdit.getText().toString();
        final Bundle bundle = MyProfileActivity.createArguments(profile);
        bundle.putString("my_desc", desc);
        RoutingManager.startForResultWithBundle(
          this,
          RoutingManager.Key.MY_PAGE_MY_DESC_TEMPLATES,
          bundle
        );
        break;
      }
      case R.id.myDescEditFlickViewButton:
        // Opened without asking for a result, at index 0 with the REFER_TO display type.
        RoutingManager.startActivity(
          this,
          RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW,
          ProfileDetailPagerActivity.createArguments(0, ProfileDetailFragment.DisplayType.REFER_TO)
        );
        break;
    }
  }
}
