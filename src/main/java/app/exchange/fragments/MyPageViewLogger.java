/*
 * Builds and sends the page view log for the my page screen, then tells the fragment the page is
 * ready. It takes only the first banner position and adds one click target per non-null banner,
 * carrying the banner id. It adds a photo request target when that view is visible. The assembled
 * page goes to fragment.logPage, then onPageReady runs and a separate normal page view log is
 * sent.
 */
package app.exchange.fragments;

import app.databinding.FragmentMyPageBinding;
import app.pageview.ClickTarget;
import app.pageview.PageBase;
import app.pageview.StaticPage;
import app.error.ErrorParser;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Banner;
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;

/**
 * Sends the my page view log with its banner and photo request links.
 */
public final class MyPageViewLogger implements Runnable {
    public final MyPageFragment fragment;

    public MyPageViewLogger(MyPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PageBase page = new StaticPage(3);

        List<BannerPosition> bannerPositions = fragment.bannerPositions;
        if (bannerPositions != null && !bannerPositions.isEmpty()) {
            BannerPosition postPhotoPosition = bannerPositions.get(0);
            if (postPhotoPosition != null) {
                List<Banner> banners = postPhotoPosition.getBanners();
                // Numbering follows the list index, so a null banner leaves a gap: for banners [a,
                // null, b] the targets are "1" and "3".
                for (int i = 0; i < banners.size(); i++) {
                    Banner banner = banners.get(i);
                    if (banner != null) {
                        ClickTarget target = new ClickTarget("banner", "_", String.valueOf(i + 1));
                        target.addParam("bannerid", banner.getId());
                        target.addParam("regtype", "2");
                        page.addTarget(target);
                    }
                }
            }
        }

        FragmentMyPageBinding binding = fragment.binding;
        // 0 is View.VISIBLE; a null binding skips this target.
        if (binding != null && binding.photoRequestView.getVisibility() == 0) {
            page.addTarget(new ClickTarget("photorq", "_", "0"));
        }

        fragment.logPage(page);
        fragment.onPageReady();
        ErrorParser.sendPageView(new NormalPageViewLog("mypage", "2080438920"));
    }
}
