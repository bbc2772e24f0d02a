/*
 * Shows a paged carousel of banners with one radio-button indicator per page, and can advance it
 * automatically. bindBanners inflates the indicators, reuses or creates the pager adapter and
 * selects the first page. selectPage is the only place that moves the pager, and it also checks
 * the matching indicator; the page-change listener, bindBanners and the auto-slide tick all call
 * it. Auto-slide uses a Debouncer whose AutoSlideTick posts to the main looper, advances one page,
 * wraps to 0 after the last one and reschedules itself while autoPlay stays true. Banner taps are
 * posted to an event bus under bannerClickEventId.
 */
package jp.co.weltalin.android.partnerofficial.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.classification.Debouncer;

import binding.MediaControls;

import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Banner;
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;

import app.crypto2.ViewFinder;

public class BannerView extends RelativeLayout {
    public static final int DEFAULT_POSITION = 0;

    public ViewPager viewPager;
    public RadioGroup indicatorGroup;
    public MediaControls binding;
    public BannerPagerAdapter adapter;

    /**
     * Index of the selected page; it is reset to DEFAULT_POSITION on every bind, and the tick
     * reads it to work out the next page.
     */
    public int currentPosition = DEFAULT_POSITION;

    public Debouncer autoSlideTimer;
    /**
     * The tick checks this before each advance, so setting it false stops the cycle at the next
     * tick.
     */
    public boolean autoPlay = false;

    public int bannerClickEventId = 2131361809;

    private final ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectPage(position);
                }
            };

    public static final class BannerConfig {
    }

    public BannerView(Context context) {
        super(context);
        initViews();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Both constructors call this, so the pager and indicator group exist before any setter runs.
     * missingId follows whichever lookup is under way, so the exception names the view that was
     * not found. On success the method returns early and the throw is never reached.
     */
    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_banner, this, false);
        addView(view);
        FrameLayout root = (FrameLayout) view;
        // id reported when a required child view is missing
        int missingId = 2131297143;
        ViewPager pager = (ViewPager) ViewBindings.findChildViewById(view, 2131297143);
        if (pager != null) {
            missingId = 2131297179;
            RadioGroup group = (RadioGroup) ViewBindings.findChildViewById(view, 2131297179);
            if (group != null) {
                binding = new MediaControls(root, root, pager, group, 6);
                viewPager = pager;
                indicatorGroup = group;
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setBanner(BannerPosition position) {
        // Banners set through this method never slide on their own; only bindBanners with true
        // starts the timer.
        final boolean autoPlay = false;
        bindBanners(position, autoPlay);
    }

    public void setBannerClickEventId(int bannerClickEventId) {
        this.bannerClickEventId = bannerClickEventId;
    }

    public void setShowIndicator(boolean show) {
        indicatorGroup.setVisibility(show ? VISIBLE : GONE);
    }

    public final void bindBanners(BannerPosition bannerPosition, boolean autoPlay) {
        List<Banner> bannerEntities = bannerPosition.getBanners();

        // A null list counts as empty: the whole banner root is hidden, and autoPlay is cleared so
        // a pending tick will not advance.
        int size = bannerEntities == null ? 0 : bannerEntities.size();
        if (size == 0) {
            ((FrameLayout) binding.root).setVisibility(GONE);
            this.autoPlay = false;
            return;
        }
        ((FrameLayout) binding.root).setVisibility(VISIBLE);

        currentPosition = DEFAULT_POSITION;
        // A single banner gets no indicator. With two or more, old buttons are removed before one
        // is inflated per banner, so rebinding 3 banners and then 2 leaves exactly 2 buttons.
        indicatorGroup.setVisibility(size <= 1 ? GONE : VISIBLE);
        if (size > 1) {
            if (indicatorGroup.getChildCount() > 0) {
                indicatorGroup.removeAllViews();
            }
            for (int i = 0; i < size; i++) {
                View.inflate(getContext(), R.layout.item_banner_indicator, indicatorGroup);
            }
        }

        // The adapter and its listener are set up once; later binds only swap its list, and
        // setAdapter below makes the pager load it again.
        if (adapter == null) {
            adapter = new BannerPagerAdapter(getContext(), bannerEntities);
            adapter.listener = adapterListener;
        } else {
            adapter.banners = bannerEntities;
        }

        viewPager.setAdapter(adapter);
        // Removing before adding keeps a single registration across repeated binds, so one page
        // change calls selectPage once.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);

        if (adapter.getCount() != 0) {
            selectPage(currentPosition);
        }
        // Stored before startAutoSlide, which returns at once when it is false.
        this.autoPlay = autoPlay;
        startAutoSlide();
    }

    public final void selectPage(int position) {
        this.currentPosition = position;
        viewPager.setCurrentItem(position, true);

        // With one child or none the group is hidden and no button is checked; positions outside
        // the child range are ignored.
        if (indicatorGroup.getChildCount() > 1) {
            if (indicatorGroup != null
                    && position >= 0 && position < indicatorGroup.getChildCount()) {
                ((RadioButton) indicatorGroup.getChildAt(position)).setChecked(true);
            }
        }
    }

    public final void startAutoSlide() {
        if (!autoPlay) return;

        long duration = 5000;
        // The timer is created lazily on the first auto-play bind and reused after that.
        if (autoSlideTimer == null) {
            autoSlideTimer = new Debouncer(new AutoSlideTick());
        }
        autoSlideTimer.schedule(duration);
    }

    public final BannerPagerAdapter.Listener adapterListener = new BannerPagerAdapter.Listener() {
        @Override
        public void onBannerClick(Banner banner) {
            // The screen that shows the banners handles the tap through this event.
            ViewFinder.getEventBus().post(bannerClickEventId, banner);
        }
    };

    public ViewPager getViewPager() {
        return viewPager;
    }

    public final class AutoSlideTick implements Debouncer.DebouncerListener {
        final BannerView getBannerView() {
            return BannerView.this;
        }

        @Override
        public final void onDebounce() {
            // A detached view neither advances nor reschedules, so the cycle ends until
            // startAutoSlide runs again, for example on a new bind.
            if (!ViewCompat.isAttachedToWindow(getBannerView())) return;

            // Posts to the main looper so the page change runs on the main thread, whichever
            // thread calls onDebounce.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (!getBannerView().autoPlay) return;
                    int next = getBannerView().currentPosition + 1;
                    int pageCount = getBannerView().adapter.getCount();
                    // Wraps at the end: with 3 pages, position 2 gives next 3, which becomes 0.
                    if (next >= pageCount) {
                        next = 0;
                    }
                    getBannerView().selectPage(next);
                    // Rescheduling from inside the tick keeps the slide going every 5000 ms.
                    getBannerView().autoSlideTimer.schedule(5000);
                }
            });
        }
    }
}
