/*
 * Shows the users returned by the "nicetome" relation request as a swipeable card stack.
 * onCreateView binds the layout and click listeners, and onActivityCreated builds the callbacks,
 * layout manager and adapter. Each onResume hides the cards, shows the progress bar and calls
 * loadProfiles, which waits for both the user's own profile and the age verification before
 * requesting the list. Callbacks in this package then call loadMoreIfNeeded to fetch more when few
 * cards remain. While resumed, the fragment observes the shared EventObservable to move the side
 * buttons and refresh the top card's photo request state, and sendNiceToMeLog builds the page view
 * log from the top card.
 */
package app.bestmatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import androidx.activity.PartnerUtils;
import app.callback.ErrorCallback;
import app.api.request.AgeVerifyRepository;
import app.api.request.FavoriteRequest;
import app.api.request.ProfileApi;
import app.api.request.SettingsApi;
import app.cardstack.SwipeDirection;
import app.cardstack.SwipeSetting;
import app.cardstack.setting.CardStackSetting;
import app.classification.CompletionTracker;
import app.classification.EventObservable;
import app.common.ui.NotificationBadge;
import app.common.ui.ProfileHelper;
import app.crypto2.ViewFinder;
import app.databinding.CardStackBinding;
import app.dialog.RequestStatusDialog;
import app.dialog.TextDialogFragment;
import app.error.ErrorParser;
import app.messages.PidListAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.pageview.ClickTarget;
import app.pageview.NiceToMePage;
import app.pageview.PageBase;
import app.photo.AnimationHelper;
import app.request.GetRelationRequest;
import app.tracking.AppUtils;
import app.ui.link.LinkAction;
import loading.LoadingLayoutBinding;
import app.viewbinding.ProgressBinding;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.AutoMeasureCardStackLayoutManager;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.view.cardstackview.ExtendCardStackLayoutManager;
import jp.co.weltalin.android.partnerofficial.view.cardstackview.ExtendCardStackView;
import jp.co.weltalin.android.partnerofficial.view.exchange.detail.CardNiceToMeView;

/**
 * Tab that shows the users who sent a "nice" to the current user as a card stack.
 */
public class NiceToMeFragment extends LinkAction implements Observer {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set in onCreateView and set to null in onDestroyView. Helpers that read it, such as
     * loadMoreIfNeeded, assume the view exists, which is why the callbacks in this package check
     * isResumed first.
     */
    public CardStackBinding binding;
    public PidListAdapter adapter;
    /**
     * Its state.topPosition is the adapter index of the card on top; hasCurrentProfile,
     * loadMoreIfNeeded, update and sendNiceToMeLog all read it against the adapter.
     */
    public AutoMeasureCardStackLayoutManager layoutManager;
    /**
     * Set to true when animateSwipeDown starts a programmatic swipe.
     */
    public boolean swiping;
    public AnimationListener cardListener;
    public ScrollView scrollView;
    /**
     * Lets refreshNiceToMe have only one unread check pending: it is set before the request is
     * sent, and NiceRequestErrorHandler clears it when the request fails.
     */
    public boolean requestSent;
    /**
     * Records which way update() last animated the side buttons, so repeated events with the same
     * visibility do not replay the animation; hideCards resets it to false.
     */
    public boolean buttonsHidden;
    public RelationListCallback relationListCallback;
    public LoadFinishedCallback loadFinishedCallback;
    public NiceResultCallback niceResultCallback;
    public RelationErrorListener errorListener;
    public NiceStatusListener niceStatusListener;
    public SearchResultCallback searchResultCallback;
    public NiceToMeCardListener adapterListener;
    /**
     * Set by loadMoreIfNeeded once a list request is sent; while it stays true, loadMoreIfNeeded
     * requests nothing further.
     */
    public boolean loadingMore;
    /** Set once the tab has been entered: from then on each loaded list sends its page log at once. */
    public boolean refreshing;
    public SettingsApi dataHolder;
    public CompletionTracker refreshHandler;
    /**
     * refreshNiceToMe releases this token on refreshHandler whenever both are non-null.
     */
    public CompletionTracker.Token refreshToken;
    /**
     * Created lazily by requestNiceToMe or refreshNiceToMe with the shared
     * BaseActivity.REQUEST_CODE tag, then reused for every later request.
     */
    public FavoriteRequest apiClient;
    public MyProfile myProfile;
    public AgeVerify ageVerify;
    /**
     * Computed in loadProfiles from myProfile and ageVerify; the same value decides whether the
     * adapter's cards are editable.
     */
    public boolean canUseNiceToMe;
    public RelativeLayout loadingLayout;

