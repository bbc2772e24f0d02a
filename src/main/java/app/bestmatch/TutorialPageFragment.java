/*
 * Shows one tutorial page: an image, a caption and an optional next-button label. These are read
 * from the arguments in onCreate and applied in onViewCreated through the binding built in
 * onCreateView. onAttach takes the parent fragment as the TutorialPageListener when it implements
 * that interface. The next button's clicks go to a MultiActionClickListener given this fragment
 * and action 1. onDestroyView clears the binding, so the page holds no views once its view is
 * gone.
 */
package app.bestmatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import app.crypto2.ViewFinder;
import binding.MediaControls;

public class TutorialPageFragment extends BaseFragment {
    /**
     * Stays null when the parent fragment does not implement TutorialPageListener.
     */
    public TutorialPageListener listener;
    public MediaControls binding;
    public String caption;
    public int imageRes;
    public String nextButtonText;

    public interface TutorialPageListener {
        void onNextClicked();
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // Only the parent fragment is checked, not the host activity, so a page hosted anywhere
        // else has no listener.
        if (getParentFragment() != null && (getParentFragment() instanceof TutorialPageListener)) {
            this.listener = (TutorialPageListener)getParentFragment();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is absent.
            this.imageRes = arguments.getInt("bundle_image_content");
            this.caption = arguments.getString("bundle_text_caption");
            // When the key is absent, nextButtonText stays null and onViewCreated keeps the
            // layout's own button text.
            if (arguments.containsKey("bundle_text_next_button")) {
                this.nextButtonText = arguments.getString("bundle_text_next_button");
            }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(2131493003, viewGroup, false);
        // Tracks which required view is missing for the error message.
        int missingId = 2131296460;
        final Button nextButton = (Button) ViewFinder.findChildViewById(inflate, 2131296460);
        if (nextButton != null) {
            // missingId is moved forward just before each lookup, so the exception names the first
            // view that is missing, for example the image's id when the button exists but the
            // image does not.
            missingId = 2131296736;
            final ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, 2131296736);
            if (imageView != null) {
                missingId = 2131297402;
                final TextView captionView = (TextView) ViewFinder.findChildViewById(inflate, 2131297402);
                if (captionView != null) {
                    // onViewCreated reads the button from firstView, the image from secondView and
                    // the caption from thirdView, in the order passed here.
                    this.binding = new MediaControls((LinearLayout)inflate, nextButton, imageView, captionView, 2);
                    nextButton.setOnClickListener(new MultiActionClickListener(this, 1));
                    return inflate;
                }
            }
        }
        final String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the destroyed views be released while the fragment instance
        // lives on.
        this.binding = null;
    }

    @Override
    public final void onNewIntent(final Intent intent) {
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ImageView) binding.secondView).setImageResource(this.imageRes);
        ((TextView) binding.thirdView).setText(this.caption);
        // An empty label counts as no label, which matches the adapter omitting the key for null
        // or empty text.
        if (!PartnerUtils.isNullOrEmpty(this.nextButtonText)) {
            ((Button) binding.firstView).setText(this.nextButtonText);
        }
    }
}
