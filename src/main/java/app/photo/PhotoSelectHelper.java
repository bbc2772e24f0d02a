/*
 * Builds the option lists for a photo picker menu. Given the chosen option key, it adds a gallery
 * or camera fragment to the supplied FragmentManager, with the requesting view id in the
 * fragment's arguments. The keys returned by both list builders are the same strings that
 * showSelectFragment compares against, so the lists and the dispatch must change together.
 */
package app.photo;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;
import app.photo2.CameraFragment;
import app.photo2.GalleryFragment;

/**
 * 画像選択Fragmentの追加を管理するクラス
 *
 * @see CameraFragment
 * @see GalleryFragment
 */
public final class PhotoSelectHelper {
    public final FragmentManager fragmentManager;

    public interface PhotoSelectCallback {
        void onPhotoReady(int id, File photo, String extension);
        void onError(Exception e);
    }

    public PhotoSelectHelper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static ArrayList<ParcelablePair> getPhotoSelectItems() {
        ArrayList<ParcelablePair> items = new ArrayList<>();
        items.add(new ParcelablePair("library", PartnerUtils.getStringRes(2131821510)));
        items.add(new ParcelablePair("camera", PartnerUtils.getStringRes(2131821504)));
        items.add(new ParcelablePair("cancel", PartnerUtils.getStringRes(2131820718)));
        return items;
    }

    /**
     * This list still offers the library option next to cancel; only the camera entry is left out.
     */
    public static ArrayList<ParcelablePair> getCancelOnlyItems() {
        ArrayList<ParcelablePair> items = new ArrayList<>();
        items.add(new ParcelablePair("library", PartnerUtils.getStringRes(2131821510)));
        items.add(new ParcelablePair("cancel", PartnerUtils.getStringRes(2131820718)));
        return items;
    }

    public final boolean showSelectFragment(int viewId, String kind) {
        String tag = "PhotoSelectManager";
        if ("library".equals(kind)) {
            Fragment fragment = new GalleryFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("id", viewId);
            fragment.setArguments(arguments);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Container id 0 attaches the fragment without placing its view into any layout
            // container. Both branches use the same tag.
            transaction.add(0, fragment, tag);
            transaction.commit();
            return true;
        } else if ("camera".equals(kind)) {
            Fragment fragment = new CameraFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("id", viewId);
            fragment.setArguments(arguments);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(0, fragment, tag);
            transaction.commit();
            return true;
        }
        // Any other key, including cancel and null, adds nothing and returns false.
        return false;
    }
}
