/*
 * Builds the my page tab's binding from its layout. inflate creates the view tree and hands it to
 * bind. bind looks up nineteen ids from one array, stops at the first missing one, then casts each
 * found view into the typed fields. Three of those ids form the nested StatusCard, which is built
 * first so it can be passed to the outer constructor as one argument. getRoot returns the
 * ScrollView root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.partnerofficial.R;

/**
 * Views of the my page tab (MyPageFragment): the profile card, the photo request notice, the
 * purchase status card, the coin and like counts, the banners and the menu rows.
 */
public final class FragmentMyPageBinding {
    public final ScrollView root;
    public final LinearLayout profileCard;
    public final ImageView mainPhoto;
    public final TextView nicknameText;
    public final TextView ageText;
    public final TextView completionText;
    public final TextView photoRequestView;
    public final StatusCard purchaseStatus;
    public final TextView coinText;
    public final TextView niceText;
    public final RecyclerView bannerList;
    public final TextView profileEditMenu;
    public final TextView footprintMenu;
    public final TextView infoMenu;
    public final TextView favoriteMenu;
    public final TextView niceMenu;
    public final TextView settingMenu;
    public final TextView helpMenu;

    /** The purchase status card: its title and the member status text under it. */
    public static final class StatusCard {
        public final LinearLayout root;
        public final TextView titleText;
        public final TextView statusText;

        /**
         * Stores the card root and its two texts; bind fills it from entries 6, 7 and 8 of its
         * lookup array.
         */
        public StatusCard(LinearLayout root, TextView titleText, TextView statusText) {
            this.root = root;
            this.titleText = titleText;
            this.statusText = statusText;
        }
    }

    public FragmentMyPageBinding(ScrollView root, LinearLayout profileCard, ImageView mainPhoto, TextView nicknameText, TextView ageText, TextView completionText, TextView photoRequestView, StatusCard purchaseStatus, TextView coinText, TextView niceText, RecyclerView bannerList, TextView profileEditMenu, TextView footprintMenu, TextView infoMenu, TextView favoriteMenu, TextView niceMenu, TextView settingMenu, TextView helpMenu) {
        this.root = root;
        this.profileCard = profileCard;
        this.mainPhoto = mainPhoto;
        this.nicknameText = nicknameText;
        this.ageText = ageText;
        this.completionText = completionText;
        this.photoRequestView = photoRequestView;
        this.purchaseStatus = purchaseStatus;
        this.coinText = coinText;
        this.niceText = niceText;
        this.bannerList = bannerList;
        this.profileEditMenu = profileEditMenu;
        this.footprintMenu = footprintMenu;
        this.infoMenu = infoMenu;
        this.favoriteMenu = favoriteMenu;
        this.niceMenu = niceMenu;
        this.settingMenu = settingMenu;
        this.helpMenu = helpMenu;
    }

    public ScrollView getRoot() {
        return root;
    }

    /**
     * The layout is always inflated with attachToParent false and added afterwards by hand. parent
     * must therefore be non-null when attachToParent is true, or addView throws
     * NullPointerException. A non-null parent still lets the inflater build the root's layout
     * parameters either way.
     */
    public static FragmentMyPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_my_page, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up every view; the first one missing is named in the exception. */
    public static FragmentMyPageBinding bind(View view) {
        // Array position is the contract with the casts below. Index 0 is the profile card and 1
        // to 5 are the photo, nickname, age, completion and photo request views. 6 to 8 make the
        // status card, 9 and 10 are the coin and nice counts, 11 is the banner list and 12 to 18
        // are the seven menu rows. Inserting an id shifts every later cast.
        int[] ids = {R.id.my_page_profile_card, R.id.my_page_main_photo, R.id.my_page_nickname, R.id.my_page_age,
                R.id.my_page_completion, R.id.my_page_photo_request, R.id.my_page_purchase_status,
                R.id.my_page_purchase_title, R.id.my_page_purchase_status_text, R.id.my_page_coin_count,
                R.id.my_page_nice_count, R.id.my_page_banner_list, R.id.my_page_menu_profile_edit,
                R.id.my_page_menu_footprint, R.id.my_page_menu_info, R.id.my_page_menu_favorite,
                R.id.my_page_menu_nice, R.id.my_page_menu_setting, R.id.my_page_menu_help};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                // Reports the missing id by its resource name. For example, a layout without
                // my_page_age fails here at index 3 with that name in the message, and no later id
                // is checked.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        StatusCard purchaseStatus = new StatusCard((LinearLayout) views[6], (TextView) views[7], (TextView) views[8]);
        // The root itself is cast to ScrollView, so bind throws ClassCastException when given a
        // view of another type, even if all nineteen children are found.
        return new FragmentMyPageBinding((ScrollView) view, (LinearLayout) views[0], (ImageView) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5], purchaseStatus,
                (TextView) views[9], (TextView) views[10], (RecyclerView) views[11], (TextView) views[12],
                (TextView) views[13], (TextView) views[14], (TextView) views[15], (TextView) views[16],
                (TextView) views[17], (TextView) views[18]);
    }
}
