/*
 * Shows a stack of best-match profile cards that the user swipes left to skip or right to send a
 * nice, and leaves the screen once the list runs out. onCreateView binds the views, takes the
 * profile list from the best-match result held by ErrorParser and sets up the card stack layout
 * manager with CardStackListener. onViewCreated builds the adapter, makes the first profile
 * current and logs its page view. Each swipe reaches CardStackListener, which drops the top
 * profile, records it as viewed, moves currentProfile to the next one and, for a right swipe,
 * posts the nice. The fields profiles, currentProfile, animating, niced and displayMode are read
 * and written by the fragment, its listeners and CardAnimationListener, and niced is handed back
 * to the parent as a fragment result when the view is destroyed.
 */
package app.bestmatch;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import com.android.volley.ParseError;
import com.android.volley.Response;
import app.api.request.FavoriteRequest;
import app.api.request.LoadingRequest;
import app.api.request.RequestDispatcher;
import app.cardstack.CardStackEventListener;
import app.cardstack.SwipeDirection;
import app.cardstack.SwipeSetting;
import app.cardstack.setting.CardStackSetting;
import app.classification.AppPrefs2;
import app.core.CodeUtils;
import app.core.callback.FinishListener;
import app.crypto2.ViewFinder;
import app.databinding.PostCommentBinding;
import app.callback.ErrorCallback;
import app.handlers.ActivityClickListener2;
import app.handlers.ClickDispatcher;
import app.pageview.ClickTarget;
import app.pageview.FeedDetailPage;
import app.pageview.FeedProfileListPage;
import app.pageview.PageBase;
import app.recyclerview.MarginAnimation;
import app.error.ErrorParser;
import app.request.PostJsonVoidRequest;
import app.ui.profile.ProfileListAdapter;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.AutoMeasureCardStackLayoutManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.http.response.BestMatch;
import jp.co.weltalin.android.partnerofficial.view.cardstackview.ExtendCardStackLayoutManager;
import jp.co.weltalin.android.partnerofficial.view.cardstackview.ExtendCardStackView;
import jp.co.weltalin.android.partnerofficial.view.globalnav.BestMatchCardView;

import org.json.JSONException;
import org.json.JSONObject;

public class BestMatchFragment extends BaseFragment implements FinishListener, ProfileListAdapter.ProfileItemListener {
    /**
     * Extra height added to the top card's background height when onCardAppeared sizes the stack;
     * also passed to the MarginAnimation in animateCardOut.
     */
    public static final int STACK_HEIGHT_OFFSET = (int) androidx.activity.PartnerUtils.getDimenRes(2131165273);
    /**
     * Both offsets are read in the static block from the same dimension resource, so they are
     * equal.
     */
    public static final int ANIMATION_START_OFFSET;
    public static final int ANIMATION_END_OFFSET;

    public PostCommentBinding binding;
    public ViewGroup rootContainer;

    public ProfileListAdapter cardAdapter;
    public AutoMeasureCardStackLayoutManager layoutManager;
    public ExtendCardStackView cardStackView;
    public TextView countText;

    /**
     * True while the collapse in animateCardOut runs, which stops a second collapse from starting;
     * cleared at the end of that animation, at the end of CardAnimationListener's animation and on
     * every swipe.
     */
    public boolean animating;
    public MyProfile myProfile;

    public ErrorParser dataManager;

    /**
     * Taken from the best-match result in onCreateView; index 0 is the card on top, and each swipe
     * removes it.
     */
    public List<Profile> profiles;

    /**
     * Profile on top of the stack; after the last swipe it still holds the final profile, because
     * it is only moved forward while the list is non-empty.
     */
    public Profile currentProfile;

    /**
     * Set by the first right swipe and never reset until the view is created again; returned as
     * "isNiced" in onDestroyView.
     */
    public boolean niced;
    /**
     * 1 for the card stack; handleBack and logPageView treat 2 as the detail view.
     */
    public int displayMode;

    public Handler handler;

    // リクエストディスパッチャ
    public FavoriteRequest niceApi;
    public LoadingRequest profileApi;

    // スワイプ設定
    public SwipeSetting primarySwipeHelper;
    public SwipeSetting secondarySwipeHelper;
    public OnlyOncePageViewLog pageViewLog;

