/*
 * Builds the screen from an inflated layout, checks that each required child view exists, then
 * fetches one article by id and, on success, adds an ArticleFragment to the frame container. The
 * id comes from the routing bundle's "article_id" or, when there is no bundle, from the "id" query
 * parameter of a yj-partner scheme intent. On each onResume, profileLoader is created once and
 * then reused to load the profile through ArticleProfileCallback and ArticleProfileTask. myProfile
 * is replaced from a returned result intent, and updateProfileView tints binding.iconView from it.
 */
package jp.co.weltalin.android.partnerofficial.activity.timeline;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.api.request.ProfileApi;
import app.api.request.RequestDispatcher;

import app.callback.ErrorCallback;

import databinding.ArticleBinding;

import app.feed.ArticleFragment;

import app.timeline.tagui.ArticleProfileCallback;
import app.timeline.tagui.ArticleProfileTask;

import app.common.ui.ProfileHelper;

import java.util.List;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Article;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import binding.MediaControls;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.ParseError;

import app.request.GetArticleRequest;

import app.handlers.ActivityClickListener;
import app.handlers.ActivityClickListener2;

import app.crypto2.ViewFinder;

public class TimelineArticleActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Holds the profile from the last accepted result intent. While it is null, updateProfileView
     * leaves the icon untouched.
     */
    public MyProfile myProfile;
    public ArticleBinding binding;
    /**
     * Created on the first onResume and reused on every later resume.
     */
    public ProfileApi profileLoader;

    /**
     * A profile for which ProfileHelper.hasUnsetStatus holds gets the off tint. Any other non-null
     * profile gets the on tint.
     */
    public final void updateProfileView() {
        MyProfile profile = this.myProfile;
        if (profile == null) {
            return;
        }
        if (ProfileHelper.hasUnsetStatus(profile)) {
            ProfileHelper.tintIconOff(this.binding.iconView);
        } else {
            ProfileHelper.tintIconOn(this.binding.iconView);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK (-1) result that carries data, under the request code RoutingIds gives
        // for TIMELINE_CONDITION, replaces myProfile. Any other result keeps the current profile
        // and icon.
        if (resultCode != -1 || data == null || requestCode != RoutingIds.idOf(RoutingManager.Key.TIMELINE_CONDITION)) {
            return;
        }
        // A missing extra makes myProfile null, so the following updateProfileView returns without
        // changing the icon.
        this.myProfile = (MyProfile)data.getParcelableExtra("my_profile");
        updateProfileView();
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        View inflate = getLayoutInflater().inflate(2131492951, null, false);
        String article_id = null;
        // baseLayout is set to each view id just before that view is looked up, so when a lookup
        // returns null the exception at the end names the missing view's resource.
        int baseLayout = 2131296471;
        ImageButton imageButton = (ImageButton)ViewFinder.findRequiredView(inflate, 2131296471);
        if (imageButton != null) {
            baseLayout = 2131296882;
            View viewFindRequiredView = ViewFinder.findRequiredView(inflate, 2131296882);
            if (viewFindRequiredView != null) {
                MediaControls media_controls_side = MediaControls.bind(viewFindRequiredView);
                baseLayout = 2131296885;
                if ((FrameLayout)ViewFinder.findRequiredView(inflate, 2131296885) != null) {
                    RelativeLayout relativeLayout = (RelativeLayout)inflate;
                    baseLayout = 2131297720;
                    TextView toolbarTitle = (TextView)ViewFinder.findRequiredView(inflate, 2131297720);
                    if (toolbarTitle != null) {
                        baseLayout = R.id.toolbar;
                        if ((Toolbar)ViewFinder.findRequiredView(inflate, R.id.toolbar) != null) {
                            // The binding is built only after all five lookups succeed, and the
                            // root RelativeLayout is passed in two of its positions.
                            this.binding = new ArticleBinding(relativeLayout, imageButton, media_controls_side, relativeLayout, toolbarTitle, 0);
                            setContentView(relativeLayout);
                            // Both listeners get this activity and the code 25. The action each
                            // one runs is decided inside those listener classes.
                            this.binding.backButton.setOnClickListener(new ActivityClickListener(this, 25));
                            this.binding.mediaControls.getRoot().setOnClickListener(new ActivityClickListener2(this, 25));
                            // The routing bundle takes precedence. The deep link is read only when
                            // there is no bundle at all, so a bundle without "article_id" gives a
                            // null id and nothing loads.
                            BaseBundle bundle = RoutingManager.IntentExtras.getBundle(getIntent());
                            if (bundle != null) {
                                article_id = bundle.getString("article_id");
                            } else {
                                Intent intent = getIntent();
                                String scheme = "yj-partner";
                                // Calling equals on the literal keeps a null intent scheme from
                                // throwing.
                                if (scheme.equals(intent.getScheme())) {
                                    article_id = getIntent().getData().getQueryParameter("id");
                                }
                            }
                            // When PartnerUtils.isNullOrEmpty holds for the id, no request is sent and the container
                            // stays empty.
                            if (PartnerUtils.isNullOrEmpty(article_id)) {
                                return;
                            }
                            // A new dispatcher is made for each onCreate, keyed by the activity's
                            // REQUEST_CODE.
                            RequestDispatcher loader = new RequestDispatcher(REQUEST_CODE);
                            Response.Listener resultCallback = new Response.Listener() {

                                @Override
                                public final void onResponse(Object response) {
                                    List result = (List)response;
                                    TimelineArticleActivity activity = TimelineArticleActivity.this;
                                    // Only the first element of a non-empty list is shown, and
                                    // only if the activity is resumed when the response arrives.
                                    // Otherwise the response is dropped and the container stays
                                    // empty.
                                    if (activity.isResumed && result != null && !result.isEmpty()) {
                                        Article article = (Article)result.get(0);
                                        int position = TimelineArticleActivity.DEFAULT_POSITION;
                                        if (article != null) {
                                            Fragment fragment = new ArticleFragment();
                                            Bundle bundle = new Bundle();
                                            // The article reaches the fragment as the Parcelable
                                            // argument "article", and the fragment goes into the
                                            // frame container checked earlier in onCreate.
                                            bundle.putParcelable("article", article);
                                            fragment.setArguments(bundle);
                                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                                            transaction.add(2131296885, fragment, null);
                                            transaction.commit();
                                        }
                                    }
                                }
                            };
                            ErrorCallback errorCallback = new ErrorCallback(this) {

                                @Override
                                public final void onErrorResponse(VolleyError error) {
                                    // Error reporting is left to ErrorCallback's base handling.
                                    super.onErrorResponse(error);
                                    boolean resumed = TimelineArticleActivity.this.isResumed;
                                }
                            };
                            // The request carries the error callback, the result listener and the
                            // id. Returning here keeps the exception below from being reached.
                            loader.execute(new GetArticleRequest(errorCallback, resultCallback, article_id));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a required view was not found. baseLayout holds that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(baseLayout)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.profileLoader == null) {
            this.profileLoader = new ProfileApi(REQUEST_CODE);
        }
        // A new callback and task pair is handed over on each resume, so the profile is requested
        // again every time the activity comes back to the foreground.
        this.profileLoader.loadProfile(new ArticleProfileCallback(this), new ArticleProfileTask(this, this));
    }
}
