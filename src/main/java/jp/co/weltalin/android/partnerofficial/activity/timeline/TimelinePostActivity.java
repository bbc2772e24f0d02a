/*
 * Lets the user compose a timeline post from a Post passed in the launch extras, then sends it to
 * the server as JSON. onCreate builds the view binding, wires the listeners, and reads the Post
 * and the remaining count. It then either adds a ProfileFragment to the back stack or arranges for
 * the soft keyboard to appear when the text field gains focus. onResume redraws the body, photo
 * preview and tag views from post, photoFile and the post's tags, and the saved-state callbacks
 * carry those fields across recreation. Tags are edited in a separate suggest screen whose result
 * replaces the post's tags. submitPost records the send time and finishes with RESULT_OK, while
 * failures go through SendCallback.
 */
package jp.co.weltalin.android.partnerofficial.activity.timeline;

import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.ParseError;
import app.databinding.ActivityTimelinePostBinding;
import app.dialog.ListPickerDialogFragment;
import app.callback.ErrorCallback;
import startup.StartupException;
import app.feed.ProfileFragment;
import app.image.ImageLoader;
import app.tracking.AppUtils;
import app.api.request.RequestDispatcher;
import loading.LoadingLayoutBinding;
import app.photo.PhotoSelectHelper;
import app.photo.TextValidator;
import app.classification.AppPrefs2;
import app.request.TimelinePostRequest;
import app.timeline.tagui.NavigationClickListener;
import app.timeline.tagui.PhotoClickListener;
import app.timeline.tagui.PhotoLoadCallback;
import app.timeline.tagui.PostClickListener;
import app.timeline.tagui.PostTextWatcher;
import app.timeline.tagui.PostTouchListener;
import app.crypto2.ViewFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;
import jp.co.weltalin.android.partnerofficial.view.FlowLayout;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;

import org.json.JSONException;

public class TimelinePostActivity extends BaseActivity implements ListPickerDialogFragment.ItemSelectListener, PhotoSelectHelper.PhotoSelectCallback, FragmentManager.OnBackStackChangedListener
{

    public static final int DEFAULT_REST_COUNT = 0;
    /**
     * Bound to the looper of the thread that constructs the activity; it delivers the delayed
     * focus message to MessageCallback, where what 0 shows the keyboard.
     */
    public final Handler handler;
    public EditText postText;
    public Post post;
    public RelativeLayout loadingLayout;
    /**
     * Set by onPhotoReady; while non-null it lets updateSubmitButton enable sending even with
     * empty text, and it is kept across recreation through the saved state bundle.
     */
    public File photoFile;
    public RelativeLayout hintLayout;
    /**
     * Read from the launch extras and from saved state, and filled into the title that
     * getTitleText builds for non-article posts.
     */
    public int restCount;
    /**
     * While true, openTagSuggest returns at once; it is set false in onCreate and again after a
     * send error.
     */
    public boolean suggestPending;
    public ActivityTimelinePostBinding binding;
    public PhotoSelectHelper tagSuggestHelper;
    /**
     * One error handler shared by every submit request and by the local JSON failure path in
     * submitPost.
     */
    public final SendCallback sendCallback = new SendCallback();

    public TimelinePostActivity()
    {
        handler = new Handler(new MessageCallback());
    }

    /**
     * Starts the tag suggest screen for a result, passing a copy of the post's tags, or an empty
     * list when they are null. It does nothing while a suggestion is pending, before a post
     * exists, or for article posts. The chosen tags come back through onActivityResult.
     */
    public final void openTagSuggest()
    {
        if(suggestPending)
            return;
        if(post == null)
            return;
        if("article".equals(post.getPostType()))
            return;

        List<Tag> tags;
        if (post.getTags() == null) {
            tags = new ArrayList<>();
        } else {
            tags = post.getTags();
        }
        
        // Copied into an ArrayList because Bundle.putParcelableArrayList accepts only that type.
        ArrayList<Tag> arraylist = new ArrayList<Tag>();
        arraylist.addAll(tags);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bundle_key_tag_list", arraylist);
        RoutingManager.startForResultWithBundle(this, RoutingManager.Key.TIMELINE_TAG_SUGGEST, bundle);
    }

    

