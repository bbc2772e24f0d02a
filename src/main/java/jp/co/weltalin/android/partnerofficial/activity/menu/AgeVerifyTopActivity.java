/*
 * Runs the age verification screen. onCreate inflates the layout and checks that every required
 * child view is present, then builds the binding, wires the two buttons and makes part of the
 * description text a link to the masking help page. Each onResume asks AgeVerifyRepository for the
 * age verify data, and the success and error callbacks set the badge's visibility, but only while
 * the screen is resumed. A list pick with request code 0 opens photo selection through a lazily
 * made PhotoSelectHelper. onPhotoReady hands the file to the photo screen, and an OK result from
 * that screen finishes this one with OK.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.link.LinkSpan;
import databinding.AgeVerifyTopBinding;
import app.dialog.ListPickerDialogFragment;
import app.handlers.ActivityClickListener;
import app.handlers.ActivityClickListener2;
import app.handlers.ClickDispatcher;
import app.crypto2.ViewFinder;
import app.photo.PhotoSelectHelper;
import app.api.request.AgeVerifyRepository;
import startup.StartupException;
import app.tracking.AppUtils;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;

import java.io.File;

import kotlin.Unit;

/**
 * 年齢確認画面
 *
 */
public class AgeVerifyTopActivity extends BaseActivity implements ListPickerDialogFragment.ItemSelectListener, PhotoSelectHelper.PhotoSelectCallback {
    public static final int DEFAULT_TYPE = 0;

