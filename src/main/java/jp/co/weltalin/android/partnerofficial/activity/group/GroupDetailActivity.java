/*
 * Shows one group's detail screen. The group id and name come from the launch intent, either a
 * routing bundle or a "yj-partner" URI, or from saved state, and each onResume resets the screen
 * to a loading state and fetches the group by id. A successful response stores the first group and
 * adds a GroupDetailFragment to the detail container. When that fragment reports it has loaded,
 * onLoadFinished calls bindGroup, which fills titles, images and colors and swaps the progress bar
 * for the content. A missing or non-numeric id, an empty response or a request error each reach
 * bindGroup(null), which shows the error layout. onPause removes every fragment so the next
 * onResume can add a fresh one, and leaving the group goes through a confirmation dialog whose
 * positive button sends a delete request behind the loading overlay.
 */
package jp.co.weltalin.android.partnerofficial.activity.group;

import androidx.fragment.app.FragmentTransaction;


import com.android.volley.Response;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.request.DeleteMembersRequest;
import app.handlers.ActivityClickListener2;
import app.handlers.ClickDispatcher;
import databinding.GroupDetailBinding;
import app.bestmatch.GroupDetailFragment;
import app.callback.ErrorCallback;
import app.image.ImageLoader;
import app.image.LoadCallback;
import com.android.volley.VolleyError;
import loading.LoadingLayoutBinding;
import app.api.request.GroupManager;
import app.api.request.RequestDispatcher;
import app.group.LeaveGroupCallback;
import app.crypto2.ViewFinder;

import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Group;
import jp.co.weltalin.android.partnerofficial.entity.Layout;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;

/**
 * クラスタ詳細のアクティビティです。
 *
 */
public class GroupDetailActivity extends BaseActivity implements GroupDetailFragment.LoadCallback {

    public static final int DEFAULT_MODE = 0;

    /**
     * Built once in onCreate, and every other method reaches its views through it, so none of them
     * may run before onCreate has returned normally.
     */
    public GroupDetailBinding binding;

    /**
     * Assigned in onCreate as an alias of binding.categoryIcon; bindGroup sets the category icon
     * through this field.
     */
    public ImageView groupImage;
    /**
     * Assigned in onCreate as the root of the loading overlay; it is shown while a leave request
     * runs and hidden by errorListener when that request fails.
     */
    public RelativeLayout progressContainer;

    /** クラスタデータモデル */
    public Group group;
    /** クラスタのＩＤ */
    public String groupId;
    /** クラスタの名前 */
    public String groupName;

    /**
     * The keys written here must stay identical to the ones read in onCreate and written in
     * onSaveInstanceState, otherwise the opened screen finds no id and shows the error layout;
     * group must not be null.
     */
    public static Bundle buildArguments(final Group group) {
        final Bundle bundle = new Bundle();
        bundle.putString("bundle_key_group_id", group.getId());
        bundle.putString("bundle_key_group_name", group.getName());
        return bundle;
    }

