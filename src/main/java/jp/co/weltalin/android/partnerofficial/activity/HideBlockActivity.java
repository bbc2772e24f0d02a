/*
 * Lets the user choose to hide or block one profile, identified by ppid, and confirm that choice.
 * onCreate binds the required views (throwing if any is absent) and wires the listeners. On first
 * launch it then requests the profile; after recreation it rebuilds the screen from saved state.
 * bindProfile fills in the avatar, nickname, age and location. onClickSwitch keeps the hidden and
 * blocked flags mutually exclusive, and onButtonClicked sends a PidRelationRequest for ppid when a
 * confirmation dialog's positive button is pressed. The flags, ppid and profile3 survive
 * recreation through onSaveInstanceState and the matching keys read back in onCreate.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import app.api.request.PidRelationRequest;
import app.api.request.ProfileRequester;
import app.callback.ErrorCallback;
import app.classification.ClassificationFormatter;
import app.core.CodeUtils;
import app.core.CollectionWrapper;
import app.crypto2.ViewFinder;
import app.databinding.ActivityHideBlockBinding;
import app.handlers.ActivityClickListener;
import app.handlers.ActivityClickListener2;
import app.handlers.HideBlockCallback;
import app.handlers.HideBlockClickListener;
import app.handlers.HideBlockDeleteCallback;
import app.handlers.HideBlockErrorCallback;
import app.handlers.HideBlockProfileCallback;
import app.image.ImageLoader;
import com.android.volley.VolleyError;
import app.photo.ResourceUtils;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

public class HideBlockActivity extends BaseActivity {

    /**
     * Builds the launch arguments with the target's ppid stored under the key ppid, the same key
     * onCreate reads from the intent's routing bundle; any other key would leave ppid null.
     */
    public static Bundle createArguments(String ppid) {
        return CodeUtils.createStringBundle("ppid", ppid);
    }

    // <editor-fold defaultstate="collapsed" desc="VIEW_BINDING">

    public ActivityHideBlockBinding binding;

    /**
     * Views cached from the binding in onCreate so later code can reach them directly; they are
     * set only after every required view has been found, so they must not be used before onCreate
     * completes.
     */
    public CircleImageView avatarView;
    public ImageView hideIcon;
    public TextView hideLabel;
    public ImageView blockIcon;
    public TextView blockLabel;
    public FrameLayout loadingLayout;
    public RelativeLayout progressLayout;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="OBJECT">

    public String ppid;
    /**
     * The profile shown on screen; it is saved and restored with the instance state, and
     * bindProfile treats null as a failed load and shows the error layout instead of the content.
     */
    public Profile profile3;
    /**
     * Current choices of the two switches; onClickSwitch leaves at most one of them true, and both
     * are saved under hide and block so a recreated activity redraws the same selection.
     */
    public boolean hidden;
    public boolean blocked;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ON_CREATE">

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // *********************************************************************************************
        // ### 画面
        // *********************************************************************************************

        // レイアウトファイルの読み込みとView Binding
        View view = getLayoutInflater().inflate(2131492907, null, false);
        // 見つからなかったViewのID
        int missingId = 2131296471;
        // Each required view is fetched in turn, and missingId is set to the ID about to be
        // fetched before each lookup; if any lookup returns null, the nested ifs fall through to
        // the end of the method, which throws naming that ID.
        ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
        if (closeButton != null) {
            missingId = 2131296485;
            Button confirmButton = (Button) ViewFinder.findChildViewById(view, 2131296485);
            if (confirmButton != null) {
                missingId = 2131296723;
                ImageView blockCheck = (ImageView) ViewFinder.findChildViewById(view, 2131296723);
                if (blockCheck != null) {
                    missingId = 2131296755;
                    ImageView hideCheck = (ImageView) ViewFinder.findChildViewById(view, 2131296755);
                    if (hideCheck != null) {
                        missingId = 2131296795;
                        CircleImageView avatarImage = (CircleImageView) ViewFinder.findChildViewById(view, 2131296795);
                        if (avatarImage != null) {
                            missingId = 2131296842;
                            FrameLayout errorFrame = (FrameLayout) ViewFinder.findChildViewById(view, 2131296842);
                            if (errorFrame != null) {
                                missingId = 2131296919;
                                FrameLayout loadingFrame = (FrameLayout) ViewFinder.findChildViewById(view, 2131296919);
                                if (loadingFrame != null) {
                                    missingId = 2131296978;
                                    View progressView = ViewFinder.findChildViewById(view, 2131296978);
                                    if (progressView != null) {
                                        // The progress view is wrapped in a CollectionWrapper for
                                        // the binding; the RelativeLayout is read back through
                                        // binding.progress.value when the progressLayout field is
                                        // set.
                                        CollectionWrapper progressBinding = new CollectionWrapper((RelativeLayout) progressView);
                                        // The inflated root must itself be a RelativeLayout,
                                        // otherwise this cast throws ClassCastException before the
                                        // remaining lookups.
                                        RelativeLayout rootLayout = (RelativeLayout) view;
                                        missingId = 2131297005;
                                        RelativeLayout blockSwitch = (RelativeLayout) ViewFinder.findChildViewById(view, 2131297005);
                                        if (blockSwitch != null) {
                                            missingId = 2131297006;
                                            RelativeLayout hideSwitch = (RelativeLayout) ViewFinder.findChildViewById(view, 2131297006);
                                            if (hideSwitch != null) {
                                                missingId = 2131297246;
                                                ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(view, 2131297246);
                                                if (scrollView != null) {
                                                    missingId = 2131297368;
                                                    TextView ageText = (TextView) ViewFinder.findChildViewById(view, 2131297368);
                                                    if (ageText != null) {
                                                        missingId = 2131297392;
                                                        TextView blockText = (TextView) ViewFinder.findChildViewById(view, 2131297392);
                                                        if (blockText != null) {
                                                            missingId = 2131297393;
                                                            TextView blockSubText = (TextView) ViewFinder.findChildViewById(view, 2131297393);
                                                            if (blockSubText != null) {
                                                                missingId = 2131297418;
                                                                TextView noteText = (TextView) ViewFinder.findChildViewById(view, 2131297418);
                                                                if (noteText != null) {
                                                                    missingId = 2131297511;
                                                                    TextView hideText = (TextView) ViewFinder.findChildViewById(view,
                                                                            2131297511);
                                                                    if (hideText != null) {
                                                                        missingId = 2131297512;
                                                                        TextView hideSubText = (TextView) ViewFinder.findChildViewById(view,
                                                                                2131297512);
                                                                        if (hideSubText != null) {
                                                                            missingId = 2131297596;
                                                                            TextView locationText = (TextView) ViewFinder.findChildViewById(view,
                                                                                    2131297596);
                                                                            if (locationText != null) {
                                                                                missingId = 2131297720;
                                                                                TextView nicknameText = (TextView) ViewFinder.findChildViewById(view,
                                                                                        2131297720);
                                                                                if (nicknameText != null) {
                                                                                    missingId = jp.co.weltalin.android.customlog.R.id.toolbar;
                                                                                    // The toolbar is only checked for presence; it is
                                                                                    // not passed into the binding, yet its absence still
                                                                                    // fails with the missing-view exception.
                                                                                    if ((Toolbar) ViewFinder.findChildViewById(view,
                                                                                            jp.co.weltalin.android.customlog.R.id.toolbar)
                                                                                            != null) {
                                                                                        // The binding is built only once every required view
                                                                                        // exists, so all the views passed to it are
                                                                                        // non-null.
                                                                                        binding = new ActivityHideBlockBinding(rootLayout, closeButton,
                                                                                                confirmButton, blockCheck, hideCheck, avatarImage,
                                                                                                errorFrame, loadingFrame, progressBinding,
                                                                                                blockSwitch, hideSwitch, scrollView, ageText,
                                                                                                blockText, blockSubText, noteText, hideText,
                                                                                                hideSubText, locationText, nicknameText);
                                                                                        // The root was inflated with a null parent, so it is
                                                                                        // attached to the window only here, as the content
                                                                                        // view.
                                                                                        setContentView(rootLayout);

                                                                                        // 各Viewを変数に保持しておく
                                                                                        avatarView = (CircleImageView) binding.avatar;
                                                                                        hideIcon = (ImageView) binding.hideCheck;
                                                                                        hideLabel = binding.hideLabel;
                                                                                        blockIcon = (ImageView) binding.blockCheck;
                                                                                        blockLabel = binding.blockLabel;
                                                                                        loadingLayout = (FrameLayout) binding.loadingLayout;
                                                                                        // The progress overlay is made visible while a hide
                                                                                        // or block request runs, and hideProgressListener
                                                                                        // hides it again on error.
                                                                                        progressLayout = (RelativeLayout) binding.progress.value;

                                                                                        // ### リスナー
                                                                                        binding.hideSwitch.setOnClickListener(new HideBlockClickListener(this, 0));
                                                                                        // The two switch rows and the two buttons each get a
                                                                                        // listener object built from this activity and an
                                                                                        // index; onClickSwitch below tells the switch rows
                                                                                        // apart by view ID.
                                                                                        binding.blockSwitch.setOnClickListener(new ActivityClickListener(this, 1));
                                                                                        binding.confirmButton.setOnClickListener(new ActivityClickListener2(this, 2));
                                                                                        binding.closeButton.setOnClickListener(new HideBlockClickListener(this, 1));

                                                                                        // Each description is two string resources joined by
                                                                                        // concatBold, with the first one shown in bold.
                                                                                        binding.hideDescription.setText(concatBold(PartnerUtils.getStringRes(2131821095),
                                                                                                PartnerUtils.getStringRes(2131821096)));
                                                                                        binding.blockDescription.setText(concatBold(PartnerUtils.getStringRes(2131820685),
                                                                                                PartnerUtils.getStringRes(2131820686)));

                                                                                        // *********************************************************************************************
                                                                                        // ### 画面構成要素
                                                                                        // *********************************************************************************************

                                                                                        // ### Object
                                                                                        // 初回起動時の処理
                                                                                        if (savedInstanceState == null) {
                                                                                            // First launch: ppid comes from the routing bundle
                                                                                            // in the intent. When that bundle is null, no
                                                                                            // profile request is made and ppid stays null.
                                                                                            Bundle routingBundle = RoutingManager.IntentExtras.getBundle(getIntent());
                                                                                            if (routingBundle != null) {
                                                                                                ppid = routingBundle.getString("ppid");

                                                                                                // プロフィールを読み込む間はローディングを表示する
                                                                                                loadingLayout.setVisibility(View.VISIBLE);
                                                                                                // The loading layout is made visible before the
                                                                                                // request so it covers the screen while the profile
                                                                                                // is pending; the result and any error go to the
                                                                                                // HideBlock callback objects built from this
                                                                                                // activity.
                                                                                                new ProfileRequester(REQUEST_CODE)
                                                                                                        .requestProfile(ppid, true, new HideBlockProfileCallback(this),
                                                                                                                new HideBlockErrorCallback(this, this));
                                                                                            }
                                                                                        } else {
                                                                                            // Recreation: ppid and profile3 are read with the
                                                                                            // keys written in onSaveInstanceState, so no new
                                                                                            // profile request is made.
                                                                                            ppid = savedInstanceState.getString("ppid");
                                                                                            profile3 = savedInstanceState.getParcelable("profile");

                                                                                            // Objectが準備できたのでViewに反映させる
                                                                                            bindProfile();

                                                                                            // The flags are restored after bindProfile. Only a
                                                                                            // true flag changes its icon and label, setting the
                                                                                            // same visible icon and color that onClickSwitch
                                                                                            // uses for a chosen switch; a false flag leaves the
                                                                                            // views as inflated.
                                                                                            hidden = savedInstanceState.getBoolean("hide");
                                                                                            blocked = savedInstanceState.getBoolean("block");
                                                                                            if (blocked) {
                                                                                                blockIcon.setVisibility(View.VISIBLE);
                                                                                                blockLabel.setTextColor(PartnerUtils.getColorRes(2131100287));
                                                                                            }
                                                                                            if (hidden) {
                                                                                                hideIcon.setVisibility(View.VISIBLE);
                                                                                                hideLabel.setTextColor(PartnerUtils.getColorRes(2131100287));
                                                                                            }
                                                                                        }
                                                                                        // This return keeps the success path away from the
                                                                                        // throw at the end of the method; without it, a
                                                                                        // fully bound screen would still throw, naming the
                                                                                        // toolbar ID.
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
        // Reached only when a lookup returned null; getResourceName turns missingId into the
        // resource name used in the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // </editor-fold>

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onCreate's savedInstanceState branch: ppid,
        // profile, hide and block.
        outState.putString("ppid", ppid);
        outState.putParcelable("profile", profile3);
        outState.putBoolean("hide", hidden);
        outState.putBoolean("block", blocked);
    }

    // <editor-fold defaultstate="collapsed" desc="DATA">

    public final void bindProfile() {
        // A null profile hides the scroll content and shows the error layout, then returns before
        // any profile field is read.
        if (profile3 == null) {
            binding.scrollView.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            binding.scrollView.setVisibility(View.VISIBLE);
            binding.errorLayout.setVisibility(View.GONE);
        }
        // アバター
        // アバターが設定されていればセット、なければgenderに応じたデフォルト画像
        Drawable defaultPic = PartnerUtils.getDrawableRes(ResourceUtils.getDefaultPhotoRes(profile3.getGender(), 8));
        // The photo URL is loaded only when the main photo exists and its URL is neither null nor
        // empty; otherwise the gender-based default drawable is set directly. The same default
        // goes to PlaceholderImageCallback, whose onLoadFailed sets it on the avatar.
        if ((profile3.getMainPhoto() != null) && (!PartnerUtils.isNullOrEmpty(profile3.getMainPhoto().getUrl()))) {
            // Pictureがnullでないかつ、URLが空でなければ読み込む
            ImageLoader.withActivity(this).loadUrlWithCallback(avatarView, profile3.getMainPhoto().getUrl(), new PlaceholderImageCallback(defaultPic));
        } else {
            // 読み込めなければデフォルト画像をセットする
            avatarView.setImageDrawable(defaultPic);
            // The avatar is made visible in the fallback path too, matching what
            // PlaceholderImageCallback does after a load.
            avatarView.setVisibility(View.VISIBLE);
        }
        binding.nicknameText.setText(profile3.getNickName().getValue());
        // The age is passed as an Integer argument to a format string resource, and
        // ClassificationFormatter turns the location ID into text using the short location
        // classification.
        binding.ageText.setText(PartnerUtils.getFormattedString(2131820978, Integer.valueOf(profile3.getAge())));
        binding.locationText.setText(ClassificationFormatter.format(profile3.getLocId(), ClassificationName.locid_short));

    }

    /**
     * Returns title followed by label, with only the title part bolded. For example, title 'Hide'
     * and label ' ok' give 'Hide ok' with a bold span over characters 0 to 3, exactly 'Hide'. A
     * null title throws on the concat call.
     */
    public final SpannableStringBuilder concatBold(String title, String label) {
        SpannableStringBuilder partStr = new SpannableStringBuilder();
        partStr.append(title.concat(label));
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // The span ends at title.length(), so the label is never bold; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge of the title unbolded.
        partStr.setSpan(bold, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return partStr;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="API">

    public final ErrorCallback hideProgressListener = new ErrorCallback(this) {
        // Shared error callback for the hide and block requests: the base ErrorCallback handling
        // runs first, then the progress overlay is removed so the screen can be used again.
        @Override
        public final void onErrorResponse(VolleyError err) {
            super.onErrorResponse(err);
            // When the activity is not resumed the views are left alone; the base handling above
            // has already run.
            if (!HideBlockActivity.this.isResumed) {
                return;
            }
            // エラーを受け取ったので進捗表示を消す
            progressLayout.setVisibility(View.GONE);
        }
    };

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="VIEW_ACTION">

    public void onClickSwitch(View v) {
        // The case IDs are the same ones looked up for blockSwitch and hideSwitch in onCreate, so
        // a view with any other ID changes nothing.
        switch (v.getId()) {
            // Block switch: any hide choice is cleared first, then block is toggled. For example,
            // hidden true and blocked false ends with hidden false and blocked true; a second tap
            // ends with both false.
            case 2131297005:
                // ハイドがセットされていたら解除する
                if (hidden) {
                    hideIcon.setVisibility(View.INVISIBLE);
                    hideLabel.setTextColor(PartnerUtils.getColorRes(2131100327));
                    hidden = false;
                }
                // A chosen block is reset to the hidden icon and unchosen color; otherwise the
                // icon is shown and the chosen color applied.
                if (blocked) {
                    blockIcon.setVisibility(View.INVISIBLE);
                    blockLabel.setTextColor(PartnerUtils.getColorRes(2131100327));
                    blocked = false;
                } else {
                    blockIcon.setVisibility(View.VISIBLE);
                    blockLabel.setTextColor(PartnerUtils.getColorRes(2131100287));
                    blocked = true;
                }
                break;
            // The hide switch mirrors the block case: any block choice is cleared, then hide is
            // toggled, so after either case at most one flag is true, even if both were true
            // before.
            case 2131297006:
                // ブロックがセットされていたら解除する
                if (blocked) {
                    blockIcon.setVisibility(View.INVISIBLE);
                    blockLabel.setTextColor(PartnerUtils.getColorRes(2131100327));
                    blocked = false;
                }
                // 相反する操作に対して解除する命令を実行することで相互排他制御をしている
                if (hidden) {
                    hideIcon.setVisibility(View.INVISIBLE);
                    hideLabel.setTextColor(PartnerUtils.getColorRes(2131100327));
                    hidden = false;
                } else {
                    hideIcon.setVisibility(View.VISIBLE);
                    hideLabel.setTextColor(PartnerUtils.getColorRes(2131100287));
                    hidden = true;
                }
                break;
            default:
                break;
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="DIALOG">

    @Override
    public final void onButtonClicked(View rootView, DialogId dialogId, int buttonId) {
        // Both requests share hideProgressListener, so either failure removes the progress overlay
        // that the positive button showed.
        ErrorCallback err = hideProgressListener;
        switch (dialogId) {
            // Only the positive button of the hide confirmation acts; any other button sends no
            // request.
            case HIDE_BLOCK_ACTIVITY_CONFIRM_HIDE:
                if (DialogInterface.BUTTON_POSITIVE == buttonId) {
                    progressLayout.setVisibility(View.VISIBLE);
                    // The hide confirmation sends PidRelationRequest.unfollow for ppid, with
                    // HideBlockDeleteCallback receiving the success.
                    new PidRelationRequest(REQUEST_CODE).unfollow(err, new HideBlockDeleteCallback(this), ppid);
                }
                break;

            // The block confirmation sends PidRelationRequest.follow for ppid, with
            // HideBlockCallback receiving the success; again only the positive button sends it.
            case HIDE_BLOCK_ACTIVITY_CONFIRM_BLOCK:
                if (DialogInterface.BUTTON_POSITIVE == buttonId) {
                    progressLayout.setVisibility(View.VISIBLE);
                    new PidRelationRequest(REQUEST_CODE).follow(err, new HideBlockCallback(this), ppid);
                }
                break;
            default:
                // Dialogs this screen does not handle go to BaseActivity.
                super.onButtonClicked(rootView, dialogId, buttonId);
                break;
        }
    }

    // </editor-fold>
}