    /**
     * Set once in onCreate. setBadgeVisibility and onError read it, so they depend on onCreate
     * having finished.
     */
    public AgeVerifyTopBinding binding;
    /**
     * Created on the first list pick with request code 0 and reused for later picks.
     */
    public PhotoSelectHelper photoSelectHelper;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent. The root view itself later becomes the RelativeLayout root of
        // the binding.
        final View view = getLayoutInflater().inflate(2131492917, null, false);
        // id always holds the ID of the view being checked. When a lookup returns null, the chain
        // drops through to the throw at the end, which reports this ID.
        int id = 2131296413;
        // Each lookup is nested inside the one before, so the first missing view ends the chain.
        // Most views are only checked for presence and are not kept.
        final Button buttonEven = (Button) ViewFinder.findChildViewById(view, 2131296413);
        if (buttonEven != null) {
            id = 2131296471;
            final ImageButton buttonOdd = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
            if (buttonOdd != null) {
                id = 2131296720;
                if ((ImageView) ViewFinder.findChildViewById(view, 2131296720) != null) {
                    id = 2131296735;
                    if ((ImageView) ViewFinder.findChildViewById(view, 2131296735) != null) {
                        id = 2131296749;
                        final ImageView badgeImage = (ImageView) ViewFinder.findChildViewById(view, 2131296749);
                        if (badgeImage != null) {
                            id = 2131296853;
                            if ((FrameLayout) ViewFinder.findChildViewById(view, 2131296853) != null) {
                                // The inflated root is cast here and passed to the binding twice,
                                // once as its root and once as the rootLayout field that onError
                                // uses.
                                final RelativeLayout rootLayout = (RelativeLayout) view;
                                id = 2131297386;
                                if ((TextView) ViewFinder.findChildViewById(view, 2131297386) != null) {
                                    id = 2131297387;
                                    if ((TextView) ViewFinder.findChildViewById(view, 2131297387) != null) {
                                        id = 2131297388;
                                        final TextView descText = (TextView) ViewFinder.findChildViewById(view, 2131297388);
                                        if (descText != null) {
                                            id = 2131297405;
                                            if ((TextView) ViewFinder.findChildViewById(view, 2131297405) != null) {
                                                id = 2131297406;
                                                if ((TextView) ViewFinder.findChildViewById(view, 2131297406) != null) {
                                                    id = 2131297407;
                                                    if ((TextView) ViewFinder.findChildViewById(view, 2131297407) != null) {
                                                        id = 2131297408;
                                                        if ((TextView) ViewFinder.findChildViewById(view, 2131297408) != null) {
                                                            id = 2131297411;
                                                            if ((TextView) ViewFinder.findChildViewById(view, 2131297411) != null) {
                                                                id = 2131297412;
                                                                if ((TextView) ViewFinder.findChildViewById(view, 2131297412) != null) {
                                                                    id = 2131297413;
                                                                    if ((TextView) ViewFinder.findChildViewById(view, 2131297413) != null) {
                                                                        id = 2131297414;
                                                                        if ((TextView) ViewFinder.findChildViewById(view, 2131297414) != null) {
                                                                            id = 2131297415;
                                                                            if ((TextView) ViewFinder.findChildViewById(view, 2131297415) != null) {
                                                                                id = 2131297720;
                                                                                if ((TextView) ViewFinder.findChildViewById(view, 2131297720) != null) {
                                                                                    id = R.id.toolbar;
                                                                                    if ((Toolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                                                                                        // Reached only when all sixteen lookups above
                                                                                        // succeeded.
                                                                                        binding = new AgeVerifyTopBinding(rootLayout, buttonEven, buttonOdd,
                                                                                                badgeImage, rootLayout, descText);
                                                                                        setContentView(rootLayout);
                                                                                        // Both buttons get this activity and the same code
                                                                                        // 10, each through a different listener class.
                                                                                        binding.buttonEven.setOnClickListener(new ActivityClickListener2(this, 10));
                                                                                        binding.buttonOdd.setOnClickListener(new ClickDispatcher(this, 10));

                                                                                        final String str = PartnerUtils.getStringRes(2131820616);
                                                                                        final String link = PartnerUtils.getStringRes(2131820617);
                                                                                        // Finds the first place the link text occurs in the
                                                                                        // full text. For example, "see LINK here" with link
                                                                                        // "LINK" gives 4, so end is 8. When the link text is
                                                                                        // absent, descText keeps its layout text and no link
                                                                                        // is made.
                                                                                        final int indexOf = str.indexOf(link);
                                                                                        if (indexOf != -1) {
                                                                                            final int end = indexOf + link.length();
                                                                                            final SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                                                                                            ssb.setSpan(new LinkSpan(widget -> {
                                                                                                // The link opens the help page on masking the photo.
                                                                                                RoutingManager.start(this, RoutingManager.Key.HELP_AGE_VERIFY_MASKING);
                                                                                                return Unit.INSTANCE;
                                                                                            }), indexOf, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                                                            binding.descText.setText(ssb);
                                                                                            // Without LinkMovementMethod, taps on the span would
                                                                                            // not reach the LinkSpan, so the link could not be
                                                                                            // followed.
                                                                                            binding.descText.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                        }
                                                                                        // Returning here skips the throw, which only the
                                                                                        // failure paths reach.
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
        // Turns the ID of the first missing view into its resource name for the message.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onError(final Exception e) {
        // Both stay null for any exception other than StartupException, so the snackbar then shows
        // only the message, with no action.
        String option = null;
        ActivityClickListener clickListener = null;
        if (e instanceof StartupException) {
            option = PartnerUtils.getStringRes(2131821697);
            clickListener = new ActivityClickListener(this, 11);
        }

        // The snackbar is anchored to the binding root, which is why onCreate must have run first.
        PartnerApplication.showSnackbar(binding.rootLayout, e.getMessage(), option, clickListener, -1);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A new request is made on every resume, so the badge is refreshed each time the screen
        // comes back to the front.
        final AgeVerifyRepository request = new AgeVerifyRepository(BaseActivity.REQUEST_CODE);
        request.getAgeVerifyOrFetch(profileCallback, errorCallback);
    }

    /**
     * Created with the activity, so the same listener object is passed on every resume.
     */
    public final Response.Listener<AgeVerify> profileCallback = new Response.Listener<AgeVerify>() {
        @Override
        public void onResponse(final AgeVerify myProfile) {
            // Drops responses that arrive after the screen has paused, so the view is not touched
            // in the background.
            if (!isResumed) return;
            setBadgeVisibility(AgeVerifyTopActivity.this, myProfile);
        }
    };

    /**
     * A failed load is treated like a missing profile, so the badge is hidden.
     */
    public final Response.ErrorListener errorCallback = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(final VolleyError error) {
            if (!isResumed) return;
            setBadgeVisibility(AgeVerifyTopActivity.this, null);
        }
    };

    /**
     * Static and given the activity explicitly. A null profile gives GONE. Otherwise the badge is
     * VISIBLE only when AppUtils.isOne returns true for the age verify state.
     */
    public static void setBadgeVisibility(final AgeVerifyTopActivity self, final AgeVerify myProfile) {
        final ImageView badgeImage = self.binding.badgeImage;
        int visibility;
        if (myProfile == null) {
            visibility = View.GONE;
        } else {
            boolean isOne = AppUtils.isOne(myProfile.getAgeVeriState());
            visibility = isOne ? View.VISIBLE : View.GONE;
        }
        badgeImage.setVisibility(visibility);
    }

    @Override
    public final void onItemSelected(final int requestCode, final ParcelablePair item) {
        // Only request code 0 starts photo selection. Other request codes are ignored.
        if (requestCode == 0) {
            if (photoSelectHelper == null) {
                photoSelectHelper = new PhotoSelectHelper(getSupportFragmentManager());
            }
            // The helper receives the request code and the picked pair's first value.
            photoSelectHelper.showSelectFragment(requestCode, item.first);
        }
    }

    @Override
    public final void onPhotoReady(final int requestCode, final File file, final String encodedFile) {
        // The file is put into the bundle under "bundle_key_file". The photo screen is started for
        // a result, and that result comes back through onActivityResult.
        final RoutingManager.Key key = RoutingManager.Key.AGE_VERIFY_PHOTO;
        final Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_file", file);
        RoutingManager.startForResultWithBundle(this, key, bundle);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code that RoutingIds gives for the photo key. A cancel, or any other
        // request, leaves this screen open.
        if (requestCode == RoutingIds.idOf(RoutingManager.Key.AGE_VERIFY_PHOTO)
                && resultCode == RESULT_OK) {
            // Passes OK on to whoever started this screen, then closes it.
            setResult(RESULT_OK);
            finish();
        }
    }
}