    /**
     * When PartnerUtils.isNullOrEmpty holds for url, nothing is loaded. A placeholder of 0 or less leaves the view
     * unchanged, both here and when loading fails.
     */
    public static void loadImage(final ImageView imageView, final String url, final int placeholder) {
        if (PartnerUtils.isNullOrEmpty(url)) {
            if (placeholder > 0) {
                imageView.setImageDrawable(PartnerUtils.getDrawableRes(placeholder));
            }
        } else {
            // The view is passed to the callback again, so the result and the failure handling act
            // on the same ImageView that started the load.
            ImageLoader.withView(imageView).loadUrlWithCallback(imageView, url, new LoadCallback<Drawable>() {
                @Override
                public void onResourceReady(final ImageView view, final String tag, final Drawable unit) {
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageDrawable(unit);
                    }
                }
                @Override
                public void onLoadFailed(final View view) {
                    if (placeholder <= 0) {
                        return;
                    }
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageDrawable(PartnerUtils.getDrawableRes(placeholder));
                    }
                }
            });
        }
    }

    /**
     * Activityで発生したイベントをFragmentに送ります。
     *
     * @param eventName Fragmentで処理するイベント名
     */
    public final void sendFragmentEvent(final String eventName) {
        // The fragment in the detail container is added by a successful fetch in onResume and
        // removed in onPause, so between a pause and the next successful response this finds
        // nothing and the event is silently dropped.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.detail_layout);
        if ((fragment == null) || (!(fragment instanceof GroupDetailFragment))) {
            return;
        }

        final GroupDetailFragment groupDetailFragment = (GroupDetailFragment) fragment;
        groupDetailFragment.trackClick(eventName);
    }

    /**
     * 状態に合わせてボタンの表示を切り替えます。
     *
     * @param isJoin
     *            所属にあればtrue
     */
    public final void updateJoinButtons(final boolean isJoin) {
        // Exactly one of the two buttons is visible after either branch, so both cases must keep
        // setting both views.
        if (isJoin) {
            binding.joinButton.setVisibility(View.GONE);
            binding.leaveButton.setVisibility(View.VISIBLE);
        } else {
            binding.joinButton.setVisibility(View.VISIBLE);
            binding.leaveButton.setVisibility(View.GONE);
        }
    }

    /**
     * グループ情報を画面に反映します。nullの場合はエラー表示にします。
     *
     * @param group グループオブジェクト
     */
    public final void bindGroup(final Group group) {
        // Hiding the progress bar also disarms onLoadFinished, which only binds while the bar is
        // visible; onResume shows it again to re-arm binding.
        binding.progressBar.setVisibility(View.GONE);
        if (group == null) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.VISIBLE);
            return;
        }

        // This replaces the groupName text that onResume put in the toolbar while loading, so the
        // fetched name wins once data arrives.
        binding.toolbarTitle.setText(group.getName());
        binding.titleText.setText(group.getName());
        binding.categoryText.setText(group.getCategoryName());
        // The thumbnail gets the fixed placeholder both when the URL is empty and when the load
        // fails, unlike the banner and background, which pass 0.
        loadImage(binding.groupThumbnail, group.getImageUrl(), 2131231121);

        // ボタン状態の設定（所属か未所属か）
        updateJoinButtons(group.isJoin());

        // Only official groups apply layout styling; other groups only resolve their category icon
        // in the else branch.
        if (group.isOfficial()) {
            final Layout layout = group.getLayout();
            final String iconName = group.getCategoryIconName();

            // layoutデータで定義されている要素について、指定して表示する
            // バナー画像が設定されてあれば変更する
            if (!PartnerUtils.isNullOrEmpty(layout.getBannerSp())) {
                binding.bannerImage.setVisibility(View.VISIBLE);
                // The banner is made visible before the load finishes, and with placeholder 0 a
                // failed load leaves it visible with whatever it showed before.
                loadImage(binding.bannerImage, layout.getBannerSp(), 0);
            }
            // 背景画像が設定されてあれば変更する
            if (!PartnerUtils.isNullOrEmpty(layout.getBackground())) {
                binding.backgroundImage.setVisibility(View.VISIBLE);
                loadImage(binding.backgroundImage, layout.getBackground(), 0);
            }
            // カテゴリー帯のテキスト色が指定されてあれば変更する
            if (!PartnerUtils.isNullOrEmpty(layout.getCategoryTextColor())) {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on anything else, which would abort the rest of the
                // binding.
                binding.categoryText.setTextColor(Color.parseColor(layout.getCategoryTextColor()));
            }
            // カテゴリー帯の背景色変更
            if (!PartnerUtils.isNullOrEmpty(layout.getCategoryBgColor())) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(PartnerUtils.getColorRes(2131099714));
                drawable.setCornerRadius(PartnerUtils.getDimenRes(2131165302));
                drawable.setColor(Color.parseColor(layout.getCategoryBgColor()));
                // The band gets a rounded-corner background whose fill is the layout's category
                // background color.
                binding.categoryBand.setBackground(drawable);
            }
            // カテゴリーの指定アイコンが別途設定されていればそれを表示する
            // 無ければグループのアイコン設定値を表示する
            int resId = PartnerUtils.getIdentifier(layout.getCategoryIconName(), "drawable");
            // A resolved id of 0 counts as not found, so the lookup falls back from the layout's
            // icon name to the group's icon name and then to the fixed default; for example, an
            // empty layout name with a group icon name that resolves uses the group's icon.
            if (resId == 0) {
                resId = PartnerUtils.getIdentifier(iconName, "drawable");
                if (resId == 0) {
                    groupImage.setImageResource(2131230965);
                } else {
                    groupImage.setImageResource(resId);
                }
            } else {
                groupImage.setImageResource(resId);
            }
            // クラスタタイトルテキスト色が指定されてあれば変更する
            if (!PartnerUtils.isNullOrEmpty(layout.getTitleTextColor())) {
                binding.titleText.setTextColor(Color.parseColor(layout.getTitleTextColor()));
            }
            // ボタンテキスト色、ボタン背景色が指定されてあれば変更する
            if (!PartnerUtils.isNullOrEmpty(layout.getButtonTextColor())) {
                // Only the join button is restyled; the leave button keeps its default look for
                // official groups.
                binding.joinButton.setTextColor(Color.parseColor(layout.getButtonTextColor()));
            }
            if (!PartnerUtils.isNullOrEmpty(layout.getButtonBgColor())) {
                binding.joinButton.setBackgroundColor(Color.parseColor(layout.getButtonBgColor()));
            }
        } else {
            // グループのアイコン設定値を表示し、無ければデフォルトのアイコンを表示する
            int resId = PartnerUtils.getIdentifier(group.getCategoryIconName(), "drawable");
            // Same 0-means-not-found rule as the official branch, but with a single fallback to
            // the fixed default icon.
            if (resId != 0) {
                groupImage.setImageResource(resId);
            } else {
                groupImage.setImageResource(2131230965);
            }
        }

        // 非表示にしておいた全要素を表示して完了
        binding.categoryBand.setVisibility(View.VISIBLE);
        // This is the only place that makes the content visible and hides the error layout, so a
        // group is on screen only after bindGroup ran with a non-null group.
        groupImage.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.errorLayout.setVisibility(View.GONE);
    }

    // /////////////////////////////////////////////////////////////////////////
    // サーバからのレスポンスなど、別スレッドからのハンドラ
    // /////////////////////////////////////////////////////////////////////////

    /**
     * エラー時に処理を行います。
     */
    public final ErrorCallback errorListener = new ErrorCallback(this) {
        // Used as the error side of the leave-group request sent from onButtonClicked.
        @Override
        public void onErrorResponse(final VolleyError error) {
            super.onErrorResponse(error);
            // The base handling always runs; only hiding the overlay is skipped when the activity
            // is no longer resumed.
            if (!isResumed) {
                return;
            }
            // プログレス表示を消去
            progressContainer.setVisibility(View.GONE);
        }
    };

    // /////////////////////////////////////////////////////////////////////////
    // GroupDetailFragmentのイベントリスナー
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public final void onLoadFinished() {
        // The fragment may report loading more than once, but after the first bindGroup hides the
        // progress bar these calls do nothing until onResume shows the bar again.
        if (binding.progressBar.getVisibility() == View.VISIBLE) {
            bindGroup(group);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Activityメソッド
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every required child is looked up one by one, and the binding is built only if all of
        // them exist; any missing view ends in the exception at the bottom of the method.
        final View rootView = getLayoutInflater().inflate(2131492904, null, false);
        // 見つからなかったViewのID（例外メッセージ用）
        int id = 2131296442;
        // Each lookup first records its id in id, so the exception names the view that failed; for
        // example, if the leave button is missing, id already holds the leave button's id when
        // that lookup returns null.
        final Button joinButton = (Button) ViewFinder.findChildViewById(rootView, 2131296442);
        if (joinButton != null) {
            id = 2131296447;
            final Button leaveButton = (Button) ViewFinder.findChildViewById(rootView, 2131296447);
            if (leaveButton != null) {
                id = 2131296471;
                final ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(rootView, 2131296471);
                if (backButton != null) {
                    id = 2131296719;
                    final ImageView backgroundImage = (ImageView) ViewFinder.findChildViewById(rootView, 2131296719);
                    if (backgroundImage != null) {
                        id = 2131296721;
                        final ImageView bannerImage = (ImageView) ViewFinder.findChildViewById(rootView, 2131296721);
                        if (bannerImage != null) {
                            id = 2131296733;
                            final ImageView categoryIcon = (ImageView) ViewFinder.findChildViewById(rootView, 2131296733);
                            if (categoryIcon != null) {
                                id = 2131296751;
                                final RoundRectImageView groupThumbnail =
                                        (RoundRectImageView) ViewFinder.findChildViewById(rootView, 2131296751);
                                if (groupThumbnail != null) {
                                    id = 2131296858;
                                    final LinearLayout categoryBand =
                                            (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296858);
                                    if (categoryBand != null) {
                                        id = 2131296885;
                                        final FrameLayout detailLayout =
                                                (FrameLayout) ViewFinder.findChildViewById(rootView, 2131296885);
                                        if (detailLayout != null) {
                                            id = 2131296891;
                                            final CoordinatorLayout contentLayout =
                                                    (CoordinatorLayout) ViewFinder.findChildViewById(rootView, 2131296891);
                                            if (contentLayout != null) {
                                                id = 2131296893;
                                                final LinearLayout errorLayout =
                                                        (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296893);
                                                if (errorLayout != null) {
                                                    id = 2131296978;
                                                    final View overlayView = ViewFinder.findChildViewById(rootView, 2131296978);
                                                    if (overlayView != null) {
                                                        // The overlay is wrapped in its own binding; its
                                                        // root later becomes progressContainer.
                                                        final LoadingLayoutBinding progressOverlay =
                                                                LoadingLayoutBinding.bind(overlayView);
                                                        // The inflated root must be a RelativeLayout or this
                                                        // cast throws ClassCastException; it is passed to
                                                        // the binding twice, as the root and as a named
                                                        // child.
                                                        final RelativeLayout root = (RelativeLayout) rootView;
                                                        id = 2131297015;
                                                        final RelativeLayout innerLayout =
                                                                (RelativeLayout) ViewFinder.findChildViewById(rootView, 2131297015);
                                                        if (innerLayout != null) {
                                                            id = 2131297173;
                                                            final ProgressBar progressBar =
                                                                    (ProgressBar) ViewFinder.findChildViewById(rootView, 2131297173);
                                                            if (progressBar != null) {
                                                                id = 2131297403;
                                                                final TextView categoryText =
                                                                        (TextView) ViewFinder.findChildViewById(rootView, 2131297403);
                                                                if (categoryText != null) {
                                                                    id = 2131297498;
                                                                    final TextView titleText =
                                                                            (TextView) ViewFinder.findChildViewById(rootView, 2131297498);
                                                                    if (titleText != null) {
                                                                        id = 2131297720;
                                                                        final TextView toolbarTitle =
                                                                                (TextView) ViewFinder.findChildViewById(rootView, 2131297720);
                                                                        if (toolbarTitle != null) {
                                                                            id = jp.co.weltalin.android.customlog.R.id.toolbar;
                                                                            final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(
                                                                                    rootView, jp.co.weltalin.android.customlog.R.id.toolbar);
                                                                            if (toolbar != null) {
                                                                                // Reached only when every lookup succeeded, so all
                                                                                // views in the binding are non-null.
                                                                                binding = new GroupDetailBinding(root, joinButton,
                                                                                        leaveButton, backButton, backgroundImage,
                                                                                        bannerImage, categoryIcon, groupThumbnail,
                                                                                        categoryBand, detailLayout, contentLayout,
                                                                                        errorLayout, progressOverlay, root,
                                                                                        innerLayout, progressBar, categoryText,
                                                                                        titleText, toolbarTitle, toolbar);
                                                                                // The content is set to the already inflated root,
                                                                                // so the views held in the binding are the ones
                                                                                // shown on screen.
                                                                                setContentView(root);

                                                                                // 他メソッドにて参照するViewへのアクセスIDを発行しておく
                                                                                groupImage = binding.categoryIcon;
                                                                                // Later methods use these two fields instead of the
                                                                                // binding paths, so they must be set before any
                                                                                // click or response arrives.
                                                                                progressContainer = binding.progressOverlay.root;

                                                                                // 参加ボタンへのリスナー
                                                                                binding.joinButton.setOnClickListener(
                                                                                        new ActivityClickListener2(this, 7));
                                                                                // 脱会ボタンへのリスナー
                                                                                binding.leaveButton.setOnClickListener(
                                                                                        new ClickDispatcher(this, 6));
                                                                                // 戻るボタンへのリスナー
                                                                                binding.backButton.setOnClickListener(
                                                                                        v -> finish());

                                                                                // 新しい遷移情報のチェック
                                                                                final Bundle bundle = RoutingManager.IntentExtras.getBundle(getIntent());
                                                                                // The routing bundle takes precedence over the URI;
                                                                                // if neither is present, groupId stays null and
                                                                                // onResume shows the error layout.
                                                                                if (bundle != null) {
                                                                                    groupId = bundle.getString("bundle_key_group_id");
                                                                                    groupName = bundle.getString("bundle_key_group_name");
                                                                                }
                                                                                // 以前の遷移情報のチェック
                                                                                else if ("yj-partner".equals(getIntent().getScheme())) {
                                                                                    // Only the id is read from the URI, so groupName
                                                                                    // stays null and the toolbar keeps its default title
                                                                                    // until bindGroup runs; a URI without an id query
                                                                                    // parameter yields a null groupId.
                                                                                    final Uri uri = getIntent().getData();
                                                                                    groupId = uri.getQueryParameter("id");
                                                                                }
                                                                                // Returning here is the only normal exit; falling
                                                                                // through the nested checks reaches the throw.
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
        // getResourceName returns the full resource name of the missing view, which makes the
        // exception message readable.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        // The ids are saved under the same keys that buildArguments uses, and group is cleared, so
        // after a restore the group is always fetched again in onResume.
        super.onSaveInstanceState(bundle);
        final Bundle b = new Bundle();
        b.putString("bundle_key_group_id", groupId);
        b.putString("bundle_key_group_name", groupName);
        bundle.putAll(b);
        group = null;
    }

    @Override public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Android calls this after onCreate and before onResume, so the restored ids replace
        // whatever onCreate read from the intent.
        groupId = bundle.getString("bundle_key_group_id");
        groupName = bundle.getString("bundle_key_group_name");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resetting to the loading state on every resume also re-arms onLoadFinished through the
        // visible progress bar.
        binding.contentLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);

        // グループ情報取得
        if (!PartnerUtils.isNullOrEmpty(groupId)) {
            // This only runs when PartnerUtils.isNullOrEmpty rejects groupId. Otherwise no fetch starts and the
            // error layout is shown.
            final GroupManager manager = new GroupManager(REQUEST_CODE);
            // The listener is raw, so the result has to be cast to Groups before use.
            final Response.Listener resultCallback = new Response.Listener() {
                @Override
                public void onResponse(final Object result) {
                    // A response that arrives after onPause is ignored and leaves group and the
                    // views as they were.
                    if (!isResumed) {
                        return;
                    }

                    final Groups groups = (Groups) result;
                    // A null response, a null list or an empty list all count as not found and
                    // show the error layout.
                    if (groups == null || groups.getGroups() == null || groups.getGroups().size() <= 0) {
                        group = null;
                        bindGroup(group);
                        return;
                    }

                    // Only the first element is used, since the request asks for a single group
                    // id.
                    group = groups.getGroups().get(0);

                    if (group == null) {
                        bindGroup(group);
                        return;
                    }

                    // The group reaches the fragment as a Parcelable under "key_group"; the screen
                    // itself is bound only when the fragment later calls onLoadFinished.
                    final GroupDetailFragment fragment = new GroupDetailFragment();
                    final Bundle bundle = new Bundle();
                    bundle.putParcelable("key_group", group);
                    fragment.setArguments(bundle);
                    final FragmentManager fragmentManager = getSupportFragmentManager();
                    final FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.detail_layout, fragment, null);
                    // commit schedules the transaction rather than running it immediately, so the
                    // fragment is attached afterwards on the main thread.
                    transaction.commit();
                }
            };
            // On a failure while resumed, the error layout is shown before the base error handling
            // runs; after a pause, nothing at all is done.
            final ErrorCallback errorCallback = new ErrorCallback(this) {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    if (!isResumed) {
                        return;
                    }
                    group = null;
                    bindGroup(group);
                    super.onErrorResponse(error);
                }
            };
            // groupId that is not decimal int text shows the error layout.
            // Round-tripping also normalizes the value, so "007" is sent as "7".
            try {
                final int id = Integer.parseInt(groupId);
                final HashMap<String, String> params = new HashMap<>();
                params.put("type", "group_id");
                params.put("group_id", String.valueOf(id));
                manager.fetchGroups(params, resultCallback, errorCallback, 1, 1);
            } catch (NumberFormatException e) {
                group = null;
                bindGroup(group);
            }
        } else {
            group = null;
            bindGroup(group);
        }

        // The name passed in the intent is shown while loading; bindGroup replaces it with the
        // fetched name on success.
        if (!PartnerUtils.isNullOrEmpty(groupName)) {
            binding.toolbarTitle.setText(groupName);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Fragmentが未破棄になっているので削除しておく
        final List<Fragment> lists = getSupportFragmentManager().getFragments();
        if (lists != null) {
            for (Fragment fragment : lists) {
                // Each fragment is removed in its own transaction, so a null entry in the list is
                // skipped without affecting the rest.
                if (fragment != null) {
                    final FragmentManager fragmentManager = getSupportFragmentManager();
                    final FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                }
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // PartnerOfficial独自メソッド
    // /////////////////////////////////////////////////////////////////////////

    /**
     * 確認ダイアログのクリック通知
     *
     * @param view 呼び出し元のViewクラス
     * @param dialogId 呼び出し元のダイアログID
     * @param which OKボタン(DialogInterface.BUTTON_POSITIVE)またはCANCELボタン(DialogInterface.BUTTON_NEGATIVE)
     */
    @Override
    public final void onButtonClicked(final View view, final DialogId dialogId, final int which) {
        // Only the leave-group confirmation is handled here; every other dialog falls through to
        // the base activity.
        switch (dialogId) {
        case GROUP_DETAIL_ACTIVITY_WITHDRAWAL:
            // The positive button starts the leave request; the negative button only records the
            // event; any other button value does nothing.
            if (DialogInterface.BUTTON_POSITIVE == which) {
                sendFragmentEvent("outgrpyes_btn");

                // 脱会処理の間、くるくるを表示
                progressContainer.setVisibility(View.VISIBLE);
                // The delete request carries errorListener, which hides the overlay on failure,
                // and a LeaveGroupCallback bound to this activity; the timeout policy is applied
                // before execute so that it covers the request.
                final GroupManager manager = new GroupManager(REQUEST_CODE);
                final LeaveGroupCallback resultListener = new LeaveGroupCallback(this);
                // groupId is sent as stored here, not as the normalized number that onResume uses
                // for the fetch.
                final DeleteMembersRequest request = new DeleteMembersRequest(errorListener, resultListener, groupId);
                RequestDispatcher.applyTimeoutPolicy(request);
                manager.execute(request);
            } else if (DialogInterface.BUTTON_NEGATIVE == which) {
                // Cancelling only reports the event to the fragment; no request is made and the
                // overlay stays hidden.
                sendFragmentEvent("outgrpno_btn");
            }
            break;
        default:
            // Keeps the base activity's handling for dialogs this screen does not own.
            super.onButtonClicked(view, dialogId, which);
            break;
        }
    }
}
