/*
 * Shows a web page in a web view, with the page title in the toolbar and back navigation through
 * the page history. The URL comes from the routing key, or else from the load_url extra, and the
 * screen closes if neither gives one. Links starting with a fixed prefix are also passed to
 * DeeplinkManager, and a resolved deep link is opened with a view intent before this screen
 * finishes.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.PartnerUtils;

import app.databinding.DirectionInfo;
import app.databinding.WebToolbarBinding;
import app.cachedb.DeeplinkListener;
import app.cachedb.DeeplinkManager;
import app.errors.SdkException;
import app.handlers.ActivityClickListener2;
import app.routing.params.DefaultParams;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public class BeforeLoginWebViewActivity extends BaseWebViewActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Registered as enabled, so each back press comes here: it steps back in the web history and
     * does nothing when there is no history.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (((WebView) binding.contentView).canGoBack()) {
                ((WebView) binding.contentView).goBack();
            }
        }

    };

    public WebToolbarBinding binding;

    public DeeplinkManager urlResolver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = WebToolbarBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        this.getOnBackPressedDispatcher().addCallback(this, backPressCallback);

        ((ImageButton) binding.secondButton).setOnClickListener(new ActivityClickListener2(this, 0));

        setupWebView(new PageWebViewClient(this), new ProgressWebChromeClient(),
                (WebView) binding.contentView, (ProgressBar) binding.imageView, backPressCallback);

        // The API client is initialised before the shared DeeplinkManager instance is read.
        PartnerApplication.initApiClient();

        urlResolver = DeeplinkManager.instance;

        // The routing key's URL takes priority, and the load_url extra is used only when the key
        // is absent or its URL is empty.
        RoutingManager.Key key = RoutingManager.IntentExtras.getRoutingKey(getIntent());
        String url;
        if (key != null) {
            url = key.getUrl();
        } else {
            url = null;
        }
        if (PartnerUtils.isNullOrEmpty(url)) {
            Bundle extras = RoutingManager.IntentExtras.getBundle(getIntent());
            url = extras != null ? extras.getString("load_url") : null;
        }

        if (url != null) {
            loadUrlWithHeaders(url);
        } else {
            finish();
        }
    }

    public final class PageWebViewClient extends PageLoadWebViewClient {
        public PageWebViewClient(Context context) {
            super(context);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base client may claim the URL first, and if it does, nothing else here runs.
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            if (url.startsWith("https://app.example")) {
                // Resolution is asynchronous and the method still returns false, so the web view
                // keeps loading the URL meanwhile. Errors are ignored, and an empty deepLink
                // leaves the screen as it is.
                urlResolver.fetchLink(url, 1,
                        new DeeplinkListener() {
                            @Override
                            public void onError(SdkException e) {
                            }

                            @Override
                            public void onSuccess(DirectionInfo info, DefaultParams params) {
                                info.toString();
                                String url = (String) info.deepLink;
                                if (PartnerUtils.isNullOrEmpty(url)) return;

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                getOuterActivity().finish();
                            }
                        });
            }
            return false;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The toolbar title is updated only while the activity is resumed.
            if (!isResumed) return ;

            binding.titleText.setText(view.getTitle());
        }

        /**
         * Gives the anonymous listener the enclosing activity, because inside that listener this
         * refers to the listener itself.
         */
        private BeforeLoginWebViewActivity getOuterActivity() {
            return BeforeLoginWebViewActivity.this;
        }
    }
}