    /**
     * Built at field initialisation so the layout manager created in onCreateView can be given it.
     */
    public final CardStackListener cardStackListener = new CardStackListener(new CardStackHostImpl(this));

    /**
     * Always enabled, so it consumes every back press; while the "bestmatch_tutorial" child
     * fragment is present the press is taken and nothing else happens here.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (BestMatchFragment.this.getChildFragmentManager().findFragmentByTag("bestmatch_tutorial") == null) {
                BestMatchFragment.this.handleBack();
            }
        }
    };

    static {
        int dimenResId = 2131165858;
        ANIMATION_START_OFFSET = (int) androidx.activity.PartnerUtils.getDimenRes(dimenResId);
        ANIMATION_END_OFFSET = (int) androidx.activity.PartnerUtils.getDimenRes(dimenResId);
    }

    @Override
    public final void onFinished() {
        Profile profile = this.currentProfile;
        if (profile != null) {
            requestProfile(profile);
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager.findFragmentByTag("bestmatch_tutorial") != null) {
            childFragmentManager.popBackStackImmediate();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * In mode 2 back collapses the card and logs a page view instead of leaving; animateCardOut
     * sets displayMode to 1 unless a collapse is already running, so the logged page is usually
     * the list page. In any other mode the screen is left.
     */
    public final void handleBack() {
        if (this.displayMode == 2) {
            logButtonClick("back_btn");
            View topView = this.layoutManager.getTopView();
            BestMatchCardView bestMatchCardView = (BestMatchCardView) topView.findViewById(R.id.cardContent);
            bestMatchCardView.post(new androidx.activity.i_2(bestMatchCardView, 10));
            animateCardOut();
            logPageView(this.displayMode, this.profiles.size(), this.currentProfile);
            return;
        }
        showEmptyState(this.rootContainer);
    }

