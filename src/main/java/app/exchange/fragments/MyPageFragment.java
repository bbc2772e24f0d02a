/*
 * Shows the user's own page and reloads it on each resume. onCreateView inflates the binding,
 * wires every menu view to a listener and sets up a horizontal banner list. onResume creates a
 * fresh CompletionTracker, acquires a profile token and a banner token, then starts the profile
 * and banner requests, and each answer releases its token. refreshViews releases the profile token
 * only while profileRequest is non-null, then clears it, so repeated calls release it at most
 * once. Every view update first checks binding, because responses can arrive after onDestroyView
 * has cleared it.
 */
package app.exchange.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.PartnerUtils;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.List;

import app.api.request.CoinRequest;
import app.api.request.GroupPageLoader;
import app.api.request.NiceRestApi;
import app.api.request.ProfileApi;
import app.api.request.PurchaseStatusRequest;
import app.bestmatch.BaseFragment;
import app.classification.CompletionTracker;
import app.common.ui.NotificationBadge;
import app.databinding.FragmentMyPageBinding;
import app.image.ImageLoader;
import app.pageview.PageBase;
import app.photo.ResourceUtils;
import app.recyclerview.BannerAdapter;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.PhotoRequestedToMeActivity;
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;

/**
 * The my page tab: the own profile card, the purchase status, the coin and like counts, banners
 * and the menu. Two tokens (profile, banners) come from a CompletionTracker whose onEmpty task
 * logs the page view.
 */