    public ExtendCardStackView cardStackView;
    public ImageButton leftButton;
    public ImageButton rightButton;

    public SwipeSetting swipeLeftAnimation;
    public SwipeSetting swipeRightAnimation;
    /**
     * Only the downward setting is built in the shown code, lazily on first use by
     * animateSwipeDown and reused afterwards.
     */
    public SwipeSetting swipeDownAnimation;

    @Override
    public final void perform() {
        sendClickLog("message");
    }

    /**
     * Example: with 20 cards and topPosition 15, 5 are left, so a request goes out; at topPosition
     * 14, 6 are left and nothing happens. When no valid top card remains, the progress bar is
     * shown and the cards are hidden until the next list arrives.
     */
    public static void loadMoreIfNeeded(NiceToMeFragment fragment) {
        // Fetch the next page once five or fewer cards are left.
        if (!fragment.loadingMore
                && fragment.adapter.getItemCount() - fragment.layoutManager.state.topPosition <= 5) {
            if (!fragment.hasCurrentProfile()) {
                ((ProgressBar) ((ProgressBinding) fragment.binding.toolbar).payload).setVisibility(View.VISIBLE);
                fragment.hideCards();
            }
            fragment.requestNiceToMe();
            // Set only after the request call, so any later call in this state returns at the
            // loadingMore check without sending again.
            fragment.loadingMore = true;
        }
    }

