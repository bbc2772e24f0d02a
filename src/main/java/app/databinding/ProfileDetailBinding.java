/*
 * Keeps the close, save and cancel buttons, the avatar image, the content and footer layouts and
 * the profile QueryHolder of a profile detail screen in final fields. The constructor takes a long
 * positional list of the screen's views. Many of its arguments share a type (LinearLayout,
 * RelativeLayout, TextView, View), so a caller that swaps two of them still compiles but wires the
 * wrong view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.QueryHolder;
import jp.co.weltalin.android.partnerofficial.view.FlowLayout;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;

public final class ProfileDetailBinding {
  public final ImageButton closeButton;

  public final Button saveButton;

  public final Button cancelButton;

  public final SquareImageView avatarImage;

  /**
   * Comes from the contentLayout argument, which sits between expandableLayout and headerLayout
   * among many LinearLayout arguments.
   */
  public final LinearLayout contentLayout;

  /**
   * Comes from the profileInfo argument, the second QueryHolder in the list after headerInfo, so
   * argument order decides which one lands here.
   */
  public final QueryHolder profileInfo;

  /**
   * Comes from the footerLayout argument, the last LinearLayout before the two RecyclerView
   * arguments.
   */
  public final LinearLayout footerLayout;

  public ProfileDetailBinding(
      ImageButton closeButton,
      Button saveButton,
      Button cancelButton,
      ImageView avatarActionButton,
      SquareImageView avatarImage,
      ImageView bannerImage,
      LinearLayout bioLayout,
      FrameLayout clickableFrame,
      LinearLayout detailLayout,
      RelativeLayout datePickerView,
      LinearLayout expandableLayout,
      LinearLayout contentLayout,
      RelativeLayout headerLayout,
      QueryHolder headerInfo,
      LinearLayout itemsLayout,
      LinearLayout locationLayout,
      RelativeLayout rootLayout,
      LinearLayout sheetLayout,
      QueryHolder profileInfo,
      LinearLayout statsLayout,
      FrameLayout sheetOverlayView,
      LinearLayout tabLayout,
      LinearLayout tabPanelLayout,
      LinearLayout viewer,
      LinearLayout wordsLayout,
      RelativeLayout titleLayout,
      FlowLayout visibilityChipsLayout,
      LinearLayout footerLayout,
      RecyclerView categoryList,
      RecyclerView photoList,
      NestedScrollView scrollView,
      TextView bioHeaderInput,
      TextView characterCountText,
      TextView dateTimeText,
      TextView genreLabel,
      TextView infoText,
      TextView labelText,
      TextView monthText,
      TextView nameInput,
      TextView tabRecruitRequired,
      TextView tabRequestCount,
      TextView titleMessageText,
      TextView yearText,
      View sheetDatePicker,
      View sheetTimePicker,
      View tabsDivider,
      View topSpacer) {
    this.closeButton = closeButton;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.profileInfo = profileInfo;
    this.footerLayout = footerLayout;
  }
}
