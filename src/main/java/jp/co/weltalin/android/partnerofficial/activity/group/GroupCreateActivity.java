/*
 * Screen for creating a group from a name, a category and a photo. The category list is fetched on
 * first use and cached in categoryPairs. The photo is picked through PhotoSelectHelper, sent
 * through the crop screen and kept in photoFile. Pressing create checks the form and asks for
 * confirmation; a positive answer uploads the photo (unless uploadedPhoto already holds one) and
 * then sends the create request with the uploaded path. Server errors go through errorListener,
 * and the form and photo state survive recreation through the saved instance bundle.
 */
package jp.co.weltalin.android.partnerofficial.activity.group;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.DialogFragment;

import app.api.request.GroupManager;
import app.api.request.PhotoUploader;
import app.api.request.RequestDispatcher;
import app.callback.ErrorCallback;
import databinding.GroupCreateBinding;
import app.dialog.ListPickerDialogFragment;
import app.dialog.TextDialogFragment;
import app.error.ErrorParser;
import app.image.ImageLoader;
import app.image.LoadCallback;
import loading.LoadingLayoutBinding;
import app.photo.PhotoSelectHelper;
import app.request.GroupCategoriesRequest;
import app.request.GroupCreateRequest;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.PhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.GroupCategory;
import jp.co.weltalin.android.partnerofficial.entity.UploadPhoto;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.http.response.GroupCategories;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;

import startup.StartupException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.android.volley.Response;

/**
 * Serves as the photo select callback and as the item listener for both list pickers it opens,
 * which it tells apart by request id.
 */
public class GroupCreateActivity extends BaseActivity implements PhotoSelectHelper.PhotoSelectCallback, ListPickerDialogFragment.ItemSelectListener {

    public GroupCreateBinding binding;

    public EditText nameEditText;
    public TextView categoryText;
    public RoundRectImageView photoView;
    public ImageButton clearPhotoButton;
    public RelativeLayout focusLayout;
    public RelativeLayout loadingLayout;

    /**
     * Category choices as (id, name) pairs; null until the first successful fetch, after which
     * every click shows the picker from this cache.
     */
    public ArrayList<ParcelablePair> categoryPairs;
    /**
     * Id of the chosen category, taken from the picker's pair.first; null means none chosen, which
     * blocks creation in onClickCreate.
     */
    public String categoryId;

    /**
     * Cropped local photo not yet uploaded; set from the crop result or from a restored path that
     * still exists on disk.
     */
    public File photoFile;
    /**
     * Result of a finished upload; when set, confirming reuses its path instead of uploading
     * again, and a new crop clears it.
     */
    public UploadPhoto uploadedPhoto;

    public PhotoSelectHelper photoSelectHelper;

    /**
     * Shared by the category fetch, the photo upload and the create request, so every failure
     * hides the loading overlay the same way.
     */
    public final ErrorCallback errorListener = new ErrorCallback(this) {
        @Override
        public final void onErrorResponse(VolleyError error) {
            GroupCreateActivity activity = GroupCreateActivity.this;

            // Responses that arrive while the screen is not resumed are dropped, and the loading
            // overlay is left as it was.
            if (!activity.isResumed) {
                return;
            }

            activity.loadingLayout.setVisibility(View.GONE);

            ErrorData data = ErrorParser.parse(error);

            // A duplicate group name gets its own dialog; any other error goes to handleError.
            if ("GROUP_NAME_NOTUNIQUE".equals(data.getMessage())) {
                activity.showErrorDialog(
                        DialogId.GROUP_CREATE_ACTIVITY_API_ERROR_GROUP_NAME_NOT_UNIQUE,
                        PartnerUtils.getStringRes(2131821037));
                return;
            }
            handleError(data);
        }
    };

    public final LoadCallback<Drawable> imageLoadCallback = new LoadCallback<Drawable>() {
        @Override
        public final void onResourceReady(ImageView imageView, String sURL, Drawable drawable) {
            // The clear button is made invisible whenever an image finishes loading into a view.
            GroupCreateActivity.this.clearPhotoButton.setVisibility(View.INVISIBLE);

            // Only a RoundRectImageView is made visible and filled, center-cropped; other views
            // get nothing.
            if (imageView instanceof RoundRectImageView) {
                imageView.setVisibility(View.VISIBLE);
                RoundRectImageView view = (RoundRectImageView) imageView;
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageDrawable(drawable);
            }
        }

        @Override
        public final void onLoadFailed(View view) {
        }
    };

