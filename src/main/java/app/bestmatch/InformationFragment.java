/*
 * Shows one Information item, read from the arguments under bundle_key_info, as a page with its
 * title, formatted date and HTML body in a WebView. The fragment slides in and out horizontally
 * across the window width and pops itself off the parent back stack on Back. Links in the body go
 * to the base LinkWebViewClient first. Any link the base client does not take is opened
 * externally, except links on the service's own host, which are first resolved through
 * DeeplinkManager.
 */
package app.bestmatch;

import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.PartnerUtils;
import androidx.fragment.app.FragmentActivity;

import app.cachedb.DeeplinkListener;
import app.cachedb.DeeplinkManager;
import app.crypto2.ViewFinder;
import app.databinding.DirectionInfo;
import app.databinding.InformationBinding;
import app.errors.SdkException;
import app.recyclerview.LinkWebViewClient;
import app.routing.params.DefaultParams;

import binding.MediaControls;

import java.text.ParseException;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.entity.Information;

public class InformationFragment extends BaseFragment
{
    /**
     * Enabled from construction and registered in onCreate with this fragment as lifecycle owner.
     * It therefore only takes Back while the fragment is started, and is removed when the fragment
     * is destroyed.
     */
    public final OnBackPressedCallback backPressCallback;
    /**
     * Set in onCreateView only when both required views are found; cleared in onDestroyView.
     */
    public MediaControls binding;
    public DeeplinkManager urlHandler;
    
    public InformationFragment() {
        super();
        this.backPressCallback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                InformationFragment.this.getParentFragmentManager().popBackStack();
            }
        };
    }
    
    @Override
    public final void onNewIntent(final Intent intent) {
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, this.backPressCallback);
    }
    
    @Override
    public final Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        final Point point = new Point();
        // On API 30 and later the width is the window bounds minus the left and right
        // navigation-bar insets. For example, bounds 1080 wide with insets 0 and 126 give 954, so
        // entering animates 954 to 0. Older releases use the display size.
        if (Build.VERSION.SDK_INT >= 30) {
            final WindowMetrics currentWindowMetrics = this.requireActivity().getWindowManager().getCurrentWindowMetrics();
            final Insets insetsIgnoringVisibility = currentWindowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
            final int n3 = insetsIgnoringVisibility.right + insetsIgnoringVisibility.left;
            final int n4 = insetsIgnoringVisibility.top + insetsIgnoringVisibility.bottom;
            final Rect bounds = currentWindowMetrics.getBounds();
            final Size size = new Size(bounds.width() - n3, bounds.height() - n4);
            point.set(size.getWidth(), size.getHeight());
        }
        else {
            this.requireActivity().getWindowManager().getDefaultDisplay().getSize(point);
        }
        Animation animation;
        int fromX;
        if (enter) {
            fromX = point.x;
        }
        else {
            fromX = 0;
        }
        int toX;
        if (!enter) {
            toX = point.x;
        }
        else {
            toX = 0;
        }
        animation = new TranslateAnimation((float)fromX, (float)toX, 0.0f, 0.0f);
        animation.setDuration(500L);
        return animation;
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(2131493019, viewGroup, false);
        final RelativeLayout layout = (RelativeLayout)inflate;
        // id follows the view currently being looked up, so the exception below names whichever
        // required view was missing.
        int id = 2131296952;
        final View view = ViewFinder.findView(inflate, 2131296952);
        if (view != null) {
            final InformationBinding infoBinding = InformationBinding.bind(view);
            id = 2131297872;
            final WebView webView = (WebView)ViewFinder.findView(inflate, 2131297872);
            if (webView != null) {
                this.binding = new MediaControls(layout, layout, infoBinding, webView, 4);
                Information information;
                if (this.getArguments() != null) {
                    information = (Information)this.getArguments().getParcelable("bundle_key_info");
                }
                else {
                    information = null;
                }
                // Without an Information argument the layout is returned as inflated: no content
                // is filled in and no WebView client is set.
                if (information == null) {
                    return inflate;
                }
                ((TextView)((InformationBinding)this.binding.infoBinding).titleText).setText(information.getTitle());
                // If the date cannot be parsed, the date text keeps its inflated value and the
                // rest of the page still loads.
                try {
                    final String formatDate = ViewFinder.formatDate(ViewFinder.parseDateTime(information.getDate()), PartnerUtils.getStringRes(2131821218));
                    ((TextView)((InformationBinding)this.binding.infoBinding).dateText).setText(formatDate);
                }
                catch (final ParseException e) {
                    e.getMessage();
                }
                ((ImageView)((InformationBinding)this.binding.infoBinding).newIcon).setVisibility(8);
                PartnerApplication.initApiClient();
                // urlHandler is assigned only on this path, which is also the only path that
                // installs InformationWebViewClient, the class that reads it.
                this.urlHandler = DeeplinkManager.instance;
                // Allows third-party cookies for this WebView only.
                CookieManager.getInstance().setAcceptThirdPartyCookies((WebView)this.binding.webView, true);
                ((WebView)this.binding.webView).setWebViewClient(new InformationWebViewClient(this.getActivity()));
                ((WebView)this.binding.webView).loadDataWithBaseURL(null, information.getBody(), "text/html", "UTF-8", null);
                return inflate;
            }
        }
        // Reached only when a required view is missing.
        final String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }
    
    /**
     * Lets LinkWebViewClient try each URL first. Every other URL is handled here and returns true,
     * so the WebView never navigates away from the loaded body.
     */
    public final class InformationWebViewClient extends LinkWebViewClient
    {
        public InformationWebViewClient(final FragmentActivity activity) {
            super(activity);
        }
        
        /**
         * Does nothing unless the fragment is resumed. This also drops DeeplinkManager results
         * that arrive after the user has left the screen.
         */
        public final void openExternal(final String s) {
            if (!InformationFragment.this.isResumed()) {
                return;
            }
            InformationFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
        }
        
        @Override
        public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
            if (super.shouldOverrideUrlLoading(webView, url)) {
                return true;
            }
            // URLs outside the service's own prefix are opened externally straight away.
            if (!url.startsWith("https://service.example")) {
                this.openExternal(url);
                return true;
            }
            // The lookup is asynchronous and navigation is already stopped by the return below.
            // The callback later opens the resolved deep link, or the original URL when the deep
            // link is null or empty or the lookup fails.
            InformationFragment.this.urlHandler.fetchLink(url, 1, new DeeplinkListener() {
                @Override
                public final void onError(final SdkException ex) {
                    InformationWebViewClient.this.openExternal(url);
                }
                
                @Override
                public final void onSuccess(final DirectionInfo info, final DefaultParams searchController) {
                    info.toString();
                    final String deepLink = (String)info.deepLink;
                    String target;
                    if (PartnerUtils.isNullOrEmpty(deepLink)) {
                        target = url;
                    }
                    else {
                        target = deepLink;
                    }
                    InformationWebViewClient.this.openExternal(target);
                }
            });
            return true;
        }
    }
}
