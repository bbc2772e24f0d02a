/*
 * Shows a title-less dialog with two round profile photos, a cross button and one more button.
 * onCreateView inflates the layout, looks up every required child, keeps them in a binding,
 * attaches click listeners, and loads the inherited myProfile and profile photos through
 * loadPhoto. It also records the page with trackItem and trackShown and creates the page-view log
 * that onResume sends. Because onCreateView runs before onResume in the fragment lifecycle, the
 * log exists by the time it is sent. onDestroyView drops every view reference, while the fragment
 * itself can outlive its view.
 */
package app.comment.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.PartnerUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bestmatch.MultiActionClickListener;
import app.crypto2.ViewFinder;
import app.dialog.ViewClickListener;
import app.image.ImageLoader;
import app.pageview.MessagePage;
import app.photo.ResourceUtils;
import app.error.ErrorParser;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * Everything this class reads from its arguments (myProfile, profile, fromPageSpaceId) is
 * inherited from ProfileArgsFragment, so those fields must be filled before onCreateView runs.
 */
public class MatchingDialogFragment extends ProfileArgsFragment {
  public static final int INITIAL_VALUE = 0;
  public CircleImageView myPhotoView;
  public CircleImageView partnerPhotoView;
  /**
   * Set only after every required view is found in onCreateView, and reset to null in
   * onDestroyView, so it is non-null only while the view exists.
   */
  public com.google.android.material.datepicker.b_2 binding;
  /**
   * Created at the end of a successful onCreateView and sent on every onResume.
   */
  public OnlyOncePageViewLog pageViewLog;

  /**
   * Only delegates, so the superclass alone decides how arguments are restored.
   */
  @Override public final void restoreArguments(Bundle args) {
    super.restoreArguments(args);
  }

  /**
   * Shows the main photo, or the gender-based no-image drawable when there is no main photo or
   * PartnerUtils.isNullOrEmpty accepts its URL. The same id is the placeholder and the error image, so a failed load
   * looks like a missing photo. profile must not be null.
   */
  public final void loadPhoto(CircleImageView imageView, Profile profile) {

    final ProfilePhoto profilePhoto = profile.getMainPhoto();

    // Computed before the branch because it serves three roles: the direct drawable when there is
    // no URL, and both the placeholder and the error image for a network load.
    int noImageResId = ResourceUtils.getNoImageResId(profile.getGender(), 8);

    if (profilePhoto == null || PartnerUtils.isNullOrEmpty(profilePhoto.getUrl())) {
      imageView.setImageDrawable(PartnerUtils.getDrawableRes(noImageResId));
    } else {
      ImageLoader.withFragment(this)
          .loadUrl(imageView, profilePhoto.getUrl(), noImageResId, noImageResId);
    }
  }

  /**
   * requestWindowFeature must run before the dialog's content is set, which DialogFragment does
   * later, so it is done here. The transparent background stops the window from drawing its own
   * colour behind the inflated layout.
   */
  @NonNull @Override public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return dialog;
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // attachToRoot is false because the fragment attaches the returned view to the dialog itself.
    final View rootView = inflater.inflate(R.layout.layout_matching_dialog, container, false);

    // Each required view is looked up in turn; the id of the first missing one is reported
    int missingId = 2131296420;
    ImageButton crossButton = (ImageButton) ViewFinder.findChildViewById(rootView, 2131296420);
    if (crossButton != null) {
      missingId = 2131296455;
      Button button = (Button) ViewFinder.findChildViewById(rootView, 2131296455);
      if (button != null) {
        missingId = 2131296734;
        ImageView firstImageView = (ImageView) ViewFinder.findChildViewById(rootView, 2131296734);
        if (firstImageView != null) {
          missingId = 2131296766;
          CircleImageView myPhotoView = (CircleImageView) ViewFinder.findChildViewById(rootView, 2131296766);
          if (myPhotoView != null) {
            missingId = 2131296795;
            CircleImageView partnerPhotoView = (CircleImageView) ViewFinder.findChildViewById(rootView, 2131296795);
            if (partnerPhotoView != null) {
              missingId = 2131296809;
              ImageView secondImageView = (ImageView) ViewFinder.findChildViewById(rootView, 2131296809);
              if (secondImageView != null) {
                missingId = 2131296864;
                LinearLayout layout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296864);
                if (layout != null) {
                  // The binding is built only after all seven lookups succeed. Casting rootView to
                  // FrameLayout requires the layout's root element to be a FrameLayout, or a
                  // ClassCastException is thrown here.
                  binding = new com.google.android.material.datepicker.b_2((FrameLayout) rootView, crossButton,
                      button, firstImageView, myPhotoView, partnerPhotoView, secondImageView, layout, 3);

                  // The photo views are also kept in fields so onDestroyView can clear them
                  // together with the binding.
                  this.myPhotoView = myPhotoView;

                  this.partnerPhotoView = partnerPhotoView;

                  Button closeButton = (Button) binding.c;

                  crossButton.setOnClickListener(new ViewClickListener(this, 7));
                  closeButton.setOnClickListener(new MultiActionClickListener(this, 14));

                  // Both profiles must be non-null here, because loadPhoto dereferences them
                  // without a check.
                  loadPhoto(this.myPhotoView, myProfile);
                  loadPhoto(this.partnerPhotoView, profile);

                  MessagePage page = new MessagePage(7, "srch_matching", fromPageSpaceId);

                  // The page is passed to trackItem before trackShown, so the item is registered
                  // by the time the shown event is recorded.
                  trackItem(page);
                  trackShown();

                  // Created only on this success path; when a view is missing the exception is
                  // thrown first and no log is made.
                  pageViewLog = new OnlyOncePageViewLog(null, "2080438862");
                  return rootView;
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; missingId then holds that lookup's id.
    // getResourceName throws Resources.NotFoundException if the id is unknown to the resources.
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * The fragment can outlive its view, so clearing these fields releases the destroyed views.
   * Anything touching them afterwards must expect null.
   */
  @Override public final void onDestroyView() {
    super.onDestroyView();
    binding = null;
    myPhotoView = null;
    partnerPhotoView = null;
  }

  /**
   * Runs on every resume, including returns to this dialog, and sends the log made in
   * onCreateView.
   */
  @Override public final void onResume() {
    super.onResume();
    // ページビューを送信する
    ErrorParser.sendPageView(pageViewLog);
  }
}