public class MyPageFragment extends BaseFragment implements BannerAdapter.BannerHost {
    public static final int defaultFlag = 0;
    public FragmentMyPageBinding binding;
    public MyProfile profile;
    public List<BannerPosition> bannerPositions;
    public BannerAdapter bannerAdapter;
    /** The profile request in flight for the tracker; null once its token is released. */
    public ProfileApi profileRequest;
    public CoinRequest coinRequest;
    public NiceRestApi niceRestApi;
    public PurchaseStatusRequest purchaseStatusRequest;
    public GroupPageLoader bannerRequest;
    public CompletionTracker completionTracker;
    public CompletionTracker.Token profileTask;
    public CompletionTracker.Token bannerTask;
    /**
     * Each callback is created once per fragment instance and holds this fragment, so every
     * request made during the fragment's life reuses the same objects.
     */
    public final CoinCountCallback coinSuccessCallback = new CoinCountCallback(this);
    public final CoinEmptyCallback coinErrorCallback = new CoinEmptyCallback(this, this);
    public final NiceCountCallback niceSuccessCallback = new NiceCountCallback(this);
    public final NiceEmptyCallback niceErrorCallback = new NiceEmptyCallback(this, this);
    public final PurchaseStatusCallback purchaseSuccessCallback = new PurchaseStatusCallback(this);
    public final RefreshFallbackCallback purchaseErrorCallback = new RefreshFallbackCallback(this, this);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = FragmentMyPageBinding.inflate(layoutInflater, viewGroup, false);
        binding.profileCard.setOnClickListener(new MemberMenuClickListener(this, 0));
        binding.favoriteMenu.setOnClickListener(new MemberMenuClickListener(this, 1));
        binding.helpMenu.setOnClickListener(new MemberMenuClickListener(this, 2));
        binding.infoMenu.setOnClickListener(new InfoMenuClickListener(this, 0));
        binding.profileEditMenu.setOnClickListener(new InfoMenuClickListener(this, 1));
        binding.footprintMenu.setOnClickListener(new InfoMenuClickListener(this, 2));
        binding.purchaseStatus.root.setOnClickListener(new InfoMenuClickListener(this, 3));
        binding.coinText.setOnClickListener(new MyPageMenuClickListener(this, 0));
        binding.settingMenu.setOnClickListener(new MyPageMenuClickListener(this, 1));
        binding.niceMenu.setOnClickListener(new MyPageMenuClickListener(this, 2));
        binding.niceText.setOnClickListener(new MyPageMenuClickListener(this, 3));
        binding.photoRequestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                trackClick("photorq");
                startActivity(new Intent(getActivity(), PhotoRequestedToMeActivity.class));
            }
        });
        bannerAdapter = new BannerAdapter(this);
        // 0 is the horizontal orientation and false keeps the layout unreversed, so banners scroll
        // sideways in order.
        binding.bannerList.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        binding.bannerList.setAdapter(bannerAdapter);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets late network answers detect the lost view; showBanners,
        // refreshViews, refreshFallback, setCoinText and setNiceText all return early or skip
        // writing when it is null.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume reloads the page; the page view is logged once the profile and the banners
        // have both answered.
        CompletionTracker tracker = new CompletionTracker();
        this.completionTracker = tracker;
        this.profileTask = tracker.acquire();
        this.bannerTask = tracker.acquire();
        tracker.onEmpty = new MyPageViewLogger(this);
        // The photo request row is shown only when a photo request notification is unread, and
        // hidden otherwise.
        binding.photoRequestView.setVisibility(NotificationBadge.hasUnread(
                Collections.singletonList(NotificationBadge.NotificationType.PHOTO_REQUEST)) ? View.VISIBLE : View.GONE);
        // profileRequest is assigned before the load starts, so refreshViews finds it non-null and
        // releases the profile token.
        this.profileRequest = new ProfileApi(BaseActivity.REQUEST_CODE);
        this.profileRequest.loadProfile(new MyPageProfileCallback(this), new MyPageFragmentObserver(this, this));
        loadBanners();
    }

    /** Reloads the profile when the tab is selected again, outside the page view count. */
    @Override
    public final void loadData() {
        // This request is not stored in profileRequest and uses a different error callback, so
        // refreshViews, if it is reached from here, releases no token.
        new ProfileApi(BaseActivity.REQUEST_CODE).loadProfile(new MyPageProfileCallback(this), new ProfileErrorCallback(this, this));
    }

    public final void loadBanners() {
        // The loader is created on the first call and reused on later resumes.
        if (bannerRequest == null) {
            bannerRequest = new GroupPageLoader(BaseActivity.REQUEST_CODE);
        }
        // The tracker and token are captured when the request is sent. An answer to a request from
        // an earlier resume therefore releases its token on the old tracker and leaves the current
        // one untouched.
        final CompletionTracker tracker = this.completionTracker;
        final CompletionTracker.Token token = this.bannerTask;
        bannerRequest.fetchGroupPage(new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // On error the banner data is dropped, so the list hides; the token is still
                // released, so a failed banner load does not hold back the page view.
                bannerPositions = null;
                showBanners();
                tracker.release(token);
            }
        }, new Response.Listener() {
            @Override
            public final void onResponse(Object result) {
                bannerPositions = (List<BannerPosition>) result;
                showBanners();
                tracker.release(token);
            }
        }, "top", "mypage");
    }

    /** Shows the banners of the first position; with none the list is hidden. */
    public final void showBanners() {
        if (binding == null) {
            return;
        }
        // The adapter's list is cleared first, so banners from a previous load never stay on
        // screen. For example, positions [null, X] leave it empty.
        bannerAdapter.banners.clear();
        if (bannerPositions != null && !bannerPositions.isEmpty() && bannerPositions.get(0) != null) {
            bannerAdapter.banners.addAll(bannerPositions.get(0).getBanners());
        }
        bannerAdapter.notifyDataSetChanged();
        // An empty adapter hides the whole list instead of showing a blank strip.
        binding.bannerList.setVisibility(bannerAdapter.banners.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static void refreshProfile(MyPageFragment fragment, MyProfile profile) {
        fragment.profile = profile;
        refreshViews(fragment);
    }

    /**
     * Shows the profile card from the held profile (a dash for each text without one) and releases
     * the profile token if the tracked request has not released it yet.
     */
    public static void refreshViews(MyPageFragment fragment) {
        // The token is released before the binding check, so the tracker can still empty after the
        // view is gone. Nulling profileRequest first turns any later call into a no-op for the
        // token. Before the first onResume the tracker is null and nothing is released.
        if (fragment.completionTracker != null && fragment.profileRequest != null) {
            fragment.profileRequest = null;
            fragment.completionTracker.release(fragment.profileTask);
        }
        FragmentMyPageBinding binding = fragment.binding;
        if (binding == null) {
            return;
        }
        MyProfile profile = fragment.profile;
        // With no profile, every text shows a dash and the photo is cleared, then the method
        // returns.
        if (profile == null) {
            binding.nicknameText.setText("―");
            binding.ageText.setText("―");
            binding.completionText.setText("―");
            binding.mainPhoto.setImageDrawable(null);
            return;
        }
        binding.nicknameText.setText(profile.getNickName() != null ? profile.getNickName().getValue() : "―");
        // Age and completion rate are formatted through string resources.
        binding.ageText.setText(PartnerUtils.getFormattedString(2131820978, Integer.valueOf(profile.getAge())));
        binding.completionText.setText(PartnerUtils.getFormattedString(2131820992, Integer.valueOf(profile.getCompletionRate())));
        // The gender-based default avatar is passed to the image loader as its fallback and is
        // also shown directly when there is no photo URL.
        int avatar = ResourceUtils.defaultAvatar(profile.getGender(), 1);
        ProfilePhoto photo = profile.getMainPhoto();
        // A photo URL is loaded only when it is non-null and non-empty. Otherwise the avatar
        // drawable is set without a network request.
        if (photo != null && !PartnerUtils.isNullOrEmpty(photo.getUrl())) {
            ImageLoader.withFragment(fragment).loadUrl(binding.mainPhoto, photo.getUrl(), null, avatar);
        } else {
            binding.mainPhoto.setImageDrawable(PartnerUtils.getDrawableRes(avatar));
        }
    }

    /** The purchase status could not be loaded: the card keeps its title and shows a dash. */
    public final void refreshFallback() {
        if (binding == null) {
            return;
        }
        // The title is set again from its resource, so the card reads the same after any earlier
        // status text.
        binding.purchaseStatus.titleText.setText(2131821399);
        binding.purchaseStatus.statusText.setText("―");
    }

    public final void setCoinText(String text) {
        if (binding != null) {
            binding.coinText.setText(text);
        }
    }

    public final void setNiceText(String text) {
        if (binding != null) {
            binding.niceText.setText(text);
        }
    }

    /** Sets the page, with the targets gathered for it, to be logged. */
    public final void logPage(PageBase page) {
        setPage(page);
    }

    /** Logs the view of the page set by logPage. */
    public final void onPageReady() {
        initPage();
    }
}