    /**
     * Leaves the best-match screen, when no card is left or the user goes back: it was added to
     * the back stack over container, so popping it shows what lies under it again.
     */
    public final void showEmptyState(ViewGroup container) {
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * Posts {"ppid": pid} through a LoadingRequest created on first use and kept for later calls;
     * replies go to a CodeUtils listener and failures to an ErrorCallback for this fragment. A
     * null profile sends nothing.
     */
    public final void requestProfile(Profile profile) {
        if (profile == null) {
            return;
        }

        if (this.profileApi == null) {
            getActivity();
            this.profileApi = new LoadingRequest(BaseActivity.REQUEST_CODE);
        }

        RequestDispatcher dispatcher = this.profileApi;
        String pid = profile.getPid();
        CodeUtils listener = new CodeUtils();
        ErrorCallback errorCallback = new ErrorCallback(this);
        try {
            JSONObject params = new JSONObject();
            params.put("ppid", pid);
            PostJsonVoidRequest request = new PostJsonVoidRequest(errorCallback, listener, params);
            // The timeout policy is applied before the request is handed to the dispatcher.
            RequestDispatcher.applyTimeoutPolicy(request);
            dispatcher.execute(request);
        } catch (JSONException e) {
            errorCallback.onErrorResponse(new ParseError(e));
        }
    }

    /**
     * Builds the detail page (mode 2) or list page record with the ppid and profileCount as
     * "resltpos", one numbered "subphoto" target per sub photo and fixed "next" and "nice_btn"
     * targets. Callers pass the list size, so with 5 profiles the first card logs "5" and after
     * one swipe the next logs "4"; a profile with 2 sub photos adds targets "1" and "2".
     */
    public final void logPageView(int displayMode, int profileCount, Profile profile) {
        if (profile == null) {
            return;
        }
        PageBase page;
        String pageViewId;
        if (displayMode == 2) {
            page = new FeedDetailPage();
            pageViewId = "2080507552";
        } else {
            page = new FeedProfileListPage();
            pageViewId = "2080507551";
        }
        page.putParam("ppid", profile.getPid());
        page.putParam("resltpos", String.valueOf(profileCount));
        List<ProfilePhoto> photos = profile.getSubPhotos();
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                page.addTarget(new ClickTarget("subphoto", String.valueOf(i + 1), "0"));
            }
        }
        page.addTarget(new ClickTarget("next", "_", "0"));
        page.addTarget(new ClickTarget("nice_btn", "_", "0"));
        trackPageView(page);
        finishLogging();
        // The NormalPageViewLog is sent only while resumed; the tracked page above is handled
        // whatever the state.
        if (isResumed()) {
            ErrorParser.sendPageView(new NormalPageViewLog(null, pageViewId));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered with this fragment as lifecycle owner, so the callback only acts while the
        // fragment is started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override // androidx.fragment.app.Fragment
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if ((transit != 0 && transit != FragmentTransaction.TRANSIT_FRAGMENT_OPEN) || !enter) {
            if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter) {
                return AnimationUtils.loadAnimation(getActivity(), jp.co.weltalin.android.partnerofficial.R.anim.fragment_fade_exit);
            }
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), jp.co.weltalin.android.partnerofficial.R.anim.fragment_fade_enter);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                if (!BestMatchFragment.this.isResumed()) {
                    return;
                }
                // The handler is created in onCreateView, which runs before this enter animation
                // can end; the runnable is delayed 300 ms and skipped if the fragment is no longer
                // resumed.
                BestMatchFragment.this.handler.postDelayed(new androidx.activity.h_2(BestMatchFragment.this, 9), 300L);
            }
        });
        return loadAnimation;
    }

    @Override
    @SuppressWarnings("All")
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(2131493018, container, false);
        int i = R.id.profile_list_header;
        ImageButton buttonCancel = (ImageButton) ViewFinder.findView(view, R.id.profile_list_header);
        if (buttonCancel != null) {
            i = R.id.profileListBody;
            ExtendCardStackView cardView = (ExtendCardStackView) ViewFinder.findView(view, R.id.profileListBody);
            if (cardView != null) {
                i = R.id.nico_dislike_button;
                ImageView Dislike = (ImageView) ViewFinder.findView(view, R.id.nico_dislike_button);
                if (Dislike != null) {
                    i = R.id.nico_like_button;
                    ImageView like = (ImageView) ViewFinder.findView(view, R.id.nico_like_button);
                    if (like != null) {
                        i = R.id.nico_buttons;
                        LinearLayout layout = (LinearLayout) ViewFinder.findView(view, R.id.nico_buttons);
                        if (layout != null) {
                            i = R.id.nico_empty_buttons;
                            FrameLayout frame = (FrameLayout) ViewFinder.findView(view, R.id.nico_empty_buttons);
                            if (frame != null) {
                                i = R.id.now_loading;
                                ProgressBar loader = (ProgressBar) ViewFinder.findView(view, R.id.now_loading);
                                if (loader != null) {
                                    i = R.id.countText;
                                    TextView textView = (TextView) ViewFinder.findView(view, R.id.countText);
                                    if (textView != null) {
                                        i = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewFinder.findView(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            this.binding = new PostCommentBinding(buttonCancel, cardView, Dislike, like, layout, loader, textView);
                                            this.cardStackView = cardView;
                                            this.countText = textView;
                                            buttonCancel.setOnClickListener(new ClickDispatcher(this, 24));
                                            this.binding.dislikeButton.setOnClickListener(new MultiActionClickListener(this, 0));
                                            this.binding.likeButton.setOnClickListener(new ActivityClickListener2(this, 29));
                                            this.rootContainer = container;
                                            this.dataManager = ErrorParser.getInstance();
                                            // When there is no best-match result, profiles stays
                                            // null and onViewCreated leaves the screen at once.
                                            BestMatch move = ErrorParser.getBestMatch(true);
                                            if (move != null) {
                                                this.profiles = move.getProfiles();
                                            }
                                            // Saved state wins over the arguments, so a recreated
                                            // fragment uses the profile stored in
                                            // onSaveInstanceState.
                                            Bundle stateBundle = bundle == null ? getArguments() : bundle;
                                            if (stateBundle != null) {
                                                this.myProfile = (MyProfile) stateBundle.getParcelable("my_profile");
                                            }
                                            this.layoutManager = new AutoMeasureCardStackLayoutManager(getContext(), this.cardStackListener);
                                            CardStackSetting settings = this.layoutManager.setting;
                                            settings.stackFrom = 1;
                                            settings.swipeableMethod = 1;
                                            // Three cards are drawn; with no translation step and
                                            // a scale step of 1.0, the cards behind are meant to
                                            // sit in the same place at the same size.
                                            settings.visibleCount = 3;
                                            settings.translationInterval = 0.0f;
                                            settings.scaleInterval = 1.0f;
                                            settings.canScrollHorizontal = true;
                                            settings.canScrollVertical = true;
                                            this.cardStackView.setLayoutManager(this.layoutManager);
                                            // These flags are reset each time the view is built,
                                            // so a rebuilt view starts in list mode with no nice
                                            // sent.
                                            this.animating = false;
                                            this.niced = false;
                                            this.displayMode = 1;
                                            // Handler() binds to the Looper of the thread that
                                            // creates the view, so the delayed enter runnable runs
                                            // there.
                                            this.handler = new Handler();
                                            this.pageViewLog = new OnlyOncePageViewLog(null, "2080507551");

                                            return view;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        // When the tutorial has been shown and a card is still on top, that card is recorded as
        // viewed and removed from the list before the view goes. The "isNiced" result is then
        // posted to the parent's fragment manager under "BestMatchFragment_RESULT".
        this.binding = null;
        if (AppPrefs2.isTutorialShown()) {
            Profile profile = this.currentProfile;
            if (profile != null) {
                if (!this.profiles.isEmpty()) {
                    ErrorParser.recordProfileViewed(profile);
                    this.profiles.remove(0);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNiced", this.niced);
        getParentFragmentManager().setFragmentResult("BestMatchFragment_RESULT", bundle);

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same log object is sent on every resume; a new one is made only when the view is
        // rebuilt.
        ErrorParser.sendPageView(this.pageViewLog);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Restored in onCreateView before the arguments are checked.
        bundle.putParcelable("my_profile", this.myProfile);
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // An absent or empty list leaves the screen before any adapter, request or page view is
        // set up.
        if (this.profiles == null || this.profiles.isEmpty()) {
            showEmptyState(this.rootContainer);
            return;
        }
        final int profileCount = this.profiles.size();
        this.cardAdapter = new ProfileListAdapter(getContext(), this.profiles, this);
        this.currentProfile = profiles.get(0);
        if (AppPrefs2.isTutorialShown()) {
            requestProfile(currentProfile);
        }

        // ビューのサイズが確定したらプロフィールリストのスクロール部分のサイズをコンテンツの高さと同じにする
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once, after the first layout: the adapter's minimum card height is the root
                // height less the button area, e.g. 1800 measured minus 150 gives 1650 px;
                // removing the listener keeps later layouts from resetting it.
                int buttonHeight = (int) androidx.activity.PartnerUtils.getDimenRes(2131165893);
                int height = view.getMeasuredHeight() - buttonHeight;
                cardAdapter.minHeight = height;
                cardAdapter.notifyDataSetChanged();
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Logged with the full count, since no card has been swiped yet.
        logPageView(this.displayMode, profileCount, currentProfile);
    }

    /**
     * Collapses the expanded card back into the stack. Swiping is re-enabled even when an
     * animation is already running, but the animation itself starts only once.
     */
    public final void animateCardOut() {
        layoutManager.setting.canScrollHorizontal = true;
        layoutManager.setting.canScrollVertical = true;
        if (animating) {
            return;
        }
        animating = true;
        displayMode = 1;
        View topView = this.layoutManager.getTopView();
        final BestMatchCardView card = topView.findViewById(R.id.cardContent);
        final View background = topView.findViewById(R.id.bestMatchBackground);
        final Animation animation = new MarginAnimation(background, 0, 0, 0, STACK_HEIGHT_OFFSET, ANIMATION_START_OFFSET, ANIMATION_END_OFFSET);
        animation.setDuration(250);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                if (card != null) {
                    // Touch on the card is unblocked again; CardAnimationListener blocks it when
                    // its own animation starts.
                    card.setBlockTouch(false);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The flag is cleared before the resumed check, so a paused fragment can still
                // start a later collapse.
                animating = false;
                if (!isResumed()) {
                    return;
                }
                Drawable drawable = androidx.activity.PartnerUtils.getDrawableRes(2131230829);
                background.setBackground(drawable);
                int offset = (int) androidx.activity.PartnerUtils.getDimenRes(2131165274);
                background.setPadding(offset, offset, offset, 0);
                background.clearAnimation();
            }
        });
        background.startAnimation(animation);
    }

    /**
     * Receives card stack events and reaches the fragment through the host given to its
     * constructor; rewind, cancel, drag and disappear are ignored.
     */
    public static final class CardStackListener implements CardStackEventListener {
        public CardStackListener(CardStackHostImpl host) {
            this.host = host;
        }

        public final CardStackHost host;

        @Override
        public void onCardAppeared() {
            CardStackHost card;

            if ((card = this.host) == null) {
                return;
            }

            // 先頭カードの背景の高さに合わせてカードスタックの高さを変更する
            CardStackHostImpl host = (CardStackHostImpl) card;

            if (host.fragment.isResumed()) {
                View view = host.fragment.layoutManager.getTopView();

                if (view != null) {
                    ViewGroup.LayoutParams params = host.fragment.cardStackView.getLayoutParams();
                    View background = view.findViewById(R.id.bestMatchBackground);

                    if (background != null) {
                        int height = background.getMeasuredHeight();

                        // 背景が付いている分すこし大きい
                        if (params.height != (height + STACK_HEIGHT_OFFSET)) {
                            params.height = height + STACK_HEIGHT_OFFSET;

                            host.fragment.cardStackView.setLayoutParams(params);
                        }
                    }
                }
            }
        }

        @Override
        public void onCardSwiped(SwipeDirection direction) {
            CardStackHost card;

            if ((card = this.host) == null) {
                return;
            }

            BestMatchFragment parent = ((CardStackHostImpl) card).fragment;
            // Cleared even when the fragment is not resumed, so a swipe always ends any pending
            // collapse state.
            parent.animating = false;

            if (!parent.isResumed()) {
                return;
            }

            final int count = parent.profiles.size();

            if (count == 0) {
                return;
            }

            if (direction == SwipeDirection.Left) {
                parent.logButtonClick("next");
            } else if (direction == SwipeDirection.Right) {
                parent.logButtonClick("nice_btn");
            }

            parent.countText.setText(androidx.activity.PartnerUtils.getFormattedString(2131820679, Integer.valueOf(count - 1)));
            // The swiped profile is kept before removal because the nice below needs its pid after
            // the list has moved on.
            final Profile swipeProfile = parent.profiles.get(0);
            parent.profiles.remove(0);
            ErrorParser.recordProfileViewed(swipeProfile);
            // The adapter is pointed at the list again before the refresh.
            parent.cardAdapter.profiles = parent.profiles;
            parent.cardAdapter.notifyDataSetChanged();

            if (parent.profiles.isEmpty()) {
                // 8 is View.GONE; with no card left the like and dislike buttons go away.
                parent.binding.buttonsLayout.setVisibility(8);
            } else {
                parent.currentProfile = parent.profiles.get(0);
                parent.requestProfile(parent.currentProfile);
                parent.logPageView(parent.displayMode, parent.profiles.size(), parent.currentProfile);
            }

            if (direction == SwipeDirection.Right) {
                parent.niced = true;

                // いいねAPIを叩く
                if (parent.niceApi == null) {
                    parent.getActivity();
                    parent.niceApi = new FavoriteRequest(BaseActivity.REQUEST_CODE);
                }

                parent.niceApi.postNice(new ErrorCallback(parent), new Response.Listener() {
                    @Override
                    public void onResponse(Object relation) {
                        // The card has already left the stack; the answer changes nothing on
                        // this screen.
                    }
                }, swipeProfile.getPid(), "1", null, "bestmatch");
            }

            // The empty check runs after the nice is posted, so swiping the last card right still
            // sends the nice before the screen is left.
            if (parent.profiles != null && parent.profiles.isEmpty()) {
                parent.binding.buttonsLayout.setVisibility(8);
                parent.binding.cancelButton.setVisibility(8);
                parent.showEmptyState(parent.rootContainer);

                return;
            }
        }

        @Override
        public void onCardRewound() {
        }

        @Override
        public void onCardCanceled() {
        }

        @Override
        public void onCardDragging() {
        }

        @Override
        public void onCardDisappeared() {
        }
    }

    /**
     * Only carries the fragment; CardStackListener casts its host back to this type to reach it.
     */
    static final class CardStackHostImpl implements CardStackHost {
        final BestMatchFragment fragment;

        CardStackHostImpl(BestMatchFragment fragment) {
            this.fragment = fragment;
        }
    }

    public interface CardStackHost {
    }
}