    /**
     * Opens the photo source picker with request id 5, which onItemSelected routes to the photo
     * helper; the dialog cannot be cancelled.
     */
    public final void showPhotoDialog() {
        // Moving focus to the root layout takes it off the name field, whose focus listener then
        // hides the keyboard.
        focusLayout.requestFocus();
        DialogFragment dialog = ListPickerDialogFragment.newInstance(5, PartnerUtils.getStringRes(2131821514), PhotoSelectHelper.getPhotoSelectItems());
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "photo_dialog");
    }

    /**
     * Checks the form before asking for confirmation: a name, a category and a photo are needed.
     * The confirm dialog's positive button goes on in onButtonClicked under
     * GROUP_CREATE_ACTIVITY_CONFIRM.
     */
    public final void onClickCreate() {
        focusLayout.requestFocus();
        // Trimmed only for this check, so a name of only spaces, such as "   ", counts as empty.
        String sGroupName = this.nameEditText.getText().toString().trim();
        if (sGroupName.isEmpty()) {
            showErrorDialog(DialogId.GROUP_CREATE_ACTIVITY_INPUT_ERROR_SHORT, getString(R.string.group_create_error_no_name));
        } else if (this.categoryId == null) {
            showErrorDialog(DialogId.GROUP_CREATE_ACTIVITY_INPUT_ERROR_NO_CATEGORY, getString(R.string.group_create_error_no_category));
        } else if (this.photoFile == null && this.uploadedPhoto == null) {
            showErrorDialog(DialogId.GROUP_CREATE_ACTIVITY_INPUT_ERROR_NO_PHOTO, getString(R.string.group_create_error_no_photo));
        } else {
            TextDialogFragment.newInstance(
                    DialogId.GROUP_CREATE_ACTIVITY_CONFIRM,
                    getString(R.string.group_create_confirm),
                    sGroupName,
                    PartnerUtils.getStringRes(2131821957),
                    PartnerUtils.getStringRes(2131821476)).show(getSupportFragmentManager(), "confirm_dialog");
        }
    }

    /**
     * Sends the create request for the current name and category with the given uploaded image
     * path; success shows a dialog whose button goes on in onButtonClicked under
     * GROUP_CREATE_ACTIVITY_SUCCESS.
     */
    public final void createGroup(String sPhotoUri) {
        GroupManager manager = new GroupManager(REQUEST_CODE);
        Response.Listener callback = new Response.Listener() {
            @Override
            public final void onResponse(Object result) {
                GroupCreateActivity activity = GroupCreateActivity.this;

                // A late reply on a screen that is not resumed shows no dialog and leaves the
                // overlay visible.
                if (!activity.isResumed) {
                    return;
                }

                activity.loadingLayout.setVisibility(View.GONE);
                TextDialogFragment.newInstanceWithButtonIndex(
                        DialogId.GROUP_CREATE_ACTIVITY_SUCCESS,
                        PartnerUtils.getStringRes(2131821032),
                        PartnerUtils.getStringRes(2131821031),
                        PartnerUtils.getStringRes(2131820734), -1).show(activity.getSupportFragmentManager(), "success_dialog");
            }
        };
        ErrorCallback errorListener = this.errorListener;
        // The name is sent as typed, without the trim used in onClickCreate.
        String sGroupName = this.nameEditText.getText().toString();
        String sCategoryId = this.categoryId;

        try {
            JSONObject json = new JSONObject();
            json.put("name", sGroupName);
            json.put("category_id", sCategoryId);
            json.put("image_path", sPhotoUri);

            GroupCreateRequest request = new GroupCreateRequest(errorListener, callback, json);
            // The timeout policy is set on the request before it is handed to the manager.
            RequestDispatcher.applyTimeoutPolicy(request);
            manager.execute(request);
        } catch (JSONException e) {
            // A failure building the JSON goes down the same path as a network error, so the
            // overlay is hidden and the error is handled as any other.
            errorListener.onErrorResponse(new ParseError(e));
        }
    }

    /**
     * Shows a one-button error dialog; the tag joins the class name and the dialog id, so each id
     * gets its own tag.
     */
    public final void showErrorDialog(DialogId id, String strMessage) {
        TextDialogFragment.newInstanceWithButtonIndex(
                id,
                PartnerUtils.getStringRes(2131821041),
                strMessage,
                PartnerUtils.getStringRes(2131820734),
                -2).show(getSupportFragmentManager(), "GroupCreateActivity" + id);
    }

    @Override
    public final void onError(Exception e) {
        String sMessage = e.getMessage();
        String sButton = null;
        View.OnClickListener lis = null;
        // Only a StartupException gets an action button, which starts home routing; other errors
        // show the message alone.
        if (e instanceof StartupException) {
            sButton = PartnerUtils.getStringRes(2131821697);
            lis = v -> startHomeRouting();
        }
        PartnerApplication.showSnackbar(this.focusLayout, sMessage, sButton, lis, -1);
    }

    @Override
    public final void onButtonClicked(View view, DialogId dialogId, int nIndex) {
        // The success dialog leads to the group tab; dialogs this screen does not know are passed
        // to the base class.
        switch (dialogId) {
            case GROUP_CREATE_ACTIVITY_SUCCESS:
                RoutingManager.start(this, RoutingManager.Key.GROUP_TAB);
                return;
            case GROUP_CREATE_ACTIVITY_CONFIRM:
                // Only button index -1 starts creation; any other index leaves the form as it is.
                if (-1 != nIndex)
                    return;
                // The overlay shown here is hidden again by errorListener or by a successful
                // create response.
                this.loadingLayout.setVisibility(View.VISIBLE);
                UploadPhoto photo = this.uploadedPhoto;
                if (photo == null) {
                    // The upload result is stored before createGroup runs, so if the create
                    // request then fails, the next confirm skips the upload and reuses this path.
                    new PhotoUploader(REQUEST_CODE).uploadPhoto(
                            this.photoFile,
                            "group",
                            result -> {
                                this.uploadedPhoto = (UploadPhoto) result;
                                createGroup(this.uploadedPhoto.getPath());
                            },
                            errorListener);
                } else {
                    createGroup(photo.getPath());
                }
                return;
            default:
                super.onButtonClicked(view, dialogId, nIndex);
        }
    }

    @Override
    public final void onItemSelected(int requestId, ParcelablePair pair) {
        // Id 4 is the category picker from onClickCategory; pair.first is the category id and
        // pair.second the name shown in the form.
        if (requestId == 4) {
            this.categoryId = pair.first;
            this.categoryText.setText(pair.second);
        } else if (requestId == 5) {
            PhotoSelectHelper helper2 = this.photoSelectHelper;
            if (helper2 != null) {
                helper2.showSelectFragment(0x14, pair.first);
            }
        }
    }

    @Override
    public final void onPhotoReady(int nRequestCode, File photoFile, String sPhotoSelectType) {
        Bundle bundle = PhotoCropActivity.createArguments(nRequestCode, photoFile, sPhotoSelectType);
        RoutingManager.startForResultWithBundle(this, RoutingManager.Key.PHOTO_CROP, bundle);
    }

    @Override
    public final void onActivityResult(int nRequestCode, int nResultCode, Intent data) {
        super.onActivityResult(nRequestCode, nResultCode, data);

        if (nRequestCode == RoutingIds.idOf(RoutingManager.Key.PHOTO_CROP)) {
            if (RESULT_OK == nResultCode) {
                // A new crop replaces any earlier upload, so the next confirm uploads this file
                // instead of reusing the old path.
                this.uploadedPhoto = null;
                Bundle arguments = data.getExtras();
                this.photoFile = PhotoCropActivity.getPhotoFile(arguments);
                ImageLoader.withActivity(this).loadFile(this.photoView, this.photoFile, imageLoadCallback);
            } else if (1 == nResultCode) {
                Bundle arguments = data.getExtras();
                String type = arguments.getString("photo_select_type", null);
                if (type != null) {
                    PhotoSelectHelper helper = this.photoSelectHelper;
                    if (helper != null) {
                        helper.showSelectFragment(arguments.getInt("id", -1), type);
                    }
                }
            }
        }
    }

    public void onClickCategory(View v) {
        focusLayout.requestFocus();
        // Categories are fetched only while no cache exists; once stored they are reused for the
        // life of the screen.
        if (this.categoryPairs == null) {
            new RequestDispatcher(REQUEST_CODE).execute(new GroupCategoriesRequest(
                    new Response.Listener() {
                        @Override
                        public final void onResponse(Object t) {
                            GroupCategories categories = (GroupCategories) t;
                            GroupCreateActivity activity = GroupCreateActivity.this;

                            // When the screen is not resumed or the list is missing, nothing is
                            // cached and no picker is shown, so the next click fetches again.
                            if (!activity.isResumed ||
                                    categories == null ||
                                    categories.getGroupCategories() == null) {
                                return;
                            }

                            List<GroupCategory> categoryList = categories.getGroupCategories();
                            ArrayList<ParcelablePair> pairs = new ArrayList<>();
                            Iterator<GroupCategory> it = categoryList.iterator();
                            while (it.hasNext()) {
                                GroupCategory category = it.next();
                                // Each id is turned into a string for the pair; that string is
                                // what onItemSelected stores in categoryId and createGroup sends.
                                pairs.add(new ParcelablePair(String.valueOf(category.getId()), category.getName()));
                            }
                            activity.categoryPairs = pairs;
                            DialogFragment dialogFragment = ListPickerDialogFragment.newInstance(
                                    4,
                                    PartnerUtils.getStringRes(2131821017),
                                    activity.categoryPairs);
                            dialogFragment.show(activity.getSupportFragmentManager(), "group_category_dialog");
                        }
                    }, errorListener));
            return;
        }

        DialogFragment dialogFragment = ListPickerDialogFragment.newInstance(4, PartnerUtils.getStringRes(2131821017), this.categoryPairs);
        dialogFragment.show(getSupportFragmentManager(), "group_category_dialog");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the layout's views; every one of them is required.
        View view = getLayoutInflater().inflate(2131492902, null, false);
        // id always holds the view id looked up last, so when a lookup returns null the exception
        // below names that view.
        int id = 2131296423;
        Button primaryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296423);
        if (primaryButton != null) {
            id = 2131296424;
            Button secondaryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296424);
            if (secondaryButton != null) {
                id = 2131296443;
                ImageButton clearButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296443);
                if (clearButton != null) {
                    id = 2131296471;
                    ImageButton ruleButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296471);
                    if (ruleButton != null) {
                        id = 2131296603;
                        EditText nameEdit = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296603);
                        if (nameEdit != null) {
                            id = 2131296754;
                            RoundRectImageView roundPhotoView = (RoundRectImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296754);
                            if (roundPhotoView != null) {
                                id = 2131296801;
                                ImageView photoButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296801);
                                if (photoButton != null) {
                                    id = 2131296978;
                                    View loadingView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296978);
                                    if (loadingView != null) {
                                        LoadingLayoutBinding loadingBinding = new LoadingLayoutBinding((RelativeLayout) loadingView);
                                        RelativeLayout layout = (RelativeLayout) view;
                                        id = 2131297495;
                                        // These lookups only check that the views exist; they are
                                        // not kept.
                                        if (androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297495) != null) {
                                            id = 2131297498;
                                            if (androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297498) != null) {
                                                id = 2131297688;
                                                TextView categoryView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297688);
                                                if (categoryView != null) {
                                                    id = 2131297720;
                                                    if (androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297720) != null) {
                                                        id = R.id.toolbar;
                                                        if (androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                                            // The root layout fills both the first and the tenth
                                                            // argument of the binding.
                                                            binding = new GroupCreateBinding(layout, primaryButton,
                                                                    secondaryButton, clearButton, ruleButton, nameEdit,
                                                                    roundPhotoView, photoButton, loadingBinding, layout,
                                                                    categoryView);
                                                            // The root layout becomes the content only after
                                                            // every required view has been found.
                                                            setContentView(layout);

                                                            nameEditText = binding.nameEditText;
                                                            categoryText = binding.categoryText;
                                                            photoView = binding.photoView;
                                                            clearPhotoButton = binding.clearPhotoButton;
                                                            focusLayout = binding.focusLayout;
                                                            loadingLayout = (RelativeLayout) binding.loadingWrapper.root;

                                                            // Tapping empty space pulls focus to the root, which
                                                            // hides the keyboard through the name field's focus
                                                            // listener.
                                                            focusLayout.setOnClickListener(v -> focusLayout.requestFocus());

                                                            binding.categoryText.setOnClickListener(this::onClickCategory);

                                                            binding.photoButton.setOnClickListener(v -> showPhotoDialog());

                                                            binding.clearPhotoButton.setOnClickListener(v -> showPhotoDialog());

                                                            binding.photoView.setOnClickListener(v -> showPhotoDialog());

                                                            // The secondary button opens the group rule screen,
                                                            // while the button bound as ruleButton closes this
                                                            // screen.
                                                            binding.secondaryButton.setOnClickListener(v -> RoutingManager.start(this, RoutingManager.Key.GROUP_CREATE_RULE));

                                                            binding.primaryButton.setOnClickListener(v -> onClickCreate());

                                                            binding.ruleButton.setOnClickListener(v -> finish());

                                                            // Created after the content is set; onItemSelected
                                                            // and onActivityResult skip their helper calls while
                                                            // it is null.
                                                            this.photoSelectHelper = new PhotoSelectHelper(getSupportFragmentManager());

                                                            this.nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                                                @Override
                                                                public final void onFocusChange(View view, boolean z) {
                                                                    // The keyboard is hidden only when the field loses
                                                                    // focus, never when it gains it.
                                                                    if (!z) {
                                                                        GroupCreateActivity activity = GroupCreateActivity.this;
                                                                        InputMethodManager inputMethodManager =
                                                                                (InputMethodManager) activity.getSystemService("input_method");
                                                                        inputMethodManager.hideSoftInputFromWindow(activity.focusLayout.getWindowToken(),
                                                                                InputMethodManager.HIDE_NOT_ALWAYS);
                                                                    }
                                                                }
                                                            });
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Reads the keys written by onSaveInstanceState; keys that were not written come back as
        // null.
        String groupName = bundle.getString("bundle_key_group_name");
        // categoryId is restored even when null, so a form saved without a category still fails
        // the category check.
        this.categoryId = bundle.getString("bundle_key_category_id");
        // The key spelling, including its upper case part, must match the one used in
        // onSaveInstanceState.
        String strCategoryName = bundle.getString("bundle_key_category_NAME");
        String photoPath = bundle.getString("bundle_key_photo_path");
        UploadPhoto photo = (UploadPhoto) bundle.getParcelable("bundle_key_uploaded_photo");
        this.uploadedPhoto = photo;

        if (groupName != null) {
            this.nameEditText.setText(groupName);
        }
        if (strCategoryName != null) {
            this.categoryText.setText(strCategoryName);
        }

        // A saved local file wins when it still exists on disk; otherwise the uploaded photo's
        // thumbnail URL is shown, and only uploadedPhoto then meets the photo rule.
        File photo_file = photoPath != null ? new File(photoPath) : null;
        if (photo_file != null && photo_file.exists()) {
            this.photoFile = new File(photoPath);
            ImageLoader.withActivity(this).loadFile(this.photoView, this.photoFile, imageLoadCallback);
        } else if (photo != null) {
            String url = photo.getThumb();
            ImageLoader.withActivity(this).loadUrlWithCallback(this.photoView, url, imageLoadCallback);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Saves the name text as shown, including any spaces around it.
        bundle.putString("bundle_key_group_name", this.nameEditText.getText().toString());
        bundle.putString("bundle_key_category_id", this.categoryId);
        // The shown category text is saved rather than looked up, because categoryPairs is not
        // saved and is fetched again on the next category click.
        bundle.putString("bundle_key_category_NAME", this.categoryText.getText().toString());
        File file = this.photoFile;
        // The photo path and uploaded photo are written only when present, which restore reads
        // back as null.
        if (file != null) {
            bundle.putString("bundle_key_photo_path", file.getPath());
        }
        UploadPhoto photo = this.uploadedPhoto;
        if (photo != null) {
            bundle.putParcelable("bundle_key_uploaded_photo", photo);
        }
    }
}
