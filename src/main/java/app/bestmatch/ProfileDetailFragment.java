/*
 * Shows one partner profile as a page inside a pager and keeps that page in step with app-wide
 * events. onCreateView finds every required view and throws if one is missing. It then reads the
 * launch arguments and registers the page's click targets. Unless the profile is blocked, it also
 * starts a pid-keyed view model, may request the nice/appeal relation, and creates a
 * CompletionTracker with three tokens. onResume fills every section from the Profile, fetching
 * groups only when none are cached. onPageShown attaches scroll tracking, may send a footprint,
 * and releases the profile token. Events from the shared hub reach update() between onResume and
 * onStop, and update() rebinds the affected parts.
 */
package app.bestmatch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.activity.PartnerUtils;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.request.FavoriteRequest;
import app.api.request.GroupManager;
import app.api.request.RequestDispatcher;
import app.classification.ClassificationFormatter;
import app.classification.CompletionTracker;
import app.classification.EventObservable;
import app.core.QueryHolder;
import app.crypto2.ViewFinder;
import app.databinding.ProfileDetailBinding;
import app.dialog.RequestStatusDialog;
import app.bestmatch.BaseFragment;
import app.gallery.ThumbnailAdapter;
import app.image.ImageLoader;
import app.pageview.ClickTarget;
import app.pageview.PageBase;
import app.pageview.ProfileDetailPage;
import app.photo.RequestParams;
import app.photo.ResourceUtils;
import app.profile.ProfileDetailObserver;
import app.profile.ProfileDetailView;
import app.profile.detail.ProfileDetailViewModel;
import app.recyclerview.SpaceItemDecoration;
import app.request.GetRelationRequest;
import app.request.PutRelationRequest;
import app.tracking.AppUtils;
import partner.ui.GroupListAdapter;
import com.android.volley.ParseError;
import app.error.ErrorParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.AbuseReportActivity;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupDetailActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.AppealMessage;
import jp.co.weltalin.android.partnerofficial.entity.Group;
import jp.co.weltalin.android.partnerofficial.entity.Interest;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.enums.NiceStatus;
import jp.co.weltalin.android.partnerofficial.entity.profile.ProfileDetailViewState;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;
import jp.co.weltalin.android.partnerofficial.view.FlowLayout;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the listener for its own scroll view, the GroupListAdapter rows and every
 * PostItemView, and ProfileDetailObserver receives it as a ProfileDetailView. Its many public view
 * fields are filled once in onCreateView and then shared by the instance bind methods, the static
 * bind helpers and update(), so they must stay in step with the layout lookups.
 */
public class ProfileDetailFragment extends BaseFragment implements Observer, NestedScrollView.OnScrollChangeListener, GroupListAdapter.OnItemClickListener, PostItemView.OnPostActionListener, ProfileDetailView {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Read from the "leave_footprint" argument, false when absent. onPageShown only sends the
     * footprint request while this is true.
     */
    public boolean leaveFootprint;
    /**
     * Read from the "is_show_nice" argument, false when absent. When false, onResume shows a fixed
     * string instead of the nice count and leaves the hint's visibility untouched.
     */
    public boolean showNice;
    /**
     * Created only when the profile is not blocked, so it stays null for blocked profiles. Both
     * places that release a token check for null before calling it.
     */
    public CompletionTracker dataHub;

    /**
     * Cached groups result. When it is already set as onResume runs, the list is bound directly
     * and no new group request is made.
     */
    public Groups groups;
    public FlowLayout tagFlow;
    public FrameLayout emptyStateContainer;
    public LinearLayout profileContainer;
    public ProfileDetailObserver profileObserver;
    /**
     * First token taken from dataHub. onPageShown releases it each time the page is shown.
     */
    public CompletionTracker.Token profileToken;
    /**
     * Scoped to the activity under the profile's pid, so a recreated view of the same profile gets
     * the same instance.
     */
    public ProfileDetailViewModel profileViewModel;
    public RecyclerView groupRecycler;
    /**
     * Second token taken from dataHub. bindGroups releases it before checking whether there is
     * anything to show.
     */
    public CompletionTracker.Token groupsToken;
    public CompletionTracker.Token nicesToken;
    public NestedScrollView scrollView;
    public RecyclerView profileListRecycler;
    /**
     * Comes from the "display_type" argument. It is compared against NORMAL and MY throughout the
     * binding code, and bindPosts dereferences it for the post style, so posts cannot be bound
     * while it is null.
     */
    public DisplayType displayType;
    public ImageView activityIcon;
    public ImageView badgeIcon;
    public LinearLayout onlineSection;
    public TextView activityStatusText;
    public TextView footerText;
    public LinearLayout hobbyContainer;
    /**
     * Set from the R.id.layout_attrs view and shown in onResume only when Profile.isBurst() is
     * true, whatever its name says.
     */
    public LinearLayout verifiedSection;
    /**
     * Set from R.id.layoutService2 and shown only when Profile.isReplyWell() is true.
     */
    public LinearLayout premiumSection;
    public LinearLayout profileListContainer;
    public LinearLayout profileInfoContainer;
    public LinearLayout occupationContainer;
    public LinearLayout marriageContainer;
    public LinearLayout postContainer;
    public LinearLayout actionLayout;
    public Button appealButton;
    public Button niceButton;
    public TextView pidText;
    public TextView niceCountText;
    public TextView niceHintText;
    public TextView followerCountText;

    /**
     * Taken from the "profile" parcelable argument in onCreateView. Every bind method reads it,
     * and update() writes the photo-request timestamps back into it.
     */
    public Profile profile;

    public FrameLayout groupHeader;
    public RelativeLayout groupSection;
    public RelativeLayout tagSection;
    public RelativeLayout postSection;
    public FrameLayout postHeader;
    public RelativeLayout selfIntroSection;
    public FrameLayout appealContainer;
    public TextView appealText;

    /**
     * Built in onCreateView and set to null in onDestroyView. Only its listener views and
     * contentLayout are used directly; the rest go through the separate fields.
     */
    public ProfileDetailBinding binding;

    public View groupDivider;
    public View tagDivider;
    public View postDivider;
    public View selfIntroDivider;
    public TextView ageText;
    public TextView locationText;
    public TextView nameText;
    public LinearLayout activityStatusContainer;
    public SquareImageView profileImage;
    public TextView placeholderText;
    public TextView selfIntroText;

    /**
     * Zero-based position of this profile in the pager's list, from the "index" argument. Together
     * with profileListSize it decides which neighbour click targets the page registers.
     */
    public int currentIndex;
    public int profileListSize;
    /**
     * Built in onCreateView before the blocked-profile early return, so onPageShown can always
     * send it for a blocked profile.
     */
    public OnlyOncePageViewLog pageViewLog;

    @Override
    public void onGroupClick(int i, Group group) {
        // The position is logged one-based: the first group, at i = 0, is sent as "1".
        sendClickLog("grplist", "grp", String.valueOf(i + 1));
        RoutingManager.startActivity(getActivity(), RoutingManager.Key.GROUP_DETAIL, GroupDetailActivity.buildArguments(group));
    }

