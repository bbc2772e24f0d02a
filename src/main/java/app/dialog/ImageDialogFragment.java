/*
 * Shows an image dialog: it inflates a layout, looks up its child views into a LikeItemBinding,
 * and throws naming the first missing view if any lookup fails. It then makes the window fill the
 * screen with a transparent background and fills the title, image and two buttons from the
 * arguments, hiding whichever the arguments leave out. newInstance stores one button label under
 * either the positive or the negative key, chosen by an index, and ImageType picks the drawable
 * shown.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import app.bestmatch.ClickHandler;
import app.bestmatch.MultiActionClickListener;
import app.binding.LikeItemBinding;
import app.crypto2.ViewFinder;
import app.handlers.ClickDispatcher;

import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

/**
 * Adds an image and its own layout to the shared argument handling, listener routing and tracking
 * of BaseDialogFragment2.
 */
public class ImageDialogFragment extends BaseDialogFragment2 {

    /**
     * Set in onCreateDialog once every view is found and cleared in onDestroyView.
     */
    public LikeItemBinding mBinding;
    public TextView titleView;
    public Button positiveButton;
    public Button negativeButton;
    public ImageView imageView;

    @androidx.annotation.NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Bundle arguments = getArguments();
        // Inflated with no parent and not attached; the binding below casts this root to
        // RelativeLayout.
        View root = dialog.getLayoutInflater().inflate(2131493005, null, false);