    /**
     * Sends the profile request and the age verification request side by side and joins them with
     * a CompletionTracker: one token is acquired per request, and onEmpty runs once both are
     * released. Each error path also releases its token after setting its value to null, so a
     * failure in either request still leads to requestNiceToMe, with ProfileHelper.isVisible
     * deciding from whatever arrived.
     */
    public final void loadProfiles() {
        final CompletionTracker handler = new CompletionTracker();
        final CompletionTracker.Token profileToken = handler.acquire();
        final CompletionTracker.Token ageToken = handler.acquire();
        // Runs once both the profile and the age verification have been answered.
        handler.onEmpty = new Runnable() {
            @Override
            public void run() {
                canUseNiceToMe = ProfileHelper.isVisible(myProfile, ageVerify);
                adapter.editable = canUseNiceToMe;
                requestNiceToMe();
            }
        };
        // Both requests are tagged with the shared static BaseActivity.REQUEST_CODE.
        getActivity();
        int tag = BaseActivity.REQUEST_CODE;
        new ProfileApi(tag).loadProfile(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                myProfile = (MyProfile) o;
                // Broadcasts the loaded profile to EventObservable observers, this fragment among
                // them while resumed; update() has no branch for this event id and so ignores it.
                ViewFinder.getEventObservable().notifyEvent(2131361822, myProfile);
                handler.release(profileToken);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                myProfile = null;
                handler.release(profileToken);
            }
        });
        getActivity();
        new AgeVerifyRepository(tag).getAgeVerifyOrFetch(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                ageVerify = (AgeVerify) o;
                handler.release(ageToken);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ageVerify = null;
                handler.release(ageToken);
            }
        });
    }

    /**
     * Hides the stack, the footer divider and the detail button but leaves the side image buttons
     * as they are. buttonsHidden is reset here so that the next HIDE event in update() animates
     * the buttons again.
     */
    public final void hideCards() {
        cardStackView.setVisibility(View.GONE);
        ((RelativeLayout) binding.footerDivider).setVisibility(View.GONE);
        ((Button) binding.detailText).setVisibility(View.GONE);
        buttonsHidden = false;
    }

    /**
     * Returns true only when the top position lies inside the adapter and a pid exists there. For
     * example, with 3 items, topPosition 3 (one past the last card) or -1 both give false, as does
     * an empty adapter.
     */
    public final boolean hasCurrentProfile() {
        int position = layoutManager.state.topPosition;
        int count = adapter.getItemCount();
        if (count == 0) return false;
        if (position < 0 || position >= count) return false;
        return adapter.getPid(position) != null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_du_0, container, false);
        // Look up every required view; the first missing one is reported below.
        int id = 2131296438;
        Button button = (Button) ViewFinder.findChildViewById(view, 2131296438);
        if (button != null) {
            id = 2131296439;
            Button button1 = (Button) ViewFinder.findChildViewById(view, 2131296439);
            if (button1 != null) {
                id = 2131296440;
                Button button2 = (Button) ViewFinder.findChildViewById(view, 2131296440);
                if (button2 != null) {
                    id = 2131296476;
                    Button button3 = (Button) ViewFinder.findChildViewById(view, 2131296476);
                    if (button3 != null) {
                        id = 2131296509;
                        ExtendCardStackView stackView = (ExtendCardStackView) ViewFinder.findChildViewById(view, 2131296509);
                        if (stackView != null) {
                            id = 2131296730;
                            ImageButton leftImageButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296730);
                            if (leftImageButton != null) {
                                id = 2131296731;
                                ImageButton rightImageButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296731);
                                if (rightImageButton != null) {
                                    id = 2131296743;
                                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, 2131296743);
                                    if (imageView != null) {
                                        id = 2131296865;
                                        RelativeLayout layout = (RelativeLayout) ViewFinder.findChildViewById(view, 2131296865);
                                        if (layout != null) {
                                            id = 2131296931;
                                            RelativeLayout layout1 = (RelativeLayout) ViewFinder.findChildViewById(view, 2131296931);
                                            if (layout1 != null) {
                                                id = 2131296978;
                                                View loadingView = ViewFinder.findChildViewById(view, 2131296978);
                                                if (loadingView != null) {
                                                    // The loading view gets its own binding, whose root
                                                    // later becomes loadingLayout.
                                                    LoadingLayoutBinding loadingLayoutBinding = new LoadingLayoutBinding((RelativeLayout) loadingView);
                                                    id = 2131297032;
                                                    LinearLayout layout2 = (LinearLayout) ViewFinder.findChildViewById(view, 2131297032);
                                                    if (layout2 != null) {
                                                        id = 2131297033;
                                                        LinearLayout layout3 = (LinearLayout) ViewFinder.findChildViewById(view, 2131297033);
                                                        if (layout3 != null) {
                                                            id = 2131297249;
                                                            ScrollView scroll = (ScrollView) ViewFinder.findChildViewById(view, 2131297249);
                                                            if (scroll != null) {
                                                                id = 2131297683;
                                                                TextView textView = (TextView) ViewFinder.findChildViewById(view, 2131297683);
                                                                if (textView != null) {
                                                                    id = 2131297810;
                                                                    View progressView = ViewFinder.findChildViewById(view, 2131297810);
                                                                    if (progressView != null) {
                                                                        ProgressBar bar = (ProgressBar) progressView;
                                                                        // The progress bar is passed as both the root and
                                                                        // the payload of its binding; the toolbar.payload
                                                                        // casts elsewhere in this package read it back as a
                                                                        // ProgressBar.
                                                                        ProgressBinding progressBinding = new ProgressBinding(bar, bar);
                                                                        binding = new CardStackBinding((RelativeLayout) view,
                                                                                button, button1, button2, button3,
                                                                                stackView, leftImageButton, rightImageButton,
                                                                                imageView, layout, layout1, loadingLayoutBinding,
                                                                                layout2, layout3, scroll, textView, progressBinding);
                                                                        scrollView = scroll;
                                                                        cardStackView = stackView;
                                                                        leftButton = leftImageButton;
                                                                        rightButton = rightImageButton;
                                                                        loadingLayout = (RelativeLayout) loadingLayoutBinding.root;
                                                                        // The side image buttons and the text buttons share
                                                                        // listener classes: the image buttons get index 0
                                                                        // and the matching text buttons get index 1.
                                                                        leftButton.setOnClickListener(new ExchangeSkipClickListener(this, 0));
                                                                        rightButton.setOnClickListener(new ProfileActionClickListener(this, 0));
                                                                        ((Button) binding.detailText).setOnClickListener(new RestButtonClickListener(this, 0));
                                                                        ((Button) binding.titleText).setOnClickListener(new ExchangeSkipClickListener(this, 1));
                                                                        ((Button) binding.subtitleText).setOnClickListener(new ProfileActionClickListener(this, 1));
                                                                        ((Button) binding.infoText).setOnClickListener(new RestButtonClickListener(this, 1));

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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the numeric id into its
        // resource name for the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        relationListCallback = new RelationListCallback(this);
        loadFinishedCallback = new LoadFinishedCallback(this);
        niceResultCallback = new NiceResultCallback(this);
        errorListener = new RelationErrorListener(this);
        niceStatusListener = new NiceStatusListener(this);
        searchResultCallback = new SearchResultCallback(this, this);
        adapterListener = new NiceToMeCardListener(this);
        // cardListener must exist before the layout manager, which receives it at construction;
        // cardStackView must already have been bound by onCreateView.
        cardListener = new AnimationListener(this);
        AutoMeasureCardStackLayoutManager manager = new AutoMeasureCardStackLayoutManager(getContext(), cardListener);
        layoutManager = manager;
        CardStackSetting setting = manager.setting;
        setting.swipeableMethod = 2;
        setting.stackFrom = 1;
        setting.visibleCount = 2;
        setting.translationInterval = 0.0f;
        setting.scaleInterval = 1.0f;
        manager.setting.maxDegree = -20.0f;
        ExtendCardStackLayoutManager stackManager = layoutManager;
        CardStackSetting config = stackManager.setting;
        config.canScrollHorizontal = false;
        config.canScrollVertical = false;
        cardStackView.setLayoutManager(stackManager);
        // The adapter is created here rather than in onCreateView, so requestNiceToMe and every
        // method that reads adapter must run after this point, as onResume does.
        adapter = new PidListAdapter(getContext());
        adapter.userActionListener = adapterListener;
        cardStackView.setAdapter(adapter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The observer is added in onResume and removed here, so update() only ever runs while the
        // fragment is resumed.
        ViewFinder.getEventObservable().deleteObserver(this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this, nothing may touch binding until onCreateView runs again.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ViewFinder.getEventObservable().addObserver(this);
        // Every resume resets the screen to a loading state and reloads from scratch: the cards
        // and scroll view are hidden, the progress bar is shown, and loadProfiles starts the
        // profile and list requests.
        hideCards();
        scrollView.setVisibility(View.GONE);
        ((ProgressBar) ((ProgressBinding) binding.toolbar).payload).setVisibility(View.VISIBLE);
        loadProfiles();
    }

    /**
     * Fetches the nice-to-me list through the shared apiClient. Both callbacks come from
     * onActivityCreated, so this must not be called before that method has run.
     */
    public final void requestNiceToMe() {
        if (apiClient == null) {
            getActivity();
            apiClient = new FavoriteRequest(BaseActivity.REQUEST_CODE);
        }
        apiClient.sendFavoriteRequest(loadFinishedCallback, relationListCallback, "nicetome", GetRelationRequest.buildSearchParams("", "1", "0", 32, "1"));
    }

    @Override
    public final void refreshNiceToMe() {
        // Marks the tab as entered and releases any pending refresh token. Then, only when the
        // NICE_TO_ME badge has unread items and no check is already pending, it sends a separate
        // nice-to-me request with its own parameters. Results go to ResultFlagCallback and
        // failures to NiceRequestErrorHandler, which clears requestSent again.
        this.refreshing = true;

        if (this.refreshHandler != null) {
            CompletionTracker.Token token = refreshToken;
            if (token != null) {
                this.refreshHandler.release(token);
            }
        }

        List<NotificationBadge.NotificationType> types = new ArrayList<>();
        types.add(NotificationBadge.NotificationType.NICE_TO_ME);
        if (NotificationBadge.hasUnread(types)) {
            if (requestSent) {
                return;
            }
            requestSent = true;
            if (apiClient == null) {
                getActivity();
                apiClient = new FavoriteRequest(BaseActivity.REQUEST_CODE);
            }
            FavoriteRequest request = this.apiClient;
            ResultFlagCallback callback = new ResultFlagCallback(this);
            NiceRequestErrorHandler handler = new NiceRequestErrorHandler(this, this);
            HashMap str = GetRelationRequest.buildSearchParams("", "9", "1", 1, "0");
            request.sendFavoriteRequest(handler, callback, "nicetome", str);
        }
    }

    @Override
    public final void update(Observable observable, Object arg) {
        if (observable instanceof EventObservable) {
            int event = ((EventObservable) observable).eventId;
            if (event == 2131361808) {
                // The card asked to hide or show the side buttons.
                CardNiceToMeView.ButtonVisibility visibility = (CardNiceToMeView.ButtonVisibility) arg;
                if (CardNiceToMeView.ButtonVisibility.HIDE == visibility) {
                    if (!this.buttonsHidden) {
                        // On HIDE, each button moves from one width off-screen back to its own
                        // place over 300 ms and keeps its end state. The buttonsHidden check keeps
                        // repeated HIDE events from replaying this.
                        TranslateAnimation leftAnimation = new TranslateAnimation(-leftButton.getWidth(), 0, 0, 0);
                        leftAnimation.setDuration(300L);
                        leftAnimation.setFillAfter(true);
                        leftButton.startAnimation(leftAnimation);
                        TranslateAnimation rightAnimation = new TranslateAnimation(rightButton.getWidth(), 0, 0, 0);
                        rightAnimation.setDuration(300L);
                        rightAnimation.setFillAfter(true);
                        rightButton.startAnimation(rightAnimation);
                        buttonsHidden = true;
                    }

                    ((Button) binding.detailText).setVisibility(View.GONE);
                } else if (CardNiceToMeView.ButtonVisibility.SHOW == visibility) {
                    if (this.buttonsHidden) {
                        // Each button moves one width outward: the left one toward negative x and
                        // the right one toward positive x.
                        AnimationHelper.slideOutAndHide(leftButton, -leftButton.getWidth());
                        AnimationHelper.slideOutAndHide(rightButton, rightButton.getWidth());
                        buttonsHidden = false;
                    }
                    ((Button) binding.detailText).setVisibility(View.VISIBLE);
                }
            } else if (event == 2131361810 && arg instanceof Bundle) {
                // A relation was updated; refresh the top card with it.
                Bundle bundle = (Bundle) arg;
                PutRelation relation = RequestStatusDialog.getPutRelation(bundle);
                Integer index = RequestStatusDialog.getIndex(bundle);
                if (relation != null && index != null) {
                    // The profile object held by the adapter is changed in place, so the card
                    // keeps the new timestamps when it is redrawn later; the visible view is
                    // refreshed only if it is a CardNiceToMeView.
                    Pid pid = this.adapter.getPid(this.layoutManager.state.topPosition);
                    if (pid != null && pid.getProfile() != null) {
                        Profile profile = pid.getProfile();
                        profile.setPhRequestingMainCreatedAt(relation.getPhRequestMainCreatedAt());
                        profile.setPhRequestingSubCreatedAt(relation.getPhRequestSubCreatedAt());
                        View view = this.layoutManager.getTopView();
                        if (view != null && view instanceof CardNiceToMeView) {
                            CardNiceToMeView cardView = (CardNiceToMeView) view;
                            cardView.updateSelfRequestButton(profile, false);
                            cardView.setSubPhotoRequestButton(profile);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the error dialog under the tag "error_nice_dialog" in the fragment's child manager,
     * with a close button and a null third text.
     */
    public static void showErrorDialog(NiceToMeFragment fragment, String message) {
        (TextDialogFragment.newInstance(DialogId.EXCHANGE_NICE_TO_ME_TAB_FRAGMENT_ERROR, PartnerUtils.getStringRes(R.string.error), message, (String) null, PartnerUtils.getStringRes(R.string.close))).show(fragment.getChildFragmentManager(), "error_nice_dialog");
    }

    /**
     * Swipes the top card downward in code. The bottom swipe setting is built once with a
     * DecelerateInterpolator and installed on the manager before swipe(), so this swipe uses it in
     * place of whatever setting was there before.
     */
    public static void animateSwipeDown(NiceToMeFragment fragment) {
        fragment.swiping = true;
        ExtendCardStackLayoutManager manager = fragment.layoutManager;
        SwipeSetting swipeSetting;
        if (fragment.swipeDownAnimation == null) {
            fragment.swipeDownAnimation = new SwipeSetting(SwipeDirection.Bottom, 2, new DecelerateInterpolator());
        }
        swipeSetting = fragment.swipeDownAnimation;
        manager.setting.swipeAnimationSetting = swipeSetting;
        fragment.cardStackView.swipe();
    }

    /**
     * Builds a NiceToMePage from the current screen state, adding click targets that depend on
     * whether a top card exists and on the user's own profile. The page is initialised only after
     * every target has been added, and a "nice_to_me" page view is sent last.
     */
    public final void sendNiceToMeLog() {
        PageBase page = new NiceToMePage();
        setPage(page);
        if (hasCurrentProfile()) {
            Pid pid = adapter.getPid(layoutManager.state.topPosition);
            if (pid != null) {
                HashMap<String, String> map = new HashMap<>();
                // nicemsg is added only for a non-empty message, so cards without one carry no
                // nicemsg key at all.
                if (!PartnerUtils.isNullOrEmpty(pid.getMessage())) {
                    map.put("nicemsg", "1");
                }

                Date date = ViewFinder.parseDate(pid.getTime());
                // A time that fails to parse is stored as null rather than left out, so the
                // nicetime key is always present.
                String timeStr = date == null ? null : ViewFinder.formatDate(date, "yyyy/MM/dd HH:mm:ss");
                map.put("nicetime", timeStr);

                // The four targets share this one map instance, so nicemsg and nicetime go with
                // each of them.
                ClickTarget view = new ClickTarget("profile", "photo", "0", map);
                page.addTarget(view);
                ClickTarget target = new ClickTarget("profile", "thank", "0", map);
                page.addTarget(target);
                ClickTarget target2 = new ClickTarget("profile", "skip", "0", map);
                page.addTarget(target2);
                ClickTarget target3 = new ClickTarget("show_prf", "_", "0", map);
                page.addTarget(target3);

                Profile profile = pid.getProfile();
                if (profile != null) {
                    // The photo request target is added only when there is no main photo URL and
                    // no block status. rqdone depends on getPhRequestingMainCreatedAt.
                    if (!AppUtils.hasPhotoUrl(profile.getMainPhoto()) && profile.getBlockStatus() == null) {
                        ClickTarget target4 = new ClickTarget("mphotorq", "_", "0");
                        if (!PartnerUtils.isNullOrEmpty(profile.getPhRequestingMainCreatedAt())) {
                            target4.addParam("rqdone", "1");
                        }
                        page.addTarget(target4);
                    }
                }

            }
        } else {
            // With no card on top, rest_btn is added only when myProfile is loaded, the isOne
            // gender check passes and hasUnsetFlags is true.
            MyProfile profile = myProfile;
            if (profile != null) {
                if (AppUtils.isOne(profile.getGender())) {
                    if (ProfileHelper.hasUnsetFlags(profile)) {
                        page.addTarget(new ClickTarget("rest_btn", "_", "0"));
                    }
                }
            }
        }

        // Runs in both branches: it adds chgsrch when hasUnsetFlags is true and srchtome
        // otherwise, and adds neither when myProfile is null or isTwoFlag is true for its gender.
        MyProfile profile = myProfile;
        if (profile != null) {
            if (!AppUtils.isTwoFlag(profile.getGender())) {
                if (ProfileHelper.hasUnsetFlags(profile)) {
                    page.addTarget(new ClickTarget("chgsrch", "_", "0"));
                } else {
                    page.addTarget(new ClickTarget("srchtome", "_", "0"));
                }
            }
        }
        initPage();
        ErrorParser.sendPageView(new NormalPageViewLog("nice_to_me", "2080489443"));
    }

}