    /**
     * Receives scroll changes once onPageShown registers this fragment. It forwards the vertical
     * offset so the progress shown elsewhere follows the scroll.
     */
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int i, int oldScrollX, int oldScrollY) {
        // Only the new vertical offset is used; the horizontal and previous offsets are ignored.
        updateScrollProgress(i);
    }

    @Override
    public void onPostAction(int i, Post post) {
        // The action id is a menu item id from the post's menu. Abuse reports carry the whole
        // profile plus the post id, while hide-and-block needs only the pid. Any other id returns
        // without starting anything.
        RoutingManager.Key key;
        Bundle bundle;
        switch (i) {
            case R.id.menu_action_abuse_report:
                key = RoutingManager.Key.ABUSE_REPORT;
                bundle = AbuseReportActivity.createArguments(profile, post.getId());
                break;
            case R.id.menu_action_hide_and_block:
                key = RoutingManager.Key.HIDE_BLOCK;
                bundle = HideBlockActivity.createArguments(profile.getPid());
                break;
            default:
                return;
        }
        // The request is started for a result with this fragment as the receiver, so any result
        // comes back here rather than to the hosting activity.
        RoutingManager.startFragmentForResult(this, getContext(), key, bundle);
    }

    /**
     * A new intent changes nothing on this page.
     */
    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPageShown() {
        // Marks the page visible; onPageLeave resets the flag.
        shown = true;
        // Scroll tracking is attached only while the page is shown, so pages next to it in the
        // pager never push their own scroll progress.
        this.scrollView.setOnScrollChangeListener(this);
        // Pushes the current offset at once. A page shown again already scrolled half way then
        // reports its progress without waiting for the next scroll.
        updateScrollProgress(this.scrollView.getScrollY());
        // Put positively, the footprint is sent only when an activity is attached, leaveFootprint
        // is true, the profile is not blocked and its nice status is not MATCHING. Because the
        // check runs on every show, a page shown twice sends two footprint requests.
        if (!(getActivity() == null || !this.leaveFootprint || ProfileViewHelper.hasBlockStatus(this.profile) || NiceStatus.MATCHING.equals(this.profile.getNiceStatus()))) {
            // Leave a footprint on the displayed profile
            RequestDispatcher dispatcher = new FavoriteRequest(BaseActivity.REQUEST_CODE);
            // The success and error callbacks are built before the JSON body, so building the body
            // is the only step here that can throw.
            PutRelationCallback successCallback = new PutRelationCallback();
            EmptyResponseCallback errorCallback = new EmptyResponseCallback();
            String ppid = this.profile.getPid();
            try {
                // The body starts from the shared request parameters and adds the shown profile's
                // pid under "ppid". The relation kind "footprint" is passed separately to the
                // request.
                HashMap map = RequestParams.create();
                JSONObject jsonObject = new JSONObject(map);
                jsonObject.put("ppid", ppid);
                PutRelationRequest request = new PutRelationRequest("footprint", jsonObject, successCallback, errorCallback);
                // The shared timeout policy is applied before the request is handed to the
                // dispatcher.
                RequestDispatcher.applyTimeoutPolicy(request);
                dispatcher.execute(request);
            } catch (JSONException e) {
                new ParseError(e);
            }
        }
        // A blocked profile has no view model or data tracker, so the page is marked loaded here
        // and its page view is sent directly, with the "cantdisp" parameter set when the page is a
        // ProfileDetailPage.
        if (ProfileViewHelper.hasBlockStatus(this.profile)) {
            PageBase page = getPage();
            if (page instanceof ProfileDetailPage) {
                ((ProfileDetailPage) page).putParam("cantdisp", "uncertain");
            }
            markLoaded();
            ErrorParser.sendPageView(this.pageViewLog);
        }
        // dataHub is null for blocked profiles, because onCreateView returns before creating it.
        // The null check keeps this release from failing on those pages.
        CompletionTracker completionTracker = this.dataHub;
        if (completionTracker != null) {
            completionTracker.release(this.profileToken);
        }
    }

    /**
     * The pager moves off this page: scrolling here no longer drives the pager's toolbar until
     * the page is shown again.
     */
    public void onPageLeave() {
        // Clears the visibility flag that onPageShown set.
        shown = false;
        // The null is cast so the compiler picks NestedScrollView's own listener setter rather
        // than the View overload that takes View.OnScrollChangeListener; a bare null would be
        // ambiguous.
        this.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container, as the fragment manager adds the returned
        // view itself.
        View inflate = layoutInflater.inflate(R.layout.profile_detail, viewGroup, false);
        // i always holds the id being looked up. When a lookup returns null, control skips every
        // inner block and reaches the throw at the end, which uses i to name the missing view.
        int i = R.id.btn_close;
        ImageButton imageButton = (ImageButton) ViewFinder.findView(inflate, R.id.btn_close);
        if (imageButton != null) {
            i = R.id.btn_nice;
            Button button = (Button) ViewFinder.findView(inflate, R.id.btn_nice);
            if (button != null) {
                i = R.id.cancelButton;
                Button button2 = (Button) ViewFinder.findView(inflate, R.id.cancelButton);
                if (button2 != null) {
                    i = R.id.contentLayout;
                    ImageView imageView = (ImageView) ViewFinder.findView(inflate, R.id.contentLayout);
                    if (imageView != null) {
                        i = R.id.feature1;
                        // feature1 to feature3, imageviewA/B, prof_desccap_text, prof_h1_txt,
                        // text_no_photo, text_invite_send and txt_feature3/4 only have to exist.
                        // Their views are checked and then not stored anywhere.
                        if (((ImageView) ViewFinder.findView(inflate, R.id.feature1)) != null) {
                            i = R.id.feature2;
                            if (((ImageView) ViewFinder.findView(inflate, R.id.feature2)) != null) {
                                i = R.id.feature3;
                                if (((ImageView) ViewFinder.findView(inflate, R.id.feature3)) != null) {
                                    i = R.id.image;
                                    SquareImageView squareImageView = (SquareImageView) ViewFinder.findView(inflate, R.id.image);
                                    if (squareImageView != null) {
                                        i = R.id.image_badge;
                                        ImageView imageView2 = (ImageView) ViewFinder.findView(inflate, R.id.image_badge);
                                        if (imageView2 != null) {
                                            i = R.id.imageviewA;
                                            if (((ImageView) ViewFinder.findView(inflate, R.id.imageviewA)) != null) {
                                                i = R.id.imageviewB;
                                                if (((ImageView) ViewFinder.findView(inflate, R.id.imageviewB)) != null) {
                                                    i = R.id.layout_activity_status;
                                                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(inflate, R.id.layout_activity_status);
                                                    if (linearLayout != null) {
                                                        i = R.id.layout_appeal_message;
                                                        FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(inflate, R.id.layout_appeal_message);
                                                        if (frameLayout != null) {
                                                            i = R.id.layout_attrs;
                                                            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(inflate, R.id.layout_attrs);
                                                            if (linearLayout2 != null) {
                                                                i = R.id.layout_desc;
                                                                RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findView(inflate, R.id.layout_desc);
                                                                if (relativeLayout != null) {
                                                                    i = R.id.layout_info_container;
                                                                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findView(inflate, R.id.layout_info_container);
                                                                    if (linearLayout3 != null) {
                                                                        i = R.id.layout_info_container_2;
                                                                        LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findView(inflate, R.id.layout_info_container_2);
                                                                        if (linearLayout4 != null) {
                                                                            i = R.id.layout_nice_group;
                                                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findView(inflate, R.id.layout_nice_group);
                                                                            if (relativeLayout2 != null) {
                                                                                i = R.id.layout_nice_group_header;
                                                                                View findView = ViewFinder.findView(inflate, R.id.layout_nice_group_header);
                                                                                if (findView != null) {
                                                                                    // The included header is wrapped in a QueryHolder.
                                                                                    // Its payload is later cast to FrameLayout for
                                                                                    // groupHeader, so the include's root must be a
                                                                                    // FrameLayout.
                                                                                    QueryHolder groupHeaderHolder = QueryHolder.bind(findView);
                                                                                    // i is not updated before this lookup. The else
                                                                                    // branch near the end of the nesting sets it to this
                                                                                    // id when the view is missing, so the error message
                                                                                    // still names the right view.
                                                                                    LinearLayout hobbyLayout = (LinearLayout) ViewFinder.findView(inflate, R.id.layout_self_intro_hobby_family);
                                                                                    if (hobbyLayout != null) {
                                                                                        i = R.id.layout_self_intro_marriage;
                                                                                        LinearLayout marriageLayout = (LinearLayout) ViewFinder.findView(inflate, R.id.layout_self_intro_marriage);
                                                                                        if (marriageLayout != null) {
                                                                                            i = R.id.layout_topic;
                                                                                            RelativeLayout topicLayout = (RelativeLayout) ViewFinder.findView(inflate, R.id.layout_topic);
                                                                                            if (topicLayout != null) {
                                                                                                i = R.id.layout_topic_container;
                                                                                                LinearLayout postContainerLayout = (LinearLayout) ViewFinder.findView(inflate, R.id.layout_topic_container);
                                                                                                if (postContainerLayout != null) {
                                                                                                    i = R.id.layout_topic_header;
                                                                                                    View topicHeaderView = ViewFinder.findView(inflate, R.id.layout_topic_header);
                                                                                                    if (topicHeaderView != null) {
                                                                                                        QueryHolder topicHeaderHolder = QueryHolder.bind(topicHeaderView);
                                                                                                        i = R.id.layout_visible;
                                                                                                        LinearLayout visibleLayout = (LinearLayout) ViewFinder.findView(inflate, R.id.layout_visible);
                                                                                                        if (visibleLayout != null) {
                                                                                                            i = R.id.layoutEmptyState;
                                                                                                            FrameLayout emptyStateLayout = (FrameLayout) ViewFinder.findView(inflate, R.id.layoutEmptyState);
                                                                                                            if (emptyStateLayout != null) {
                                                                                                                i = R.id.layoutService2;
                                                                                                                LinearLayout service2Layout = (LinearLayout) ViewFinder.findView(inflate, R.id.layoutService2);
                                                                                                                if (service2Layout != null) {
                                                                                                                    i = R.id.layoutService3;
                                                                                                                    LinearLayout service3Layout = (LinearLayout) ViewFinder.findView(inflate, R.id.layoutService3);
                                                                                                                    if (service3Layout != null) {
                                                                                                                        i = R.id.layoutService4;
                                                                                                                        LinearLayout service4Layout = (LinearLayout) ViewFinder.findView(inflate, R.id.layoutService4);
                                                                                                                        if (service4Layout != null) {
                                                                                                                            i = R.id.layoutService5;
                                                                                                                            LinearLayout service5Layout = (LinearLayout) ViewFinder.findView(inflate, R.id.layoutService5);
                                                                                                                            if (service5Layout != null) {
                                                                                                                                i = R.id.layout_tag;
                                                                                                                                RelativeLayout tagLayout = (RelativeLayout) ViewFinder.findView(inflate, R.id.layout_tag);
                                                                                                                                if (tagLayout != null) {
                                                                                                                                    i = R.id.layout_tag_container;
                                                                                                                                    FlowLayout tagContainerLayout = (FlowLayout) ViewFinder.findView(inflate, R.id.layout_tag_container);
                                                                                                                                    if (tagContainerLayout != null) {
                                                                                                                                        i = R.id.linearLayout;
                                                                                                                                        LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findView(inflate, R.id.linearLayout);
                                                                                                                                        if (linearLayout5 != null) {
                                                                                                                                            i = R.id.recycler_groups;
                                                                                                                                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(inflate, R.id.recycler_groups);
                                                                                                                                            if (recyclerView != null) {
                                                                                                                                                i = R.id.recycler_photo;
                                                                                                                                                RecyclerView photoRecyclerView = (RecyclerView) ViewFinder.findView(inflate, R.id.recycler_photo);
                                                                                                                                                if (photoRecyclerView != null) {
                                                                                                                                                    // The inflated root itself is cast, so the
                                                                                                                                                    // profile_detail layout must have a NestedScrollView
                                                                                                                                                    // as its root or this throws ClassCastException.
                                                                                                                                                    NestedScrollView nestedScrollView = (NestedScrollView) inflate;
                                                                                                                                                    i = R.id.activity_status_text;
                                                                                                                                                    TextView activity_status_text = (TextView) ViewFinder.findView(inflate, R.id.activity_status_text);
                                                                                                                                                    if (activity_status_text != null) {
                                                                                                                                                        i = R.id.follower_count_text;
                                                                                                                                                        TextView textView = (TextView) ViewFinder.findView(inflate, R.id.follower_count_text);
                                                                                                                                                        if (textView != null) {
                                                                                                                                                            i = R.id.genderText;
                                                                                                                                                            TextView genderText = (TextView) ViewFinder.findView(inflate, R.id.genderText);
                                                                                                                                                            if (genderText != null) {
                                                                                                                                                                i = R.id.mainImgAppealMessage;
                                                                                                                                                                TextView mainImgAppealMessage = (TextView) ViewFinder.findView(inflate, R.id.mainImgAppealMessage);
                                                                                                                                                                if (mainImgAppealMessage != null) {
                                                                                                                                                                    i = R.id.num_nice_text;
                                                                                                                                                                    TextView numNiceText = (TextView) ViewFinder.findView(inflate, R.id.num_nice_text);
                                                                                                                                                                    if (numNiceText != null) {
                                                                                                                                                                        i = R.id.pidTextView;
                                                                                                                                                                        TextView pidTextView = (TextView) ViewFinder.findView(inflate, R.id.pidTextView);
                                                                                                                                                                        if (pidTextView != null) {
                                                                                                                                                                            i = R.id.prof_desc_text;
                                                                                                                                                                            TextView prof_desc_text = (TextView) ViewFinder.findView(inflate, R.id.prof_desc_text);
                                                                                                                                                                            if (prof_desc_text != null) {
                                                                                                                                                                                i = R.id.prof_desccap_text;
                                                                                                                                                                                if (((TextView) ViewFinder.findView(inflate, R.id.prof_desccap_text)) != null) {
                                                                                                                                                                                    i = R.id.prof_h1_txt;
                                                                                                                                                                                    if (((TextView) ViewFinder.findView(inflate, R.id.prof_h1_txt)) != null) {
                                                                                                                                                                                        i = R.id.text_no_photo;
                                                                                                                                                                                        if (((TextView) ViewFinder.findView(inflate, R.id.text_no_photo)) != null) {
                                                                                                                                                                                            i = R.id.text_invite_hint;
                                                                                                                                                                                            TextView textInviteHint = (TextView) ViewFinder.findView(inflate, R.id.text_invite_hint);
                                                                                                                                                                                            if (textInviteHint != null) {
                                                                                                                                                                                                i = R.id.text_invite_number;
                                                                                                                                                                                                TextView textInviteNumber = (TextView) ViewFinder.findView(inflate, R.id.text_invite_number);
                                                                                                                                                                                                if (textInviteNumber != null) {
                                                                                                                                                                                                    i = R.id.text_invite_send;
                                                                                                                                                                                                    if (((TextView) ViewFinder.findView(inflate, R.id.text_invite_send)) != null) {
                                                                                                                                                                                                        i = R.id.username;
                                                                                                                                                                                                        TextView usernameText = (TextView) ViewFinder.findView(inflate, R.id.username);
                                                                                                                                                                                                        if (usernameText != null) {
                                                                                                                                                                                                            i = R.id.txt_copyright;
                                                                                                                                                                                                            TextView txtCopyright = (TextView) ViewFinder.findView(inflate, R.id.txt_copyright);
                                                                                                                                                                                                            if (txtCopyright != null) {
                                                                                                                                                                                                                i = R.id.txt_desc3;
                                                                                                                                                                                                                TextView txtDesc3 = (TextView) ViewFinder.findView(inflate, R.id.txt_desc3);
                                                                                                                                                                                                                if (txtDesc3 != null) {
                                                                                                                                                                                                                    i = R.id.txt_feature3;
                                                                                                                                                                                                                    if (((TextView) ViewFinder.findView(inflate, R.id.txt_feature3)) != null) {
                                                                                                                                                                                                                        i = R.id.txt_feature4;
                                                                                                                                                                                                                        if (((TextView) ViewFinder.findView(inflate, R.id.txt_feature4)) != null) {
                                                                                                                                                                                                                            i = R.id.txt_pickup;
                                                                                                                                                                                                                            View pickupView = ViewFinder.findView(inflate, R.id.txt_pickup);
                                                                                                                                                                                                                            if (pickupView != null) {
                                                                                                                                                                                                                                i = R.id.txt_pickup1;
                                                                                                                                                                                                                                View pickupView2 = ViewFinder.findView(inflate, R.id.txt_pickup1);
                                                                                                                                                                                                                                if (pickupView2 != null) {
                                                                                                                                                                                                                                    i = R.id.txt_pickup2;
                                                                                                                                                                                                                                    View pickupView3 = ViewFinder.findView(inflate, R.id.txt_pickup2);
                                                                                                                                                                                                                                    if (pickupView3 != null) {
                                                                                                                                                                                                                                        i = R.id.txt_pickup3;
                                                                                                                                                                                                                                        View pickupView4 = ViewFinder.findView(inflate, R.id.txt_pickup3);
                                                                                                                                                                                                                                        if (pickupView4 != null) {
                                                                                                                                                                                                                                            // Java arguments are positional, so adding or
                                                                                                                                                                                                                                            // removing a looked-up view means keeping this
                                                                                                                                                                                                                                            // argument order matched to ProfileDetailBinding's
                                                                                                                                                                                                                                            // constructor.
                                                                                                                                                                                                                                            this.binding = new ProfileDetailBinding(imageButton, button, button2, imageView, squareImageView, imageView2, linearLayout, frameLayout, linearLayout2, relativeLayout, linearLayout3, linearLayout4, relativeLayout2, groupHeaderHolder, hobbyLayout, marriageLayout, topicLayout, postContainerLayout, topicHeaderHolder, visibleLayout, emptyStateLayout, service2Layout, service3Layout, service4Layout, service5Layout, tagLayout, tagContainerLayout, linearLayout5, recyclerView, photoRecyclerView, nestedScrollView, activity_status_text, textView, genderText, mainImgAppealMessage, numNiceText, pidTextView, prof_desc_text, textInviteHint, textInviteNumber, usernameText, txtCopyright, txtDesc3, pickupView, pickupView2, pickupView3, pickupView4);
                                                                                                                                                                                                                                            // Several field names differ from the ids they come
                                                                                                                                                                                                                                            // from. nameText is R.id.txt_copyright, ageText is
                                                                                                                                                                                                                                            // R.id.genderText, locationText is
                                                                                                                                                                                                                                            // R.id.num_nice_text, placeholderText is
                                                                                                                                                                                                                                            // R.id.text_invite_hint and niceHintText is
                                                                                                                                                                                                                                            // R.id.username. Check this mapping before editing
                                                                                                                                                                                                                                            // the layout.
                                                                                                                                                                                                                                            this.scrollView = nestedScrollView;
                                                                                                                                                                                                                                            this.profileContainer = visibleLayout;
                                                                                                                                                                                                                                            this.emptyStateContainer = emptyStateLayout;
                                                                                                                                                                                                                                            this.profileImage = squareImageView;
                                                                                                                                                                                                                                            this.placeholderText = textInviteHint;
                                                                                                                                                                                                                                            this.badgeIcon = imageView2;
                                                                                                                                                                                                                                            this.niceButton = button;
                                                                                                                                                                                                                                            this.nameText = txtCopyright;
                                                                                                                                                                                                                                            this.ageText = genderText;
                                                                                                                                                                                                                                            this.locationText = numNiceText;
                                                                                                                                                                                                                                            this.verifiedSection = linearLayout2;
                                                                                                                                                                                                                                            this.premiumSection = service2Layout;
                                                                                                                                                                                                                                            this.activityIcon = imageView;
                                                                                                                                                                                                                                            this.activityStatusText = activity_status_text;
                                                                                                                                                                                                                                            this.onlineSection = service3Layout;
                                                                                                                                                                                                                                            this.profileListContainer = service5Layout;
                                                                                                                                                                                                                                            this.appealButton = button2;
                                                                                                                                                                                                                                            this.profileListRecycler = photoRecyclerView;
                                                                                                                                                                                                                                            this.actionLayout = linearLayout5;
                                                                                                                                                                                                                                            this.niceCountText = textInviteNumber;
                                                                                                                                                                                                                                            this.niceHintText = usernameText;
                                                                                                                                                                                                                                            this.followerCountText = textView;
                                                                                                                                                                                                                                            this.pidText = pidTextView;
                                                                                                                                                                                                                                            this.groupRecycler = recyclerView;
                                                                                                                                                                                                                                            // The payload of the group header holder becomes
                                                                                                                                                                                                                                            // groupHeader. bindGroups later finds the copyLabel
                                                                                                                                                                                                                                            // text inside it.
                                                                                                                                                                                                                                            this.groupHeader = (FrameLayout) groupHeaderHolder.payload;
                                                                                                                                                                                                                                            this.groupSection = relativeLayout2;
                                                                                                                                                                                                                                            this.groupDivider = pickupView2;
                                                                                                                                                                                                                                            this.tagSection = tagLayout;
                                                                                                                                                                                                                                            this.tagFlow = tagContainerLayout;
                                                                                                                                                                                                                                            this.tagDivider = pickupView4;
                                                                                                                                                                                                                                            this.postSection = topicLayout;
                                                                                                                                                                                                                                            this.postContainer = postContainerLayout;
                                                                                                                                                                                                                                            // The topic header's payload becomes postHeader.
                                                                                                                                                                                                                                            // bindPosts writes its label through R.id.copyLabel
                                                                                                                                                                                                                                            // inside it.
                                                                                                                                                                                                                                            this.postHeader = (FrameLayout) topicHeaderHolder.payload;
                                                                                                                                                                                                                                            this.postDivider = pickupView3;
                                                                                                                                                                                                                                            this.selfIntroSection = relativeLayout;
                                                                                                                                                                                                                                            this.selfIntroText = prof_desc_text;
                                                                                                                                                                                                                                            this.selfIntroDivider = pickupView;
                                                                                                                                                                                                                                            this.profileInfoContainer = service4Layout;
                                                                                                                                                                                                                                            this.occupationContainer = linearLayout3;
                                                                                                                                                                                                                                            this.marriageContainer = marriageLayout;
                                                                                                                                                                                                                                            this.hobbyContainer = hobbyLayout;
                                                                                                                                                                                                                                            this.footerText = txtDesc3;
                                                                                                                                                                                                                                            this.appealContainer = frameLayout;
                                                                                                                                                                                                                                            this.appealText = mainImgAppealMessage;
                                                                                                                                                                                                                                            this.activityStatusContainer = linearLayout;
                                                                                                                                                                                                                                            // Each listener class receives the fragment and a
                                                                                                                                                                                                                                            // small index, and the index tells the instances
                                                                                                                                                                                                                                            // apart. ProfileDetailClickListener gets 0 for the
                                                                                                                                                                                                                                            // group header, 1 for the footer layout and 2 for
                                                                                                                                                                                                                                            // the close button. The other two classes get 0 and
                                                                                                                                                                                                                                            // 1 in the same way.
                                                                                                                                                                                                                                            this.groupHeader.setOnClickListener(new ProfileDetailClickListener(this, 0));
                                                                                                                                                                                                                                            this.binding.avatarImage.setOnClickListener(new ProfilePhotoClickListener(this, 0));
                                                                                                                                                                                                                                            ((FrameLayout) this.binding.profileInfo.payload).setOnClickListener(new PostClickListener(this, 0));
                                                                                                                                                                                                                                            this.binding.footerLayout.setOnClickListener(new ProfileDetailClickListener(this, 1));
                                                                                                                                                                                                                                            this.binding.saveButton.setOnClickListener(new ProfilePhotoClickListener(this, 1));
                                                                                                                                                                                                                                            this.binding.cancelButton.setOnClickListener(new PostClickListener(this, 1));
                                                                                                                                                                                                                                            this.binding.closeButton.setOnClickListener(new ProfileDetailClickListener(this, 2));
                                                                                                                                                                                                                                            // The fragment must be created with arguments; the
                                                                                                                                                                                                                                            // getParcelable call throws when the bundle is
                                                                                                                                                                                                                                            // missing.
                                                                                                                                                                                                                                            Bundle bundle2 = getArguments();
                                                                                                                                                                                                                                            this.profile = (Profile) bundle2.getParcelable("profile");
                                                                                                                                                                                                                                            this.displayType = (DisplayType) bundle2.getSerializable("display_type");
                                                                                                                                                                                                                                            this.showNice = bundle2.getBoolean("is_show_nice", false);
                                                                                                                                                                                                                                            this.leaveFootprint = bundle2.getBoolean("leave_footprint", false);
                                                                                                                                                                                                                                            // getInt falls back to 0 for both the index and the
                                                                                                                                                                                                                                            // list size when the keys are absent. That gives a
                                                                                                                                                                                                                                            // single-page setup with no neighbour targets.
                                                                                                                                                                                                                                            this.currentIndex = bundle2.getInt("index");
                                                                                                                                                                                                                                            this.profileListSize = bundle2.getInt("profile_list_size");
                                                                                                                                                                                                                                            this.pageViewLog = new OnlyOncePageViewLog("profile_detail", "YOUR_SPACE_ID");
                                                                                                                                                                                                                                            // The page object is set before the early return, so
                                                                                                                                                                                                                                            // blocked profiles still have a page for onPageShown
                                                                                                                                                                                                                                            // to tag.
                                                                                                                                                                                                                                            PageBase page = new ProfileDetailPage();
                                                                                                                                                                                                                                            this.setPage(page);
                                                                                                                                                                                                                                            // For index 0 of 3 profiles, hasPrevious is false
                                                                                                                                                                                                                                            // and hasNext is 0 < 2, which is true, so only the
                                                                                                                                                                                                                                            // right target is added. Index 2 of 3 adds only the
                                                                                                                                                                                                                                            // left target. A list of size 1 or 0 adds neither.
                                                                                                                                                                                                                                            boolean hasPrevious = this.currentIndex > 0;
                                                                                                                                                                                                                                            boolean hasNext = this.currentIndex < this.profileListSize - 1;
                                                                                                                                                                                                                                            if (hasPrevious) {
                                                                                                                                                                                                                                                page.addTarget(new ClickTarget("rprfphoto", "leftrprf", "0"));
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                            if (hasNext) {
                                                                                                                                                                                                                                                page.addTarget(new ClickTarget("rprfphoto", "rightrprf", "0"));
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                            // Blocked profiles stop here. There is no view
                                                                                                                                                                                                                                            // model, no relation request, no recycler layout
                                                                                                                                                                                                                                            // managers and no data tracker, and onResume only
                                                                                                                                                                                                                                            // shows the empty state for them.
                                                                                                                                                                                                                                            if (ProfileViewHelper.hasBlockStatus(this.profile)) {
                                                                                                                                                                                                                                                return inflate;
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                            // The key is the pid, so fragments for the same
                                                                                                                                                                                                                                            // profile in the same activity share one view model,
                                                                                                                                                                                                                                            // while different profiles each get their own.
                                                                                                                                                                                                                                            ProfileDetailViewModel profileDetailViewModel = (ProfileDetailViewModel) new ViewModelProvider(this.requireActivity()).get(this.profile.getPid(), ProfileDetailViewModel.class);
                                                                                                                                                                                                                                            this.profileViewModel = profileDetailViewModel;
                                                                                                                                                                                                                                            // The observer is given the fragment twice along
                                                                                                                                                                                                                                            // with the view model, and it is kept in
                                                                                                                                                                                                                                            // profileObserver for the fragment's lifetime.
                                                                                                                                                                                                                                            ProfileDetailObserver profileDetailObserver = new ProfileDetailObserver(this, this, profileDetailViewModel);
                                                                                                                                                                                                                                            this.profileObserver = profileDetailObserver;
                                                                                                                                                                                                                                            Profile profile = this.profile;
                                                                                                                                                                                                                                            DisplayType displayType = this.displayType;
                                                                                                                                                                                                                                            // isNormalDisplay is true only for DisplayType.NORMAL and is
                                                                                                                                                                                                                                            // passed to the view model's init.
                                                                                                                                                                                                                                            boolean isNormalDisplay = displayType == DisplayType.NORMAL;
                                                                                                                                                                                                                                            ProfileDetailViewModel profileDetailViewModel2 = profileDetailObserver.viewModel;
                                                                                                                                                                                                                                            // The state becomes InPreparation before
                                                                                                                                                                                                                                            // the view model's init launches in its
                                                                                                                                                                                                                                            // scope. Observers therefore see the preparing state
                                                                                                                                                                                                                                            // before any result.
                                                                                                                                                                                                                                            profileDetailViewModel2.mutableState.setValue(ProfileDetailViewState.InPreparation.INSTANCE);
                                                                                                                                                                                                                                            // The init call receives the profile and the
                                                                                                                                                                                                                                            // NORMAL-only flag computed above.
                                                                                                                                                                                                                                            profileDetailViewModel2.init(profile, isNormalDisplay);
                                                                                                                                                                                                                                            // The group list scrolls horizontally (orientation
                                                                                                                                                                                                                                            // 0) in normal, non-reversed order.
                                                                                                                                                                                                                                            this.groupRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
                                                                                                                                                                                                                                            // Both spacing dimensions are truncated to whole
                                                                                                                                                                                                                                            // pixels by the int casts before they reach the
                                                                                                                                                                                                                                            // decoration.
                                                                                                                                                                                                                                            this.groupRecycler.addItemDecoration(new SpaceItemDecoration((int) PartnerUtils.getDimenRes(R.dimen.recommended_groups_item_space), (int) PartnerUtils.getDimenRes(R.dimen.recommended_groups_item_right_last_margin)));
                                                                                                                                                                                                                                            // The photo thumbnails also scroll horizontally;
                                                                                                                                                                                                                                            // onResume sets their adapter.
                                                                                                                                                                                                                                            this.profileListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
                                                                                                                                                                                                                                            Profile profile2 = this.profile;
                                                                                                                                                                                                                                            // Load the relation of profiles that sent a nice or an appeal
                                                                                                                                                                                                                                            if (!(PartnerUtils.isNullOrEmpty(profile2.getPid()) || this.displayType != DisplayType.NORMAL || !NiceStatus.NICE_TO_ME.equals(profile2.getNiceStatus()) && !NiceStatus.APPEAL_TO_ME.equals(profile2.getNiceStatus()))) {
                                                                                                                                                                                                                                                // This request is made only in NORMAL display, when
                                                                                                                                                                                                                                                // the nice status is NICE_TO_ME or APPEAL_TO_ME and
                                                                                                                                                                                                                                                // PartnerUtils.isNullOrEmpty is false for the pid.
                                                                                                                                                                                                                                                FavoriteRequest favoriteRequest = new FavoriteRequest(BaseActivity.REQUEST_CODE);
                                                                                                                                                                                                                                                String ppid = profile2.getPid();
                                                                                                                                                                                                                                                RelationLoadCallback relationLoadCallback = new RelationLoadCallback(this);
                                                                                                                                                                                                                                                // The relation kind "nicetome" selects what is
                                                                                                                                                                                                                                                // requested for this pid. ProfileLoadCallback and
                                                                                                                                                                                                                                                // RelationLoadCallback, both holding the fragment,
                                                                                                                                                                                                                                                // receive the outcome.
                                                                                                                                                                                                                                                favoriteRequest.sendFavoriteRequest(new ProfileLoadCallback(this, this), relationLoadCallback, "nicetome", GetRelationRequest.buildSearchParams(ppid, "0", "0", 1, "0"));
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                            // The tracker is created here, after the view model
                                                                                                                                                                                                                                            // has started. Its three tokens already exist before
                                                                                                                                                                                                                                            // onResume and onPageShown release any of them.
                                                                                                                                                                                                                                            CompletionTracker completionTracker = new CompletionTracker();
                                                                                                                                                                                                                                            this.dataHub = completionTracker;
                                                                                                                                                                                                                                            this.profileToken = completionTracker.acquire();
                                                                                                                                                                                                                                            this.groupsToken = this.dataHub.acquire();
                                                                                                                                                                                                                                            this.nicesToken = this.dataHub.acquire();
                                                                                                                                                                                                                                            // The tracker keeps the ProfileTrackingRunnable in
                                                                                                                                                                                                                                            // its onEmpty field. Only profileToken and
                                                                                                                                                                                                                                            // groupsToken are released by the methods shown
                                                                                                                                                                                                                                            // here.
                                                                                                                                                                                                                                            this.dataHub.onEmpty = new ProfileTrackingRunnable(this);
                                                                                                                                                                                                                                            return inflate;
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
                                                                                    } else {
                                                                                        // This branch covers a missing
                                                                                        // layout_self_intro_hobby_family. It sets i because
                                                                                        // that lookup was not preceded by an assignment.
                                                                                        i = R.id.layout_self_intro_hobby_family;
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
        // getResourceName gives the full package:id/name form, so a missing button yields a
        // message ending in ":id/btn_nice". That names the exact view absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only binding is cleared. The separate view fields still point at the old views until the
        // next onCreateView replaces them.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is added on every resume and removed in onStop. Events therefore keep
        // arriving while the fragment is paused but still started.
        ViewFinder.getEventHub().addObserver(this);
        Profile profile2 = this.profile;
        boolean showNice = this.showNice;
        // A blocked profile shows only the empty-state container (GONE is 8, VISIBLE is 0) and
        // returns before any other binding or network request.
        if (ProfileViewHelper.hasBlockStatus(profile2)) {
            this.profileContainer.setVisibility(8);
            this.emptyStateContainer.setVisibility(0);
            return;
        }
        this.profileContainer.setVisibility(0);
        this.emptyStateContainer.setVisibility(8);
        String pid2 = profile2.getPid();
        // When a groups result is cached, it is bound without a new request. bindGroups also
        // releases the groups token on that path.
        if (this.groups != null) {
            bindGroups();
        } else {
            GroupManager groupManager = new GroupManager(BaseActivity.REQUEST_CODE);
            GroupsCallback groupsCallback = new GroupsCallback(this);
            // The request is keyed by the profile's pid. FragmentCallback and GroupsCallback both
            // hold the fragment and receive the outcome.
            groupManager.fetchGroupByPpid(1, 10, new FragmentCallback(this, this), groupsCallback, pid2);
        }
        // The gender-based placeholder is resolved once. It is used directly when there is no
        // photo URL and is handed to the image callback otherwise.
        int g = ResourceUtils.getGenderPlaceholderRes(profile2.getGender(), 1);
        // A remote load happens only when the main photo exists and its URL passes the
        // isNullOrEmpty check. Otherwise the placeholder is drawn and the "no image" text is
        // shown.
        if (profile2.getMainPhoto() != null && !PartnerUtils.isNullOrEmpty(profile2.getMainPhoto().getUrl())) {
            ImageLoader.withFragment(this).loadUrlWithCallback(this.profileImage, profile2.getMainPhoto().getUrl(), new ProfileImageLoadCallback(this, g));
        } else {
            this.profileImage.setImageDrawable(PartnerUtils.getDrawableRes(g));
            this.placeholderText.setText(PartnerUtils.getStringRes(R.string.str_noimage));
            this.placeholderText.setVisibility(0);
        }
        // false means the button is not forced hidden, so visibility depends only on display type
        // and main photo.
        this.bindNiceButton(profile2, false);
        // getNickName() must return a non-null object here, because its value is read without a
        // check. The personal information rows read it again.
        this.nameText.setText(profile2.getNickName().getValue());
        this.ageText.setText(PartnerUtils.getFormattedString(R.string.format_age, profile2.getAge()));
        this.locationText.setText(ClassificationFormatter.format(profile2.getLocId(), ClassificationName.locid_short));
        // Each badge maps one boolean from the profile to VISIBLE or GONE. onlineSection follows
        // isSmsAuth and the binding's contentLayout follows isEkycConfirmed.
        this.badgeIcon.setVisibility(profile2.isNew() ? View.VISIBLE : View.GONE);
        this.onlineSection.setVisibility(profile2.isSmsAuth() ? View.VISIBLE : View.GONE);
        this.verifiedSection.setVisibility(profile2.isBurst() ? View.VISIBLE : View.GONE);
        this.premiumSection.setVisibility(profile2.isReplyWell() ? View.VISIBLE : View.GONE);
        this.binding.contentLayout.setVisibility(profile2.isEkycConfirmed() ? View.VISIBLE : View.GONE);
        this.bindActivityStatus(profile2);
        // An empty URL list hides the whole thumbnail container. Otherwise a new adapter is built
        // on every resume, and its listener is set after the adapter is attached.
        ArrayList<String> photoUrls = ProfileViewHelper.getPhotoUrls(profile2);
        if (photoUrls.isEmpty()) {
            this.profileListContainer.setVisibility(View.GONE);
        } else {
            this.profileListContainer.setVisibility(View.VISIBLE);
            ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(this.getActivity(), photoUrls, profile2);
            this.profileListRecycler.setAdapter(thumbnailAdapter);
            thumbnailAdapter.listener = new PhotoSelectListener(this);
        }
        this.bindAppealButton(profile2);
        // The action row is shown only for non-MY display types when the profile reports
        // isYellow().
        if (this.displayType == DisplayType.MY || !profile2.isYellow()) {
            this.actionLayout.setVisibility(View.GONE);
        } else {
            this.actionLayout.setVisibility(View.VISIBLE);
        }
        // Counts below 5 are shown as 5
        String value;
        // With showNice true, a count of 3 shows "5" with the hint visible, and a count of 12
        // shows "12" with the hint hidden. With showNice false, a fixed string replaces the
        // number.
        if (!showNice) {
            value = PartnerUtils.getStringRes(R.string.str_rec_num_nice_1);
        } else if (profile2.getNiceCount() < 5) {
            value = String.valueOf(5);
            this.niceHintText.setVisibility(View.VISIBLE);
        } else {
            value = String.valueOf(profile2.getNiceCount());
            this.niceHintText.setVisibility(View.GONE);
        }
        this.niceCountText.setText(value);
        // followerCountText actually shows the profile's affinity value through the format_series
        // string.
        this.followerCountText.setText(PartnerUtils.getFormattedString(R.string.format_series, String.valueOf(profile2.getAffinity())));
        List<Tag> tags = profile2.getTags();
        // A null or empty tag list hides the tag section and its divider together.
        if (tags == null || tags.isEmpty()) {
            this.tagSection.setVisibility(View.GONE);
            this.tagDivider.setVisibility(View.GONE);
        } else {
            ArrayList<View> tagViews = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                // Tag view ids come from id resources named by their one-based position, so the
                // first tag gets the id looked up as "view_tag1" and the second "view_tag2".
                int identifier = PartnerUtils.getIdentifier("view_tag".concat(String.valueOf(i + 1)), "id");
                // Group tags and ordinary tags are built by different PartnerUtils factories. Each
                // view gets its own TagClickListener holding the fragment.
                View createTagView = PartnerUtils.isGroupTag(tags.get(i)) ? PartnerUtils.createGroupTagView(this.getActivity(), tags.get(i)) : PartnerUtils.createTagView(this.getActivity(), tags.get(i));
                createTagView.setId(identifier);
                createTagView.setOnClickListener(new TagClickListener(this));
                tagViews.add(createTagView);
            }
            // setChildViews receives the whole list each time, so the flow layout is handed the
            // complete current tag set on every resume.
            this.tagFlow.setChildViews(tagViews);
            this.tagSection.setVisibility(View.VISIBLE);
            this.tagDivider.setVisibility(View.VISIBLE);
        }
        this.bindPosts(profile2);
        // The self-introduction is hidden when there is no description object or PartnerUtils.isNullOrEmpty holds for
        // its value.
        if (profile2.getMyDesc() == null || PartnerUtils.isNullOrEmpty(profile2.getMyDesc().getValue())) {
            this.selfIntroSection.setVisibility(View.GONE);
            this.selfIntroDivider.setVisibility(View.GONE);
        } else {
            this.selfIntroSection.setVisibility(View.VISIBLE);
            this.selfIntroDivider.setVisibility(View.VISIBLE);
            this.selfIntroText.setText(profile2.getMyDesc().getValue());
        }
        LinearLayout linearLayout = this.profileInfoContainer;
        String stringRes = PartnerUtils.getStringRes(R.string.str_personal_information);
        ArrayList<Pair<String, String>> rows = new ArrayList<>();
        // The rows are collected in display order. ProfileViewHelper decides whether a given value
        // produces a row, and an empty list makes fillInfoSection hide the section.
        ProfileViewHelper.addRow(rows, R.string.str_nickname, profile2.getNickName().getValue());
        // The age row is added only for a positive age, so 0 leaves it out.
        if (profile2.getAge() > 0) {
            ProfileViewHelper.addRow(rows, R.string.str_age, AppUtils.formatAge(profile2.getAge()));
        }
        ProfileViewHelper.addCountRow(rows, profile2.getHeight());
        ProfileViewHelper.addClassifiedRow(rows, R.string.str_address, profile2.getLocId(), ClassificationName.locid);
        ProfileViewHelper.addClassifiedRow(rows, R.string.str_birthplace, profile2.getBirthplace(), ClassificationName.birthplace);
        ProfileViewHelper.addClassifiedRow(rows, R.string.str_living, profile2.getLiving(), ClassificationName.living);
        ProfileViewHelper.addClassifiedRow(rows, R.string.str_body_type, profile2.getBodyType(), ClassificationName.body_type);
        ProfileViewHelper.addClassifiedRow(rows, R.string.str_holiday, profile2.getHoliday(), ClassificationName.holiday);
        ProfileViewHelper.addClassifiedRow(rows, R.string.str_drink, profile2.getDrinking(), ClassificationName.drinking);
        ProfileViewHelper.addClassifiedRow(rows, R.string.str_smoke, profile2.getSmoking(), ClassificationName.smoking);
        String gender = profile2.getGender();
        // Gender chooses which classification the sibling value is read against. isTwoFlag uses
        // brother_m and isOne uses brother_f, and a gender matching neither adds no sibling row.
        if (AppUtils.isTwoFlag(gender)) {
            ProfileViewHelper.addClassifiedRow(rows, R.string.str_brother, profile2.getBrother(), ClassificationName.brother_m);
        } else if (AppUtils.isOne(gender)) {
            ProfileViewHelper.addClassifiedRow(rows, R.string.str_brother, profile2.getBrother(), ClassificationName.brother_f);
        }
        ProfileViewHelper.addClassifiedRow(rows, R.string.str_blood_type, profile2.getBloodType(), ClassificationName.blood_type);
        ProfileDetailFragment.fillInfoSection(linearLayout, stringRes, rows);
        LinearLayout linearLayout2 = this.occupationContainer;
        String stringRes2 = PartnerUtils.getStringRes(R.string.str_occupation);
        ArrayList<Pair<String, String>> rows2 = new ArrayList<>();
        String gender2 = profile2.getGender();
        // The occupation row follows the same gender rule as the sibling row, with the
        // occupation_m or occupation_f classification or no row at all.
        if (AppUtils.isTwoFlag(gender2)) {
            ProfileViewHelper.addClassifiedRow(rows2, R.string.str_occupation2, profile2.getOccupation(), ClassificationName.occupation_m);
        } else if (AppUtils.isOne(gender2)) {
            ProfileViewHelper.addClassifiedRow(rows2, R.string.str_occupation2, profile2.getOccupation(), ClassificationName.occupation_f);
        }
        ProfileViewHelper.addClassifiedRow(rows2, R.string.str_income, profile2.getIncome(), ClassificationName.income);
        ProfileViewHelper.addClassifiedRow(rows2, R.string.str_education, profile2.getEducation(), ClassificationName.education);
        ProfileDetailFragment.fillInfoSection(linearLayout2, stringRes2, rows2);
        LinearLayout linearLayout3 = this.marriageContainer;
        String stringRes3 = PartnerUtils.getStringRes(R.string.str_marrige);
        ArrayList<Pair<String, String>> rows3 = new ArrayList<>();
        ProfileViewHelper.addClassifiedRow(rows3, R.string.str_meet_plan, profile2.getMeetPlan(), ClassificationName.meet_plan);
        ProfileViewHelper.addClassifiedRow(rows3, R.string.str_wed_commitment, profile2.getWedCommitment(), ClassificationName.wed_commitment);
        ProfileViewHelper.addClassifiedRow(rows3, R.string.str_marital_status, profile2.getMaritalStatus(), ClassificationName.marital_status);
        ProfileViewHelper.addClassifiedRow(rows3, R.string.str_has_kids, profile2.getHasKids(), ClassificationName.has_kids);
        ProfileViewHelper.addClassifiedRow(rows3, R.string.str_more_kids, profile2.getMoreKids(), ClassificationName.more_kids);
        ProfileViewHelper.addClassifiedRow(rows3, R.string.str_housework, profile2.getHousework(), ClassificationName.housework);
        ProfileViewHelper.addClassifiedRow(rows3, R.string.str_house_moving, profile2.getHouseMoving(), ClassificationName.house_moving);
        ProfileViewHelper.addClassifiedRow(rows3, R.string.str_expense, profile2.getExpense(), ClassificationName.expense);
        ProfileDetailFragment.fillInfoSection(linearLayout3, stringRes3, rows3);
        LinearLayout linearLayout4 = this.hobbyContainer;
        String stringRes4 = PartnerUtils.getStringRes(R.string.str_hobbies);
        ArrayList<Pair<String, String>> rows4 = new ArrayList<>();
        // Humor, social and language are comma-separated id lists, and each is split before being
        // classified. The social row is labelled with the str_holyday string.
        if (!PartnerUtils.isNullOrEmpty(profile2.getHumor())) {
            ProfileViewHelper.addClassifiedListRow(rows4, R.string.str_humor, profile2.getHumor().split(","), ClassificationName.humor);
        }
        if (!PartnerUtils.isNullOrEmpty(profile2.getSocial())) {
            ProfileViewHelper.addClassifiedListRow(rows4, R.string.str_holyday, profile2.getSocial().split(","), ClassificationName.social);
        }
        // getInterestList() must be non-null, because its size is read. Each element is used
        // through TextJudge to collect its value.
        List<Interest> interestList = profile2.getInterestList();
        ArrayList<String> interests = new ArrayList<>(interestList.size());
        for (TextJudge judge : interestList) {
            interests.add(judge.getValue());
        }
        // The interest row is always passed to addRow, even when there are no interests. q_2.A0
        // receives the collected values and a comma.
        ProfileViewHelper.addRow(rows4, R.string.str_interest, q_2.A0(interests, ","));
        if (!PartnerUtils.isNullOrEmpty(profile2.getLanguage())) {
            ProfileViewHelper.addClassifiedListRow(rows4, R.string.str_language, profile2.getLanguage().split(","), ClassificationName.language);
        }
        ProfileDetailFragment.fillInfoSection(linearLayout4, stringRes4, rows4);
        // The footer shows the profile's pid through the str_rec_footer format.
        this.footerText.setText(PartnerUtils.getFormattedString(R.string.str_rec_footer, profile2.getPid()));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the observer here matches the add in onResume, so update() only runs between
        // the two.
        ViewFinder.getEventHub().deleteObserver(this);
    }

    // Scroll progress relative to the main image height, capped at 1
    public void updateScrollProgress(int i) {
        // The scroll offset is divided by the main image height. A scroll of 150 on a 600-pixel
        // image gives 0.25, and 900 gives 1.5, which is then capped to 1.0.
        float imageHeight = ((float) i) / this.profileImage.getHeight();
        // A zero height with zero scroll gives 0/0 = NaN, which becomes 0. A zero height with a
        // positive scroll gives infinity, which is capped to 1. Values are not clamped below 0.
        float progress = Float.isNaN(imageHeight) ? 0.0f : (imageHeight > 1.0f ? 1.0f : imageHeight);
        // The progress is posted on the shared event hub under the progressBar id for whoever
        // listens there.
        ViewFinder.getEventHub().post(R.integer.progressBar, progress);
    }

    public void bindPosts(Profile profile2) {
        List<Post> postList = profile2.getPosts();
        // No posts hides both the section and its divider. Nothing is removed from the container
        // in that case.
        if (postList == null || postList.isEmpty()) {
            this.postSection.setVisibility(View.GONE);
            this.postDivider.setVisibility(View.GONE);
            return;
        }
        // update() calls this again on timeline events, so old post views are removed first to
        // avoid stacking duplicates.
        if (this.postContainer.getChildCount() > 0) {
            this.postContainer.removeAllViews();
        }
        // Each post gets a new Profile that copies only the fields listed here, such as pid,
        // photo, gender, status, name, age, location and nice status. The post views therefore
        // never receive the full profile object.
        Profile profile3 = new Profile();
        profile3.setPid(profile2.getPid());
        profile3.setMainPhoto(profile2.getMainPhoto());
        profile3.setGender(profile2.getGender());
        profile3.setActivityStatus(profile2.getActivityStatus());
        profile3.setNickName(profile2.getNickName());
        profile3.setAge(profile2.getAge());
        profile3.setLocId(profile2.getLocId());
        profile3.setNiceStatus(profile2.getNiceStatus());
        for (Post post : postList) {
            post.setProfile(profile3);
            post.setPid(profile3.getPid());
            PostItemView postItemView = new PostItemView(this.getActivity());
            // The post style comes from the current display type's itemStyle, and the fragment is
            // set as the listener so menu actions reach onPostAction.
            postItemView.bind(post, this.displayType.itemStyle);
            postItemView.setListener(this);
            this.postContainer.addView(postItemView);
            View view = new View(this.getActivity());
            view.setBackgroundColor(PartnerUtils.getColorRes(R.color.gray_e6e6e6));
            // Each post, the last one included, is followed by a full-width 1dp gray divider.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, ResourceUtils.dpToPx(1)));
            this.postContainer.addView(view);
        }
        ((TextView) this.postHeader.findViewById(R.id.copyLabel)).setText(PartnerUtils.getStringRes(R.string.str_latest_topic));
        this.postSection.setVisibility(View.VISIBLE);
        this.postDivider.setVisibility(View.VISIBLE);
    }

    public void bindNiceButton(Profile profile2, boolean isHidden) {
        // Hidden when forced, when the display type is not NORMAL or when the main photo already
        // has a URL. It is therefore visible only for a NORMAL profile without a main photo. Every
        // caller shown passes false.
        if (isHidden || this.displayType != DisplayType.NORMAL || AppUtils.hasPhotoUrl(profile2.getMainPhoto())) {
            this.niceButton.setVisibility(View.GONE);
            return;
        }
        this.niceButton.setVisibility(View.VISIBLE);
        // The enabled state depends on PartnerUtils.isNullOrEmpty of the main-photo request time. update() stores a
        // new time from a status change and calls this again, which switches the button to the
        // disabled requesting text.
        if (PartnerUtils.isNullOrEmpty(profile2.getPhRequestingMainCreatedAt())) {
            this.niceButton.setEnabled(true);
            this.niceButton.setText(PartnerUtils.getStringRes(R.string.str_requestphoto));
            return;
        }
        this.niceButton.setEnabled(false);
        this.niceButton.setText(PartnerUtils.getStringRes(R.string.str_requestingphoto));
    }

    public void bindAppealButton(Profile profile2) {
        // Shown only in NORMAL display, when the main photo has a URL and there are at most 3 sub
        // photos. With 3 sub photos it appears and with 4 it is hidden. getSubPhotos() must be
        // non-null.
        if (this.displayType != DisplayType.NORMAL || !AppUtils.hasPhotoUrl(profile2.getMainPhoto()) || profile2.getSubPhotos().size() > 3) {
            this.appealButton.setVisibility(View.GONE);
            return;
        }
        this.appealButton.setVisibility(View.VISIBLE);
        // As with the other button, an empty sub-photo request time leaves it enabled with the
        // request text. Any time set by update() disables it with the requesting text.
        if (PartnerUtils.isNullOrEmpty(profile2.getPhRequestingSubCreatedAt())) {
            this.appealButton.setEnabled(true);
            this.appealButton.setText(PartnerUtils.getStringRes(R.string.str_requestphoto1));
            return;
        }
        this.appealButton.setEnabled(false);
        this.appealButton.setText(PartnerUtils.getStringRes(R.string.str_requestingphoto1));
    }

    public void bindActivityStatus(Profile profile2) {
        // Matching profiles hide the whole activity status row, and neither the icon nor the text
        // is updated.
        if (ProfileViewHelper.isMatching(profile2)) {
            this.activityStatusContainer.setVisibility(View.GONE);
            return;
        }
        String activityStatus = profile2.getActivityStatus();
        // In MY display the fixed status "0" replaces the profile's own value for both the icon
        // and the classified text.
        if (this.displayType == DisplayType.MY) {
            activityStatus = "0";
        }
        this.activityStatusContainer.setVisibility(View.VISIBLE);
        this.activityIcon.setImageDrawable(PartnerUtils.getDrawableRes(ResourceUtils.getActivityIconRes(activityStatus)));
        this.activityStatusText.setText(ClassificationFormatter.format(activityStatus, ClassificationName.activity_status));
    }

    /**
     * Static so that callbacks holding the fragment can bind the pid text. A null Pid, or one
     * whose message fails the PartnerUtils.isNullOrEmpty check, hides the view.
     */
    public static void bindPid(ProfileDetailFragment fragment, Pid pid2) {
        // The view is shown again on every successful bind, so a later non-empty message reverses
        // an earlier hide.
        if (pid2 == null || PartnerUtils.isNullOrEmpty(pid2.getMessage())) {
            fragment.pidText.setVisibility(View.GONE);
            return;
        }
        fragment.pidText.setText(pid2.getMessage());
        fragment.pidText.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first appeal message is used. A null or empty list, a null first entry, or a first
     * entry whose detail fails the PartnerUtils.isNullOrEmpty check hides the container.
     */
    public static void bindAppealMessage(ProfileDetailFragment fragment, List<AppealMessage> list) {
        // The text is set only when it will be shown. A hidden container keeps whatever text it
        // had before.
        if (list == null || list.isEmpty()) {
            fragment.appealContainer.setVisibility(View.GONE);
            return;
        }
        AppealMessage m2 = list.get(0);
        if (m2 == null || PartnerUtils.isNullOrEmpty(m2.getDetail())) {
            fragment.appealContainer.setVisibility(View.GONE);
            return;
        }
        fragment.appealContainer.setVisibility(View.VISIBLE);
        fragment.appealText.setText(m2.getDetail());
    }

    public void bindGroups() {
        // The groups token is released before the empty check, so a missing or empty result still
        // counts as finished for the tracker. dataHub is null for blocked profiles.
        CompletionTracker completionTracker = this.dataHub;
        if (completionTracker != null) {
            completionTracker.release(this.groupsToken);
        }
        // A null result or an empty group list hides the section and its divider.
        if (this.groups == null || this.groups.getGroups().isEmpty()) {
            this.groupSection.setVisibility(View.GONE);
            this.groupDivider.setVisibility(View.GONE);
            return;
        }
        List<Group> groups2 = this.groups.getGroups();
        // The adapter receives the fragment as its click listener, so a tapped row lands in
        // onGroupClick with its position.
        this.groupRecycler.setAdapter(new GroupListAdapter(this.getActivity(), groups2, this));
        ((TextView) this.groupHeader.findViewById(R.id.copyLabel)).setText(PartnerUtils.getFormattedString(R.string.format_recommend_group, String.valueOf(this.groups.getTotalResults())));
        this.groupSection.setVisibility(View.VISIBLE);
        this.groupDivider.setVisibility(View.VISIBLE);
    }

    public static void fillInfoSection(LinearLayout linearLayout, String str, ArrayList<Pair<String, String>> arrayList) {
        // An empty row list hides the container and returns. When rows exist, this method does not
        // change the container's visibility.
        if (arrayList.isEmpty()) {
            linearLayout.setVisibility(View.GONE);
            return;
        }
        // Existing children are removed first because onResume refills the same containers on
        // every resume.
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }
        // Inflating with a null parent means the layout's root layout parameters are not applied.
        // The header and row views take the container's defaults when added.
        TextView textView = (TextView) LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.profile_info_section_header, null);
        textView.setText(str);
        linearLayout.addView(textView);
        // For 3 rows the container ends with 6 children: header, row, divider, row, divider, row.
        // A divider follows every row except the last.
        for (int i = 0; i < arrayList.size(); i++) {
            View inflate = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.profile_info_data_form, null);
            ((TextView) inflate.findViewById(R.id.data_title)).setText(arrayList.get(i).first);
            ((TextView) inflate.findViewById(R.id.data_text)).setText(arrayList.get(i).second);
            linearLayout.addView(inflate);
            if (i != arrayList.size() - 1) {
                View view = new View(linearLayout.getContext());
                view.setBackgroundColor(PartnerUtils.getColorRes(R.color.gray_e6e6e6));
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ResourceUtils.dpToPx(1));
                // Each divider is indented on the left by profile_search_margin_hor and has no
                // other margins.
                layoutParams.setMargins((int) PartnerUtils.getDimenRes(R.dimen.profile_search_margin_hor), 0, 0, 0);
                view.setLayoutParams(layoutParams);
                linearLayout.addView(view);
            }
        }
    }

    /**
     * Reacts only to EventObservable notifications. Other observables and unknown event ids are
     * ignored.
     */
    @Override
    public void update(Observable observable, Object obj) {
        // The event id selects the reaction. The three timeline and data ids rebind only the
        // activity status and posts, not the whole page.
        if (observable instanceof EventObservable) {
            EventObservable event = (EventObservable) observable;
            switch (event.eventId) {
                case R.integer.notifyDataChanged:
                case R.integer.notifyJudgeTimelineCommented:
                case R.integer.notifyJudgeTimelineDeleted:
                    // Both rebinds read this.profile, so they are skipped while it is null.
                    if (this.profile != null) {
                        this.bindActivityStatus(profile);
                        this.bindPosts(this.profile);
                        return;
                    }
                    return;
                case R.integer.notifyRequestStatusChanged:
                    // The payload must be a Bundle from which RequestStatusDialog can read a
                    // PutRelation. Any other payload is ignored.
                    if ((obj instanceof Bundle)) {
                        PutRelation putRelation = RequestStatusDialog.getPutRelation((Bundle) obj);
                        // Only a change for this page's pid applies. Other pages of the pager
                        // receive the same event and reject it here by comparing pids.
                        if (this.profile != null && putRelation != null && putRelation.getPpid() != null && this.profile.getPid().equals(putRelation.getPpid())) {
                            // The main and sub request times are handled separately. Each non-null
                            // time is stored on the profile before its button is rebound, which is
                            // what switches that button to the disabled requesting text.
                            if (putRelation.getPhRequestMainCreatedAt() != null) {
                                this.profile.setPhRequestingMainCreatedAt(putRelation.getPhRequestMainCreatedAt());
                                this.bindNiceButton(this.profile, false);
                            }
                            if (putRelation.getPhRequestSubCreatedAt() != null) {
                                this.profile.setPhRequestingSubCreatedAt(putRelation.getPhRequestSubCreatedAt());
                                this.bindAppealButton(this.profile);
                            }
                        }
                    }
                    return;
                // Unknown event ids fall through with no change.
                default:
                    break;
            }
        }
    }

    /**
     * Besides choosing the post item style, the display type gates the UI. NORMAL enables both
     * photo-request buttons and the relation request, MY hides the action row and fixes the
     * activity status, and REFER_TO gets neither button.
     */
    public enum DisplayType {
        NORMAL(PostItemView.DisplayMode.PARTNER),
        MY(PostItemView.DisplayMode.MY_PROFILE_PREVIEW),
        REFER_TO(PostItemView.DisplayMode.PARTNER_REFER_TO);

        /**
         * Passed to every PostItemView bound by bindPosts.
         */
        public final PostItemView.DisplayMode itemStyle;

        private DisplayType(PostItemView.DisplayMode displayMode) {
            this.itemStyle = displayMode;
        }
    }
}