    public final void setTitleText(String s)
    {
        TextView textview = binding.titleText;
        if(textview != null)
            textview.setText(s);
    }

    /**
     * Serializes the post to JSON and queues the request with the timeout policy applied. A
     * JSONException never reaches the network; it is wrapped in a ParseError and passed to
     * sendCallback, so both failure paths end in the same handler.
     */
    public final void submitPost(Post post)
    {
        RequestDispatcher requestdispatcher = new RequestDispatcher(BaseActivity.REQUEST_CODE);
        try
        {
            String s = AppUtils.postToJson(post).toString();
            TimelinePostRequest timelinepostrequest = new TimelinePostRequest(sendCallback, (Response.Listener<Void>) response -> {
                long currentTimeMillis = System.currentTimeMillis();
                AppPrefs2.getPrefs().edit().putLong("last_post_datetime_millis", currentTimeMillis).apply();
                // The timestamp is stored on every success, but the OK result and finish happen
                // only while the activity is resumed.
                if(isResumed){
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }, s);
            RequestDispatcher.applyTimeoutPolicy(timelinepostrequest);
            requestdispatcher.execute(timelinepostrequest);
        }
        catch(JSONException jsonexception)
        {
            sendCallback.onErrorResponse(new ParseError(jsonexception));
        }
        
    }

    /**
     * Lets the base ErrorCallback handle the error first; then, only if the activity is still
     * resumed, it clears suggestPending and hides the overlay held in hintLayout.
     */
    private final class SendCallback extends ErrorCallback
    {
        @Override
        public final void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            if(!isResumed)
                return;
            suggestPending = false;
            hintLayout.setVisibility(View.GONE);
            
        }

        public SendCallback() {
            super(TimelinePostActivity.this);
        }
    }

    /**
     * Handles what 0 by asking the input method to show the keyboard for postText; returning false
     * lets the Handler's own handleMessage run as well.
     */
    public final class MessageCallback implements Handler.Callback
    {
        @Override
        public final boolean handleMessage(Message message)
        {
            if(message.what == 0)
            {
                InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService("input_method");
                inputmethodmanager.showSoftInput(postText, 0);
            }
            return false;
        }
    }
    /**
     * Builds launch extras for a new plain post: a Post of type post carrying the given tags, plus
     * the remaining count, under the keys onCreate reads. Example: createPostBundle(3, tags) leads
     * to a title formatted with restCount 3.
     */
    public static Bundle createPostBundle(int i, List list)
    {
        Post post = new Post();
        post.setPostType("post");
        post.setTags(list);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_key_post_object", post);
        bundle.putInt("bundle_key_rest_count", i);
        return bundle;
    }

    

    /**
     * Sets the submit button from the validation of the text. Over-length text disables it even
     * when a photo is attached. Otherwise a photo alone enables it, and without a photo empty text
     * disables it. Example: empty text with photoFile set gives an enabled button, while
     * over-length text with a photo gives a disabled one.
     */
    public final void updateSubmitButton(String str)
    {
        TextValidator.ValidationResult validationresult = TextValidator.validateComment(str);
        if(validationresult.hasOverLength()) {
            binding.submitButton.setBackgroundResource(2131230868);
            binding.submitButton.setEnabled(false);
        }else if(photoFile != null) {
            binding.submitButton.setBackgroundResource(2131230866);
            binding.submitButton.setEnabled(true);
        }else {
            if(validationresult.errors.contains(TextValidator.ValidationError.EMPTY)) {
                binding.submitButton.setBackgroundResource(2131230868);
                binding.submitButton.setEnabled(false);
            }else{
                binding.submitButton.setBackgroundResource(2131230866);
                binding.submitButton.setEnabled(true);
            }
        }
        
    }