        // Look up every required child view; stop at the first one that is missing
        LikeItemBinding binding = null;
        // Updated before each lookup so that, after a break, it holds the id of the view that was
        // not found.
        int missingId;
        // Any missing view breaks out of this labeled block before the binding is built, leaving
        // binding null.
        bind:
        {
            missingId = 2131296427;
            Button close = (Button) ViewFinder.findChildViewById(root, 2131296427);
            if (close == null) {
                break bind;
            }
            missingId = 2131296428;
            Button negative = (Button) ViewFinder.findChildViewById(root, 2131296428);
            if (negative == null) {
                break bind;
            }
            missingId = 2131296429;
            Button positive = (Button) ViewFinder.findChildViewById(root, 2131296429);
            if (positive == null) {
                break bind;
            }
            missingId = 2131296740;
            ImageView image = (ImageView) ViewFinder.findChildViewById(root, 2131296740);
            if (image == null) {
                break bind;
            }
            missingId = 2131296869;
            RelativeLayout firstLayout = (RelativeLayout) ViewFinder.findChildViewById(root, 2131296869);
            if (firstLayout == null) {
                break bind;
            }
            missingId = 2131296870;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(root, 2131296870);
            if (linearLayout == null) {
                break bind;
            }
            missingId = 2131296871;
            RelativeLayout secondLayout = (RelativeLayout) ViewFinder.findChildViewById(root, 2131296871);
            if (secondLayout == null) {
                break bind;
            }
            missingId = 2131297442;
            TextView title = (TextView) ViewFinder.findChildViewById(root, 2131297442);
            if (title == null) {
                break bind;
            }
            // Reached only when all eight lookups return a view.
            binding = new LikeItemBinding((RelativeLayout) root, close, negative, positive, image, firstLayout,
                    linearLayout, secondLayout, title, 1);
        }
        if (binding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        mBinding = binding;
        dialog.setContentView(root);

        titleView = (TextView) mBinding.title;
        negativeButton = (Button) mBinding.negativeButton;
        positiveButton = (Button) mBinding.positiveButton;
        imageView = (ImageView) mBinding.image;

        // Each button gets its own listener object with an integer tag; these tags (2, 28, 6)
        // differ from the ones TextDialogFragment uses for the same three buttons (3, 29, 7).
        positiveButton.setOnClickListener(new ClickHandler(this, 2));
        negativeButton.setOnClickListener(new ClickDispatcher(this, 28));
        ((Button) mBinding.closeButton).setOnClickListener(new MultiActionClickListener(this, 6));

        // for truely full size
        Window window = dialog.getWindow();
        if (null != window) {
            // MATCH_PARENT in both directions makes the window fill the screen, and the
            // transparent background below leaves only the layout's own drawing visible.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // newInstance always passes a null title, so dialogs built through it hide the title.
        if (arguments.containsKey("title")) {
            titleView.setText(arguments.getString("title"));
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Every ImageType has a case, and the two review types share one drawable; without the
        // key, setImageResource is never called.
        if (arguments.containsKey("image_type")) {
            switch ((ImageType) arguments.getSerializable("image_type")) {
                case EXCHANGE_PAID_MALE:
                    imageView.setImageResource(2131230925);
                    break;
                case EXCHANGE_AGE_REVIEW:
                    imageView.setImageResource(2131230805);
                    break;
                case EXCHANGE_AGE_MALE:
                    imageView.setImageResource(2131230924);
                    break;
                case EXCHANGE_AGE_FEMALE:
                    imageView.setImageResource(2131230923);
                    break;
                case POST_AGE_REVIEW:
                    imageView.setImageResource(2131230805);
                    break;
                case POST_AGE:
                    imageView.setImageResource(2131231324);
                    break;
                case SEARCH_PAID:
                    imageView.setImageResource(2131231279);
                    break;
                case SEARCH_OPTION_MALE:
                    imageView.setImageResource(2131231280);
                    break;
                case SEARCH_OPTION_FEMALE:
                    imageView.setImageResource(2131231281);
                    break;
                case GROUP_GUIDE_FIRST:
                    imageView.setImageResource(2131230930);
                    break;
                case TIMELINE_GUIDE_FIRST:
                    imageView.setImageResource(2131231325);
                    break;
                case REWARD_PROFILE_COMPLETE:
                    imageView.setImageResource(2131231274);
                    break;
                case REWARD_MAIN_PHOTO:
                    imageView.setImageResource(2131231273);
                    break;
                case PROFILE_SEARCH_FRAGMENT_BESTMATCH_FEMALE_UPDATE_INFO:
                    imageView.setImageResource(2131231143);
                    break;
                case PROFILE_SEARCH_FRAGMENT_BESTMATCH_MALE_UPDATE_INFO:
                    imageView.setImageResource(2131231153);
                    break;
                case EKYC_SOLICIT:
                    imageView.setImageResource(2131231142);
                    break;
                default:
                    break;
            }
        }
        // Without an "ok" label the positive button is hidden, and any positive drawable set by
        // applyPositiveButtonStyle is then ignored.
        if (arguments.containsKey("ok")) {
            positiveButton.setText(arguments.getString("ok"));
            if (arguments.containsKey("positive_button_drawable")) {
                positiveButton.setBackgroundDrawable(PartnerUtils.getDrawableRes(arguments.getInt("positive_button_drawable")));
            }

        } else {
            positiveButton.setVisibility(View.GONE);
        }
        // The negative button follows the same rule with the "ng" label and its own drawable key.
        if (arguments.containsKey("ng")) {

            negativeButton.setText(arguments.getString("ng"));
            if (arguments.containsKey("negative_button_drawable")) {
                negativeButton.setBackgroundDrawable(PartnerUtils.getDrawableRes(arguments.getInt("negative_button_drawable")));
            }

        } else {
            negativeButton.setVisibility(View.GONE);
        }
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropped here so the fragment holds no binding while it has no view.
        mBinding = null;
    }

    /**
     * An index of -1 stores text as the positive ("ok") label; any other index stores it as the
     * negative ("ng") label, and title and message are always null. Example: newInstance(id, type,
     * "Close", 0) gives ng = "Close", so only the negative button and the image show.
     */
    public static ImageDialogFragment newInstance(DialogId id, ImageType imageType,
            String text, int index) {
        ImageDialogFragment textDialogFragment;
        Bundle arguments;
        if (-1 == index) {
            textDialogFragment = new ImageDialogFragment();
            arguments = createArguments(id, null, null, imageType, text, null);
            textDialogFragment.setArguments(arguments);
        } else {
            textDialogFragment = new ImageDialogFragment();
            arguments = createArguments(id, null, null, imageType, null, text);
            textDialogFragment.setArguments(arguments);
        }
        return textDialogFragment;
    }

    /**
     * Stored as a Serializable under "image_type"; onCreateDialog maps each constant to one
     * drawable.
     */
    public enum ImageType {
        EXCHANGE_AGE_FEMALE,
        EXCHANGE_AGE_MALE,
        EXCHANGE_AGE_REVIEW,
        EXCHANGE_PAID_MALE,
        POST_AGE,
        POST_AGE_REVIEW,
        SEARCH_PAID,
        SEARCH_OPTION_MALE,
        SEARCH_OPTION_FEMALE,
        GROUP_GUIDE_FIRST,
        TIMELINE_GUIDE_FIRST,
        REWARD_PROFILE_COMPLETE,
        REWARD_MAIN_PHOTO,
        // bestmatch
        PROFILE_SEARCH_FRAGMENT_BESTMATCH_FEMALE_UPDATE_INFO,
        PROFILE_SEARCH_FRAGMENT_BESTMATCH_MALE_UPDATE_INFO,
        EKYC_SOLICIT
    }
}
