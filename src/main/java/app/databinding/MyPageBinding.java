/*
 * Holds the views of a profile page screen in final fields: header buttons, three tab controls,
 * avatar, cover and icon images, many nested layouts, a swipe refresh layout, a progress bar, two
 * recycler lists, a scroll view, text views and a featured post view. The constructor copies each
 * argument into a field and is the only place the fields are set. Most fields take the argument of
 * the same name, but the last five TextView fields take differently named arguments. Nothing is
 * checked, so a null argument stays null in its field.
 */
package app.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.CollectionWrapper;
import app.core.QueryHolder;
import binding.MediaControls;
import bindings.RequestData;
import jp.co.weltalin.android.partnerofficial.view.mypage.MyPageStandardEditView;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;

public final class MyPageBinding {
  public final ImageButton backButton;

  public final ImageButton menuButton;

  /**
   * The three MediaControls tabs are told apart only by their argument position: first, second,
   * third.
   */
  public final MediaControls firstTab;

  public final MediaControls secondTab;

  public final MediaControls thirdTab;

  public final SquareImageView avatarImage;

  public final ImageView coverImage;

  public final ImageView badgeIcon;

  public final ImageView iconView;

  public final LinearLayout statsLayout;

  /**
   * Takes the first RequestData argument; likesStats takes the second.
   */
  public final RequestData followStats;

  /**
   * Takes the first QueryHolder argument; footerBinding takes the second.
   */
  public final QueryHolder profileHeader;

  public final LinearLayout bioLayout;

  public final RelativeLayout nameLayout;

  public final LinearLayout tabsLayout;

  public final LinearLayout postsLayout;

  public final RelativeLayout emptyLayout;

  public final LinearLayout listLayout;

  public final RequestData likesStats;

  public final QueryHolder footerBinding;

  public final LinearLayout sheetLayout;

  public final LinearLayout contentLayout;

  public final CollectionWrapper actionBar;

  public final RelativeLayout headerLayout;

  public final LinearLayout infoLayout;

  public final MyPageStandardEditView editView;

  public final RelativeLayout rootLayout;

  public final SwipeRefreshLayout refreshLayout;

  public final ProgressBar progressBar;

  /**
   * postList takes the first RecyclerView argument and likeList takes the second.
   */
  public final RecyclerView postList;

  public final RecyclerView likeList;

  public final ScrollView scrollView;

  public final TextView handleText;

  public final TextView bioText;

  public final TextView followingCountText;

  /**
   * Its argument comes first among the TextView arguments, ahead of handleText, unlike the order
   * of these fields.
   */
  public final TextView postCountText;

  public final TextView joinedText;

  public final TextView tabPostsText;

  public final TextView emptyText;

  public final TextView errorText;

  public final TextView hintText;

  public final TextView counterText;

  public final TextView judgeStateText;

  public final TextView headlineText;

  public final TextView statusNoteText;

  public final PostItemView featuredPost;

  /**
   * Assigned from the follow2Text argument.
   */
  public final TextView relationCountText;

  /**
   * Assigned from the signupStatusText argument.
   */
  public final TextView partnerRelationCountText;

  /**
   * Assigned from the relText argument.
   */
  public final TextView noticeTitleText;

  /**
   * Assigned from the rel2Text argument.
   */
  public final TextView noticeCountText;

  /**
   * Assigned from the psd2Text argument.
   */
  public final TextView noticeActionText;

  /**
   * Arguments are positional, and many share a type: eighteen TextViews, several LinearLayouts and
   * RelativeLayouts, two RecyclerViews, two RequestData values and two QueryHolder values.
   * The TextViews are named after the views the screen passes (age_text_2 is postCountText).
   * Swapping two arguments of the same type still compiles but silently wires the wrong view, so
   * keep this order in step with the caller.
   */
  public MyPageBinding(
      RelativeLayout rootView,
      ImageButton backButton,
      ImageButton menuButton,
      MediaControls firstTab,
      MediaControls secondTab,
      MediaControls thirdTab,
      SquareImageView avatarImage,
      ImageView coverImage,
      ImageView badgeIcon,
      ImageView iconView,
      LinearLayout statsLayout,
      RequestData followStats,
      QueryHolder profileHeader,
      LinearLayout bioLayout,
      RelativeLayout nameLayout,
      LinearLayout tabsLayout,
      LinearLayout postsLayout,
      RelativeLayout emptyLayout,
      LinearLayout listLayout,
      RequestData likesStats,
      QueryHolder footerBinding,
      LinearLayout sheetLayout,
      LinearLayout contentLayout,
      CollectionWrapper actionBar,
      RelativeLayout headerLayout,
      LinearLayout infoLayout,
      MyPageStandardEditView editView,
      RelativeLayout rootLayout,
      SwipeRefreshLayout refreshLayout,
      ProgressBar progressBar,
      RecyclerView postList,
      RecyclerView likeList,
      ScrollView scrollView,
      TextView postCountText,
      TextView handleText,
      TextView bioText,
      TextView signupStatusText,
      TextView counterText,
      TextView judgeStateText,
      TextView relText,
      TextView rel2Text,
      TextView psd2Text,
      TextView joinedText,
      TextView tabPostsText,
      TextView headlineText,
      TextView emptyText,
      TextView errorText,
      TextView statusNoteText,
      TextView hintText,
      TextView follow2Text,
      TextView followingCountText,
      PostItemView featuredPost) {
    // Every assignment up to featuredPost uses the argument of the same name; only the five
    // assignments after it map differently named arguments.
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.thirdTab = thirdTab;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.badgeIcon = badgeIcon;
    this.iconView = iconView;
    this.statsLayout = statsLayout;
    this.followStats = followStats;
    this.profileHeader = profileHeader;
    this.bioLayout = bioLayout;
    this.nameLayout = nameLayout;
    this.tabsLayout = tabsLayout;
    this.postsLayout = postsLayout;
    this.emptyLayout = emptyLayout;
    this.listLayout = listLayout;
    this.likesStats = likesStats;
    this.footerBinding = footerBinding;
    this.sheetLayout = sheetLayout;
    this.contentLayout = contentLayout;
    this.actionBar = actionBar;
    this.headerLayout = headerLayout;
    this.infoLayout = infoLayout;
    this.editView = editView;
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.progressBar = progressBar;
    this.postList = postList;
    this.likeList = likeList;
    this.scrollView = scrollView;
    this.handleText = handleText;
    this.bioText = bioText;
    this.followingCountText = followingCountText;
    this.postCountText = postCountText;
    this.joinedText = joinedText;
    this.tabPostsText = tabPostsText;
    this.emptyText = emptyText;
    this.errorText = errorText;
    this.hintText = hintText;
    this.counterText = counterText;
    this.judgeStateText = judgeStateText;
    this.headlineText = headlineText;
    this.statusNoteText = statusNoteText;
    this.featuredPost = featuredPost;
    // The relation, partner relation and notice texts the screen fills in MyPageUiUpdateTask.
    this.relationCountText = follow2Text;
    this.partnerRelationCountText = signupStatusText;
    this.noticeTitleText = relText;
    this.noticeCountText = rel2Text;
    this.noticeActionText = psd2Text;
  }
}
