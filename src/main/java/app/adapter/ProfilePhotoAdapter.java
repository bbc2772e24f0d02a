/*
 * Shows profile sub-photos in a RecyclerView with an add-photo tile in front. The constructor
 * copies the given photos and inserts null at index 0, so position 0 maps to view type 1, the add
 * tile, and every later position to type 0, a photo. onCreateViewHolder inflates the matching
 * layout and checks for its required child views. Each holder's bind installs a click handler that
 * reaches MyPageActivity through the listener and either opens the sub-photo upload dialog or logs
 * and shows an edit, delete and cancel menu for the tapped photo.
 */
package app.adapter;

import android.view.ViewGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.PartnerUtils;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.util.Pair;
import app.common.ui.ProfileHelper;
import app.crypto2.ViewFinder;
import app.dialog.ListPickerDialogFragment;
import bindings.ProgressDialogHelper;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

public final class ProfilePhotoAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList photos;
    public PhotoClickListener listener;

    /**
     * Has no methods; the click handlers only null-check it and then cast it to MyPageActivity, so
     * a listener of any other class fails at the cast.
     */
    public interface PhotoClickListener {
    }

    public ProfilePhotoAdapter(Context context, List<ProfilePhoto> items) {
        this.context = context;
        // The copy keeps the caller's list free of the inserted null; with two photos the list
        // becomes [null, p1, p2] and getItemCount returns 3.
        ArrayList list = new ArrayList(items);
        this.photos = list;
        // 先頭にnullを加える（サブ写真追加項目を0番目として表示するため）
        list.add(0, null);
    }

    @Override
    public int getItemViewType(int i) {
        return i == 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return this.photos.size();
    }

    /**
     * Position 0 passes the null placeholder, which AddPhotoViewHolder.bind ignores.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProfilePhotoViewHolder) holder).bind((ProfilePhoto) this.photos.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds a photo cell; id holds the child looked up last, so the exception names
        // the photo view if that is absent, otherwise the state icon.
        if (1 != viewType) {
            View inflate = LayoutInflater.from(this.context).inflate(2131493185, null, false);
            int id = 2131296779;
            CircleImageView circleImageView = (CircleImageView) ViewFinder.findChildViewById(inflate, 2131296779);
            if (circleImageView != null) {
                id = 2131296782;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, 2131296782);
                if (imageView != null) {
                    ProgressDialogHelper helper = new ProgressDialogHelper((FrameLayout) inflate, circleImageView, imageView, 8);
                    return new PhotoViewHolder(helper);
                }
            }
            String resourceName = inflate.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Type 1 builds the add tile, which needs a single ImageView; the root frame and that
        // image are paired as first and second.
        View inflate = LayoutInflater.from(this.context).inflate(2131493186, null, false);
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, 2131296783);
        if (imageView == null) {
            String resourceName = inflate.getResources().getResourceName(2131296783);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new AddPhotoViewHolder(new Pair((FrameLayout) inflate, imageView));
    }

    public abstract class ProfilePhotoViewHolder extends RecyclerView.ViewHolder {
        public ProfilePhotoViewHolder(FrameLayout frameLayout) {
            super(frameLayout);
        }

        /**
         * Called from onBindViewHolder with the item at that position, which is null for the add
         * tile.
         */
        public abstract void bind(ProfilePhoto profilePhoto);
    }

    public final class PhotoViewHolder extends ProfilePhotoViewHolder {
        public final ProgressDialogHelper binding;

        @Override
        public final void bind( final ProfilePhoto profilePhoto ) {
            // Both fallback drawable arguments use the same resource.
            ImageLoader.withView((CircleImageView) this.binding.photoView).loadUrlWithPlaceholders((CircleImageView) this.binding.photoView, profilePhoto.getUrl(), Integer.valueOf((int) 2131231120), Integer.valueOf((int) 2131231120));
            ((ImageView) this.binding.stateView).setImageDrawable(PartnerUtils.getDrawableRes(ProfileHelper.isSpecialInterest(profilePhoto.getState()) ? 2131231311 : 2131231310));
            ((CircleImageView) this.binding.photoView).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    PhotoClickListener photoClickListener = ProfilePhotoAdapter.this.listener;
                    if (photoClickListener != null) {
                        MyPageActivity myPageActivity = (MyPageActivity) photoClickListener;
                        List<ProfilePhoto> subPhotos = myPageActivity.myProfile.getSubPhotos();
                        ProfilePhoto photo = profilePhoto;
                        // The index comes from the activity's current sub-photo list, not this
                        // adapter's copy; the logged value is one-based, so the first sub-photo
                        // logs "1" and a photo not found logs "0".
                        int indexOf = subPhotos.indexOf(photo);
                        myPageActivity.logEventWithParams("sphoto", "_", String.valueOf(indexOf + 1));
                        // A photo whose state passes isSpecialInterest only shows the judge dialog
                        // and returns before the index is stored or a menu opens.
                        if (ProfileHelper.isSpecialInterest(photo.getState())) {
                            myPageActivity.showJudgeDialog(2131821392, PartnerUtils.getStringRes(2131821442));
                            return;
                        }
                        // Stored even when it is -1, but the menu below opens only for a photo
                        // found in the list.
                        myPageActivity.subPhotoIndex = indexOf;
                        if (indexOf > -1) {
                            // The options carry the keys edit, delete and cancel with their
                            // labels; the picker has code 7 and no title and is shown by the
                            // activity.
                            ArrayList<ParcelablePair> arrayList = new ArrayList<>();
                            arrayList.add(new ParcelablePair("edit", PartnerUtils.getStringRes(2131821445)));
                            arrayList.add(new ParcelablePair("delete", PartnerUtils.getStringRes(2131821444)));
                            arrayList.add(new ParcelablePair("cancel", PartnerUtils.getStringRes(2131820718)));
                            myPageActivity.showDialog(ListPickerDialogFragment.newInstance(7, null, arrayList));
                        }
                    }
                }
            });
        }

        public PhotoViewHolder( ProgressDialogHelper helper) {
            super((FrameLayout) helper.root);
            this.binding = helper;
        }
    }

    public final class AddPhotoViewHolder extends ProfilePhotoViewHolder {
        public final Pair binding;

        /**
         * The item is ignored since position 0 holds null; binding only installs the click handler
         * on the add image.
         */
        @Override
           public final void bind( ProfilePhoto profilePhoto ) {
               ((ImageView) this.binding.second).setOnClickListener(new View.OnClickListener() {
                // Logs the upload event and opens the activity's sub-photo dialog; nothing from
                // the bound item is used.
                public final void onClick(View view) {
                    PhotoClickListener photoClickListener = ProfilePhotoAdapter.this.listener;
                    if (photoClickListener != null) {
                        MyPageActivity myPageActivity = (MyPageActivity) photoClickListener;
                        myPageActivity.logEvent("sphotoup");
                        myPageActivity.showSubPhotoDialog();
                    }
                }
            });
        }

        /**
         * The pair's first must be the root FrameLayout and its second the add ImageView, as built
         * in onCreateViewHolder.
         */
        public AddPhotoViewHolder(Pair bytePair) {
            super((FrameLayout) bytePair.first);
            this.binding = bytePair;
        }
    }
}
