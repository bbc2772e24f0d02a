/*
 * Shows an agreement screen built from a MyProfile and sends a migrate request when the user
 * agrees. onCreate binds the views (throwing if one is missing), caches them in fields, wires
 * click listeners and a back callback that opens login, and reads the profile from the saved state
 * or the intent extras. onResume fills the texts according to the profile's gender, subscription
 * and private flags, turning chosen phrases into clickable spans through applyClickableSpans.
 * onClickAgree shows a loading overlay, sets ToastUtils.profileCachedAt to 0 and sends a
 * PutMigrateRequest. On success it syncs notification tags and, if the activity is still resumed,
 * routes onward; on error it hides the overlay if resumed.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.PartnerUtils;

import app.api.request.RequestDispatcher;
import app.api.request.VoidSuccessListener;
import app.callback.ErrorCallback;
import app.core.CollectionWrapper;
import databinding.LayoutBinding;
import app.handlers.ActivityClickListener2;
import app.handlers.ClickDispatcher;
import app.handlers.GuidelineLinkSpan;
import app.handlers.PriceSpan;
import app.handlers.PrivacyLinkSpan;
import app.handlers.RenewalLinkSpan;
import app.handlers.TermsOfUseSpan;
import app.classification.SessionUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import notify.tags.NotifyTagUtil;
import app.request.PutMigrateRequest;
import adid.ToastUtils;
import app.tracking.AppUtils;
import androidx.core.util.Pair;
import app.crypto2.ViewFinder;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public class MigrateActivity extends BaseActivity {
    public static final int initialFlag = 0;
    public LayoutBinding binding;
    public ImageView firstImage;
    public TextView firstText;
    public TextView headerText;
    public RelativeLayout loadingLayout;
    public MyProfile myProfile;
    public ImageView secondImage;
    public TextView secondText;
    public TextView profileText = null;
    public ImageView thirdImage = null;
    public TextView thirdText = null;
    public TextView agreementText = null;
    /**
     * Enabled from creation. Once registered in onCreate with this activity as lifecycle owner, a
     * back press opens login through SessionUtils.launchLogin instead of going back to the
     * previous screen.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
            MigrateActivity.this.getClass();
            SessionUtils.launchLogin(MigrateActivity.this);
        }
    };

    /**
     * Resolves each image source named in the HTML as a drawable resource name, returning null for
     * an empty name or when getIdentifier gives -1.
     */
    public static final class HtmlDrawableGetter implements Html.ImageGetter {
        @Override
        public final Drawable getDrawable(String str) {
            if (PartnerUtils.isNullOrEmpty(str)) {
                return null;
            }
            int resourceId = PartnerUtils.getIdentifier(str, "drawable");
            if (resourceId == -1) {
                return null;
            }
            BitmapDrawable bitmapDrawable = (BitmapDrawable) PartnerUtils.getDrawableRes(resourceId);
            // The dimension is cast to int before it is negated, so its fraction is dropped. The
            // bounds then run from -d to +d around the text baseline. For example, d = 12 gives
            // bounds (0, -12, width, 12), a height of 24.
            int dimenRes = ((int) PartnerUtils.getDimenRes(2131165376)) * (-1);
            bitmapDrawable.setBounds(0, dimenRes, bitmapDrawable.getIntrinsicWidth(), dimenRes * (-1));
            // Gravity 17 is CENTER.
            bitmapDrawable.setGravity(17);
            return bitmapDrawable;
        }
    }

    /**
     * Each pair holds a phrase (first) and a span object (second); the span covers the phrase's
     * first occurrence in str. Every phrase must occur in str, because indexOf gives -1 otherwise.
     * For example, str "See Terms here" with phrase "Terms" gets a span over 4 to 9. Flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not added to the span.
     */
    public static void applyClickableSpans(TextView textView, String str, ArrayList arrayList) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str);
        for (Pair pair : (ArrayList<Pair>) arrayList) {
            Object span = pair.second;
            String linkText = (String) pair.first;
            spannableStringBuilder.setSpan(span, str.indexOf(linkText), str.indexOf(linkText) + linkText.length(), 33);
        }
        textView.setText(spannableStringBuilder);
        // LinkMovementMethod sends touch events on the text to its clickable spans; without it the
        // phrases would not react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(2131492923, null, false);
        // The root is cast before any lookup, so the layout's root must be a RelativeLayout.
        RelativeLayout layout = (RelativeLayout) view;
        int viewId = 2131296416;
        Button agreeButton = (Button) ViewFinder.findChildViewById(view, 2131296416);
        if (agreeButton != null) {
            viewId = 2131296750;
            ImageView firstIcon = (ImageView) ViewFinder.findChildViewById(view, 2131296750);
            if (firstIcon != null) {
                viewId = 2131296764;
                ImageView secondIcon = (ImageView) ViewFinder.findChildViewById(view, 2131296764);
                if (secondIcon != null) {
                    viewId = 2131296794;
                    ImageView thirdIcon = (ImageView) ViewFinder.findChildViewById(view, 2131296794);
                    if (thirdIcon != null) {
                        viewId = 2131296840;
                        LinearLayout firstRow = (LinearLayout) ViewFinder.findChildViewById(view, 2131296840);
                        if (firstRow != null) {
                            viewId = 2131296841;
                            LinearLayout secondRow = (LinearLayout) ViewFinder.findChildViewById(view, 2131296841);
                            if (secondRow != null) {
                                viewId = 2131296978;
                                View loadingView = ViewFinder.findChildViewById(view, 2131296978);
                                if (loadingView != null) {
                                    // The loading view is wrapped in a CollectionWrapper for the
                                    // binding; onCreate unwraps it again through its value field
                                    // to cache loadingLayout.
                                    CollectionWrapper loadingWrapper = new CollectionWrapper((RelativeLayout) loadingView);
                                    viewId = 2131297467;
                                    TextView bodyText = (TextView) ViewFinder.findChildViewById(view, 2131297467);
                                    if (bodyText != null) {
                                        viewId = 2131297505;
                                        TextView captionText = (TextView) ViewFinder.findChildViewById(view, 2131297505);
                                        if (captionText != null) {
                                            viewId = 2131297558;
                                            TextView detailText = (TextView) ViewFinder.findChildViewById(view, 2131297558);
                                            if (detailText != null) {
                                                viewId = 2131297644;
                                                TextView infoText = (TextView) ViewFinder.findChildViewById(view, 2131297644);
                                                if (infoText != null) {
                                                    viewId = 2131297652;
                                                    TextView linkText = (TextView) ViewFinder.findChildViewById(view, 2131297652);
                                                    if (linkText != null) {
                                                        viewId = 2131297718;
                                                        TextView titleText = (TextView) ViewFinder.findChildViewById(view, 2131297718);
                                                        if (titleText != null) {
                                                            // The constructor's argument order decides which
                                                            // view fills each binding slot; the fields cached
                                                            // below are read from those slots, not from the
                                                            // local names.
                                                            this.binding = new LayoutBinding(layout, layout, agreeButton, firstIcon,
                                                                    secondIcon, thirdIcon, firstRow, secondRow, loadingWrapper,
                                                                    bodyText, captionText, detailText, infoText, linkText,
                                                                    titleText);
                                                            setContentView(layout);
                                                            LayoutBinding layoutBinding = this.binding;
                                                            this.headerText = (TextView) layoutBinding.headerText;
                                                            this.firstImage = (ImageView) layoutBinding.extraView;
                                                            this.firstText = layoutBinding.captionText;
                                                            this.secondImage = layoutBinding.iconView;
                                                            this.secondText = layoutBinding.firstValueText;
                                                            this.profileText = layoutBinding.messageText;
                                                            this.thirdImage = (ImageView) layoutBinding.optionView;
                                                            this.thirdText = (TextView) layoutBinding.noteText;
                                                            this.agreementText = layoutBinding.secondValueText;
                                                            this.loadingLayout = (RelativeLayout) ((CollectionWrapper) layoutBinding.loadingHolder).value;
                                                            // secondaryButton and mainView get separate
                                                            // dispatchers, told apart by the index passed with
                                                            // the activity.
                                                            layoutBinding.secondaryButton.setOnClickListener(new ActivityClickListener2(this, 4));
                                                            this.binding.mainView.setOnClickListener(new ClickDispatcher(this, 1));
                                                            getOnBackPressedDispatcher().addCallback(this, this.backPressCallback);
                                                            // The saved state replaces the intent extras
                                                            // whenever it exists.
                                                            Bundle bundle2 = RoutingManager.IntentExtras.getBundle(getIntent());
                                                            if (bundle != null) {
                                                                bundle2 = bundle;
                                                            }
                                                            // myProfile is set only when the chosen bundle has
                                                            // the key; otherwise it keeps its earlier value.
                                                            if (bundle2 != null && bundle2.containsKey("BUNDLE_MY_PROFILE")) {
                                                                this.myProfile = (MyProfile) bundle2.getParcelable("BUNDLE_MY_PROFILE");
                                                            }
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
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Re-reads the profile from the same key that onSaveInstanceState writes and onCreate
        // reads.
        if (bundle != null && bundle.containsKey("BUNDLE_MY_PROFILE")) {
            this.myProfile = (MyProfile) bundle.getParcelable("BUNDLE_MY_PROFILE");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The header is rebuilt from HTML on every resume, with inline images resolved by
        // HtmlDrawableGetter.
        this.headerText.setText(Html.fromHtml(PartnerUtils.getStringRes(2131821329), new HtmlDrawableGetter(), null));
        // When AppUtils.isOne holds for the gender, the second image and text show, the first ones
        // hide, and a fixed string replaces the profile text. Otherwise the second ones hide, and
        // the first ones are made visible only for a subscribed profile, keeping their current
        // visibility if not.
        if (AppUtils.isOne(this.myProfile.getGender())) {
            this.firstImage.setVisibility(8);
            this.firstText.setVisibility(8);
            this.secondImage.setVisibility(0);
            this.secondText.setVisibility(0);
            this.profileText.setText(PartnerUtils.getStringRes(2131821321));
        } else {
            this.secondImage.setVisibility(8);
            this.secondText.setVisibility(8);
            if (this.myProfile.isSubscribed()) {
                this.firstImage.setVisibility(0);
                this.firstText.setVisibility(0);
            }
            // The same phrase is inserted into the formatted string and then looked up in it, so
            // the price span lands on the text that was inserted.
            String stringRes = PartnerUtils.getStringRes(2131821325);
            ArrayList arrayList = new ArrayList<>();
            arrayList.add(new Pair(stringRes, new PriceSpan(this)));
            applyClickableSpans(this.profileText, PartnerUtils.getFormattedString(2131821324, stringRes), arrayList);
        }
        // The third image and text appear only for a private profile; only then are they filled
        // with a formatted string whose inserted phrase gets the privacy span.
        if (!this.myProfile.isPrivate()) {
            this.thirdImage.setVisibility(8);
            this.thirdText.setVisibility(8);
        } else {
            this.thirdImage.setVisibility(0);
            this.thirdText.setVisibility(0);
            String stringRes2 = PartnerUtils.getStringRes(2131821328);
            ArrayList arrayList2 = new ArrayList<>();
            arrayList2.add(new Pair(stringRes2, new PrivacyLinkSpan(this)));
            applyClickableSpans(this.thirdText, PartnerUtils.getFormattedString(2131821327, stringRes2), arrayList2);
        }
        // Three phrases are inserted into one formatted string, and each gets its own span. If one
        // phrase also occurs earlier in the formatted text, its span lands on that earlier spot.
        String stringRes3 = PartnerUtils.getStringRes(2131821317);
        String stringRes4 = PartnerUtils.getStringRes(2131821318);
        String stringRes5 = PartnerUtils.getStringRes(2131821319);
        String formattedString = PartnerUtils.getFormattedString(2131821316, stringRes3, stringRes4, stringRes5);
        ArrayList arrayList3 = new ArrayList<>();
        arrayList3.add(new Pair(stringRes3, new RenewalLinkSpan(this)));
        arrayList3.add(new Pair(stringRes4, new GuidelineLinkSpan(this)));
        arrayList3.add(new Pair(stringRes5, new TermsOfUseSpan(this)));
        applyClickableSpans(this.agreementText, formattedString, arrayList3);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Writes the profile under the key that onCreate and onRestoreInstanceState read; it is
        // placed in a one-entry bundle that is then merged into the outgoing one.
        super.onSaveInstanceState(bundle);
        MyProfile profile = this.myProfile;
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("BUNDLE_MY_PROFILE", profile);
        bundle.putAll(bundle2);
    }

    public void onClickAgree(View view) {
        // The overlay is shown before the request. Each callback hides it only while the activity
        // is resumed, so if the activity is not resumed it stays visible.
        this.loadingLayout.setVisibility(0);
        RequestDispatcher dispatcher = new RequestDispatcher(BaseActivity.REQUEST_CODE);
        Response.Listener resultCallback = new Response.Listener() {
            @Override
            public final void onResponse(Object result) {
                // Tags are synced whenever a profile is held, whether or not the activity is in
                // the foreground.
                MyProfile profile = MigrateActivity.this.myProfile;
                if (profile != null) {
                    NotifyTagUtil.syncProfileTags(profile);
                }
                // isResumed is checked so that the overlay is not changed and routing does not
                // start while the activity is not in the foreground.
                if (MigrateActivity.this.isResumed) {
                    MigrateActivity.this.loadingLayout.setVisibility(8);
                    RoutingManager.start(MigrateActivity.this, RoutingManager.Key.TUTORIAL_NICE_AND_THANKS);
                }
            }
        };
        ErrorCallback errorCallback = new ErrorCallback(this) {
            @Override
            public final void onErrorResponse(VolleyError apiError) {
                // The base ErrorCallback handles the error first; this override only adds hiding
                // the overlay.
                super.onErrorResponse(apiError);
                if (!MigrateActivity.this.isResumed) {
                    return;
                }
                MigrateActivity.this.loadingLayout.setVisibility(8);
            }
        };
        ToastUtils.getInstance();
        // Set to 0 before the request is built, so this happens whether the request later succeeds
        // or fails.
        ToastUtils.profileCachedAt = 0L;
        // The success listener is wrapped in a VoidSuccessListener, so the result object passed to
        // onResponse above is not read.
        PutMigrateRequest request = new PutMigrateRequest(new VoidSuccessListener(resultCallback), errorCallback);
        // The timeout policy is applied before execute, so it is in place when the request is
        // sent.
        RequestDispatcher.applyTimeoutPolicy(request);
        dispatcher.execute(request);
    }
}