    @Override
    public final void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Only an OK result from the tag suggest screen is used; its Post's tags replace this
        // post's tags, and onResume, which runs after this callback, redraws them.
        if(i == RoutingIds.idOf(RoutingManager.Key.TIMELINE_TAG_SUGGEST) && j == Activity.RESULT_OK)
        {
            Post post = (Post)intent.getExtras().getParcelable("bundle_key_suggest_result");
            if(post != null)
            {
                Post edittext = this.post;
                if(edittext != null)
                {
                    this.post.setTags(post.getTags());
                }
            }
        }
    }

    /**
     * Sets the title on every back stack change. With a ProfileFragment entry on top it shows a
     * fixed string, and with any other top entry it leaves the title as it is. With an empty stack
     * it restores getTitleText, so popping the fragment added in onCreate brings back the normal
     * title.
     */
    @Override
    public final void onBackStackChanged()
    {
        FragmentManager fragmentmanager = getSupportFragmentManager();
        String titleText;
        if(fragmentmanager.getBackStackEntryCount() > 0)
        {
            int idx = fragmentmanager.getBackStackEntryCount() - 1;
            FragmentManager.BackStackEntry entry = fragmentmanager.getBackStackEntryAt(idx);
            if(!ProfileFragment.class.getSimpleName().equals(entry.getName()))
                return;
            
            titleText = PartnerUtils.getStringRes(2131821820);
        }else{
            titleText = getTitleText();
        }
        setTitleText(titleText);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        
        super.onCreate(bundle);
        // Look up every required view; the first one missing aborts with its resource name.
        View view = getLayoutInflater().inflate(2131492956, null, false);
        ActivityTimelinePostBinding inflated = null;
        // missingId always holds the id currently being looked up, so the exception below names
        // the first view that is absent.
        int missingId = 2131296463;
        Button submitButton = (Button) ViewFinder.findChildViewById(view, 2131296463);
        if (submitButton != null) {
            missingId = 2131296471;
            ImageButton navigationButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
            if (navigationButton != null) {
                missingId = 2131296611;
                EditText postEditText = (EditText) ViewFinder.findChildViewById(view, 2131296611);
                if (postEditText != null) {
                    missingId = 2131296643;
                    FragmentContainerView hintContainer = (FragmentContainerView) ViewFinder.findChildViewById(view, 2131296643);
                    if (hintContainer != null) {
                        missingId = 2131296737;
                        ImageButton galleryButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296737);
                        if (galleryButton != null) {
                            missingId = 2131296779;
                            ImageButton cameraButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296779);
                            if (cameraButton != null) {
                                missingId = 2131296787;
                                RoundRectImageView photoPreview = (RoundRectImageView) ViewFinder.findChildViewById(view, 2131296787);
                                if (photoPreview != null) {
                                    missingId = 2131296802;
                                    ImageButton removeButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296802);
                                    if (removeButton != null) {
                                        missingId = 2131296853;
                                        // This view is only checked for presence and is not kept
                                        // in the binding.
                                        if ((RelativeLayout) ViewFinder.findChildViewById(view, 2131296853) != null) {
                                            missingId = 2131296962;
                                            RelativeLayout loadingView = (RelativeLayout) ViewFinder.findChildViewById(view, 2131296962);
                                            if (loadingView != null) {
                                                missingId = 2131296978;
                                                View hintView = ViewFinder.findChildViewById(view, 2131296978);
                                                if (hintView != null) {
                                                    // The overlay view is wrapped in a
                                                    // LoadingLayoutBinding; its root later becomes
                                                    // hintLayout.
                                                    LoadingLayoutBinding hintOverlay = new LoadingLayoutBinding((RelativeLayout) hintView);
                                                    RelativeLayout rootLayout = (RelativeLayout) view;
                                                    missingId = 2131296991;
                                                    ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(view, 2131296991);
                                                    if (scrollView != null) {
                                                        missingId = 2131297011;
                                                        FlowLayout tagLayout = (FlowLayout) ViewFinder.findChildViewById(view, 2131297011);
                                                        if (tagLayout != null) {
                                                            missingId = 2131297647;
                                                            TextView charCountText = (TextView) ViewFinder.findChildViewById(view, 2131297647);
                                                            if (charCountText != null) {
                                                                missingId = 2131297720;
                                                                TextView titleText = (TextView) ViewFinder.findChildViewById(view, 2131297720);
                                                                if (titleText != null) {
                                                                    missingId = jp.co.weltalin.android.customlog.R.id.toolbar;
                                                                    if ((Toolbar) ViewFinder.findChildViewById(view,
                                                                            jp.co.weltalin.android.customlog.R.id.toolbar) != null) {
                                                                        // rootLayout is passed twice, once as the binding
                                                                        // root and once as its rootLayout field.
                                                                        inflated = new ActivityTimelinePostBinding(rootLayout, submitButton,
                                                                                navigationButton, postEditText, hintContainer,
                                                                                galleryButton, cameraButton, photoPreview,
                                                                                removeButton, loadingView, hintOverlay, rootLayout,
                                                                                scrollView, tagLayout, charCountText, titleText);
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
        if (inflated == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = inflated;
        setContentView(view);

        // postText and hintLayout are read by MessageCallback and SendCallback, so they must be
        // set before any focus event or send error can arrive.
        this.postText = binding.postText;
        this.loadingLayout = (RelativeLayout) binding.loadingLayout;
        this.hintLayout = (RelativeLayout) binding.hintOverlay.root;

        binding.submitButton.setOnClickListener(new PostClickListener(this, 0));

        ((ImageButton) binding.cameraButton).setOnClickListener(new PhotoClickListener(this, 0));

        ((ImageButton) binding.removeButton).setOnClickListener(new NavigationClickListener(this, 0));

        ((FlowLayout) binding.tagLayout).setOnClickListener(new PostClickListener(this, 1));

        ((ImageButton) binding.galleryButton).setOnClickListener(new PhotoClickListener(this, 1));

        binding.navigationButton.setOnClickListener(new NavigationClickListener(this, 1));

        ((ScrollView) binding.scrollView).setOnTouchListener(new PostTouchListener(this));

        binding.postText.addTextChangedListener(new PostTextWatcher(this));

        FragmentManager fragmentmanager = getSupportFragmentManager();
        fragmentmanager.addOnBackStackChangedListener(this);
        // Reset on every creation so openTagSuggest is usable once the screen exists.
        suggestPending = false;
        Bundle extras = RoutingManager.IntentExtras.getBundle(getIntent());
        // Without extras, or without a Post in them, the rest of setup is skipped and post stays
        // null, so onResume and openTagSuggest do nothing until a post is restored.
        if (extras == null) {
            
        } else {
        
        post = (Post)extras.getParcelable("bundle_key_post_object");
        if (post == null) {
            
        } else {
            // A null tag list is replaced with an empty one so the post always carries a list.
            if (post.getTags() == null) {
                post.setTags(new ArrayList<>());
            }
        
            restCount = extras.getInt("bundle_key_rest_count");

            setTitleText(getTitleText());
            binding.restCountText.setText(PartnerUtils.getFormattedString(2131821804, 140));
            // Article and group posts hide removeButton.
            if ("article".equals(post.getPostType()) || "group".equals(post.getPostType())) {
                ((ImageButton) binding.removeButton).setVisibility(View.GONE);
            }
        
            // The hint preference defaults to true. When it is false, gaining focus on postText
            // posts message 0 with a 100 ms delay so MessageCallback shows the keyboard. Otherwise
            // focus moves to the root layout and a ProfileFragment is added under its simple class
            // name, the name onBackStackChanged matches.
            if (!AppPrefs2.getPrefs().getBoolean("is_show_timeline_post_hint", true)) {
                this.postText.setOnFocusChangeListener(new View.OnFocusChangeListener(){

                    @Override
                    public final void onFocusChange(View v, boolean hasFocus)
                    {
                        if(!hasFocus || v != postText)
                            return;
                        Message msg = handler.obtainMessage(0);
                        handler.sendMessageDelayed(msg, 100L);
                    }
                
                });
            } else {
                ((RelativeLayout) binding.rootLayout).requestFocus();
                FragmentManager fragmentmanager2 = getSupportFragmentManager();
                FragmentTransaction fragmenttransaction = fragmentmanager2.beginTransaction();
                fragmenttransaction.add(2131296643, new ProfileFragment(), null);
                fragmenttransaction.addToBackStack(ProfileFragment.class.getSimpleName());
                fragmenttransaction.commit();
            }
        }}
        
    }

    @Override
    public final void onDestroy()
    {
        // Removes the listener registered in onCreate so the fragment manager no longer calls back
        // into this activity.
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    /**
     * Runs after onCreate and before onResume, so these saved values override those read from the
     * launch extras before the screen is redrawn.
     */
    @Override
    public final void onRestoreInstanceState(Bundle bundle)
    {
        super.onRestoreInstanceState(bundle);
        post = (Post)bundle.getParcelable("bundle_key_post_object");
        photoFile = (File)bundle.getSerializable("bundle_key_photo_file");
        restCount = bundle.getInt("bundle_key_rest_count");
    }

    /**
     * Redraws the screen from post: a non-empty body is copied into postText, and photoFile is
     * loaded into the preview. For any type but group, one tag view is built per tag, and the tag
     * layout is hidden when there are none.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        if(post != null)
        {
            if(!PartnerUtils.isNullOrEmpty(post.getBody()))
                postText.setText(post.getBody());
            File file = photoFile;
            if(file != null)
                ImageLoader.withActivity(this).loadFile((RoundRectImageView) binding.photoPreview, file, new PhotoLoadCallback(this));
            if(!"group".equals(post.getPostType()))
            {
                List<Tag> tags = post.getTags();
                if(tags != null && !tags.isEmpty())
                {
                    ArrayList<View> views = new ArrayList();
                    for(int i = 0; i < tags.size(); i++)
                    {
                        // Ids are looked up by name from 1 upward; example: the third tag, i being
                        // 2, gets the id named view_tag3.
                        int tagId = PartnerUtils.getIdentifier("view_tag" + (i + 1), "id");
                        View view1 = PartnerUtils.createTagView(this, (Tag)tags.get(i));
                        view1.setId(tagId);
                        views.add(view1);
                    }

                    ((FlowLayout)binding.tagLayout).setChildViews(views);
                    ((FlowLayout)binding.tagLayout).setVisibility(View.VISIBLE);
                } else
                {
                    ((FlowLayout)binding.tagLayout).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Uses the same keys as the launch extras, which onRestoreInstanceState reads back.
        bundle.putParcelable("bundle_key_post_object", post);
        bundle.putSerializable("bundle_key_photo_file", photoFile);
        bundle.putInt("bundle_key_rest_count", restCount);
    }


    /**
     * Articles get a fixed title; every other type gets a formatted string filled with restCount.
     */
    public final String getTitleText()
    {
        if("article".equals(post.getPostType()))
            return PartnerUtils.getStringRes(2131821803);
        else
            return PartnerUtils.getFormattedString(2131821822, restCount);
    }

    /**
     * Shows the error message in a snackbar on the root layout; only a StartupException adds an
     * action label, with a PhotoClickListener as its click handler.
     */
    @Override
    public final void onError(Exception e)
    {
        PhotoClickListener clickListener = null;
        String label = null;
        
        if(e instanceof StartupException){
            label = PartnerUtils.getStringRes(2131821697);
            clickListener = new PhotoClickListener(this, 2);
        }
        PartnerApplication.showSnackbar((RelativeLayout)binding.rootLayout, e.getMessage(), label, clickListener, -1);
    }

    /**
     * Only request code 3 is handled: it creates the PhotoSelectHelper on first use and shows its
     * select fragment with the pair's first value; other codes are ignored.
     */
    @Override
    public final void onItemSelected(int requestCode, ParcelablePair pair)
    {
        if(requestCode == 3){
            if(tagSuggestHelper == null)
                tagSuggestHelper = new PhotoSelectHelper(getSupportFragmentManager());
            tagSuggestHelper.showSelectFragment(requestCode, pair.first);
        }
    }

    @Override
    public final void onPhotoReady(int requestCode, File file, String s)
    {
        // Only stores the file; the preview is loaded from it in onResume.
        photoFile = file;
    }
    
}
