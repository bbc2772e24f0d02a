/*
 * Binds the views of a card that shows exchange details. bind walks a fixed sequence of view IDs
 * under a root view and checks each lookup for null, then passes what it found to the constructor,
 * which only stores its arguments. The first ID whose lookup fails ends the walk and is reported
 * in a NullPointerException, so every view in the sequence must exist in the layout. The root
 * itself must be a CardNiceToMeView, and it fills two fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto2.ViewFinder;
import jp.co.weltalin.android.partnerofficial.view.exchange.detail.CardNiceToMeView;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;
import jp.co.weltalin.android.partnerofficial.view.profile.search.ProfileInfoGridView;

/**
 * View binding whose root view is a CardNiceToMeView.
 */
public final class ExchangeDetailBinding {
    /**
     * The root view given to bind, after its cast to CardNiceToMeView.
     */
    public final CardNiceToMeView niceToMeCard;

    public final Button firstButton;

    public final Button secondButton;

    public final Button thirdButton;

    public final ImageView avatar;

    public final SquareImageView photo;

    public final ImageView iconLeft;

    public final ImageView iconRight;

    public final ImageView badge;

    public final FrameLayout container;

    public final LinearLayout rowOne;

    public final RelativeLayout header;

    public final LinearLayout rowTwo;

    public final LinearLayout rowThree;

    public final ProfileInfoGridView infoGrid;

    public final LinearLayout rowFour;

    public final LinearLayout rowFive;

    public final LinearLayout rowSix;

    /**
     * When bind builds the binding, this is the same object as niceToMeCard, since both receive
     * the cast root.
     */
    public final CardNiceToMeView niceToMeCardAlt;

    public final RecyclerView list;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView bodyText;

    public final TextView dateText;

    public final TextView priceText;

    public final TextView statusText;

    public final TextView captionText;

    public final TextView footerText;

    public final TextView countText;

    public final TextView timeText;

    public final TextView nameText;

    public final TextView emailText;

    public final View dividerOne;

    public final View dividerTwo;

    public final View overlay;

    public final View shadow;

    public final View spacer;

    /**
     * Stores each argument in the field of the same name, in the same order, with no checks of its
     * own. bind passes only views it has already checked for null, so a caller building the
     * binding directly takes over that duty.
     */
    public ExchangeDetailBinding(CardNiceToMeView niceToMeCard, Button firstButton,
            Button secondButton, Button thirdButton, ImageView avatar, SquareImageView photo,
            ImageView iconLeft, ImageView iconRight, ImageView badge, FrameLayout container,
            LinearLayout rowOne, RelativeLayout header, LinearLayout rowTwo, LinearLayout rowThree,
            ProfileInfoGridView infoGrid, LinearLayout rowFour, LinearLayout rowFive,
            LinearLayout rowSix, CardNiceToMeView niceToMeCardAlt, RecyclerView list,
            TextView titleText, TextView subtitleText, TextView bodyText, TextView dateText,
            TextView priceText, TextView statusText, TextView captionText, TextView footerText,
            TextView countText, TextView timeText, TextView nameText, TextView emailText,
            View dividerOne, View dividerTwo, View overlay, View shadow, View spacer) {
        this.niceToMeCard = niceToMeCard;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.avatar = avatar;
        this.photo = photo;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.badge = badge;
        this.container = container;
        this.rowOne = rowOne;
        this.header = header;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.infoGrid = infoGrid;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.niceToMeCardAlt = niceToMeCardAlt;
        this.list = list;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.dateText = dateText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.countText = countText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.emailText = emailText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.overlay = overlay;
        this.shadow = shadow;
        this.spacer = spacer;
    }

    /**
     * Precondition: rootView is a CardNiceToMeView whose subtree holds every ID looked up below.
     * It returns a fully filled binding, or throws on the first ID that can't be found; it never
     * returns a partial binding.
     */
    public static ExchangeDetailBinding bind(View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // lookup that failed, and the exception below can name it.
        int id;
        // Every null check breaks out of this block, which skips the return at its end and falls
        // through to the throw below. For example, if the first view is found but 2131296453 is
        // not, id stays 2131296453 and the message names that resource.
        missingId: {
            id = 2131296437;
            Button firstButton = ViewFinder.findChildViewById(rootView, id);
            // A null result is taken to mean no view with this ID exists under rootView; the same
            // check follows every lookup, so adding a view means adding both the lookup and its
            // check.
            if (firstButton == null) {
                break missingId;
            }

            id = 2131296453;
            Button secondButton = ViewFinder.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131296491;
            Button thirdButton = ViewFinder.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = 2131296511;
            CardView cardView = ViewFinder.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = 2131296715;
            ImageView avatar = ViewFinder.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131296738;
            ImageView avatarBorder = ViewFinder.findChildViewById(rootView, id);
            if (avatarBorder == null) {
                break missingId;
            }

            id = 2131296763;
            SquareImageView photo = ViewFinder.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = 2131296768;
            ImageView iconLeft = ViewFinder.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = 2131296784;
            ImageView iconRight = ViewFinder.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = 2131296785;
            ImageView badge = ViewFinder.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = 2131296837;
            LinearLayout buttonContainer = ViewFinder.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = 2131296844;
            FrameLayout container = ViewFinder.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131296855;
            LinearLayout rowOne = ViewFinder.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = 2131296866;
            RelativeLayout header = ViewFinder.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = 2131296877;
            LinearLayout rowTwo = ViewFinder.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = 2131296946;
            LinearLayout seat = ViewFinder.findChildViewById(rootView, id);
            if (seat == null) {
                break missingId;
            }

            id = 2131296969;
            LinearLayout rowThree = ViewFinder.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            id = 2131296971;
            ProfileInfoGridView infoGrid = ViewFinder.findChildViewById(rootView, id);
            if (infoGrid == null) {
                break missingId;
            }

            id = 2131296987;
            LinearLayout rowFour = ViewFinder.findChildViewById(rootView, id);
            if (rowFour == null) {
                break missingId;
            }

            id = 2131296995;
            LinearLayout rowFive = ViewFinder.findChildViewById(rootView, id);
            if (rowFive == null) {
                break missingId;
            }

            id = 2131297000;
            LinearLayout rowSix = ViewFinder.findChildViewById(rootView, id);
            if (rowSix == null) {
                break missingId;
            }

            // The cast sits midway through the lookups. A root of the wrong type throws
            // ClassCastException, but only after the earlier views were all found, so a missing
            // earlier view is reported first.
            CardNiceToMeView rootView2 = (CardNiceToMeView) rootView;

            id = 2131297157;
            // This lookup and the ones after it still search from rootView, not the cast
            // rootView2; both names refer to the same object.
            TextView pickupPoint = ViewFinder.findChildViewById(rootView, id);
            if (pickupPoint == null) {
                break missingId;
            }

            id = 2131297222;
            // bind sets no adapter or layout manager on this RecyclerView; the binding only holds
            // it.
            RecyclerView list = ViewFinder.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // IDs are checked in ascending numeric order throughout, so when several views are
            // missing the one reported is the lowest of them.
            id = 2131297366;
            TextView titleText = ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131297367;
            TextView subtitleText = ViewFinder.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131297368;
            TextView bodyText = ViewFinder.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = 2131297375;
            TextView dateText = ViewFinder.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = 2131297418;
            TextView priceText = ViewFinder.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = 2131297426;
            TextView statusText = ViewFinder.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = 2131297438;
            TextView captionText = ViewFinder.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = 2131297439;
            TextView status2Text = ViewFinder.findChildViewById(rootView, id);
            if (status2Text == null) {
                break missingId;
            }

            id = 2131297554;
            TextView footerText = ViewFinder.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = 2131297590;
            TextView countText = ViewFinder.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = 2131297596;
            TextView timeText = ViewFinder.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = 2131297645;
            TextView nameText = ViewFinder.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = 2131297648;
            TextView emailText = ViewFinder.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            id = 2131297802;
            View dividerOne = ViewFinder.findChildViewById(rootView, id);
            if (dividerOne == null) {
                break missingId;
            }

            id = 2131297803;
            View dividerTwo = ViewFinder.findChildViewById(rootView, id);
            if (dividerTwo == null) {
                break missingId;
            }

            id = 2131297804;
            View overlay = ViewFinder.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = 2131297806;
            View shadow = ViewFinder.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            // This is the last check; only when it passes is the binding built.
            id = 2131297807;
            View spacer = ViewFinder.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            // rootView2 is passed twice, as niceToMeCard and as niceToMeCardAlt. Each other
            // argument sits in the constructor's parameter order, so reordering the parameters
            // means changing this call to match.
            return new ExchangeDetailBinding(rootView2, firstButton, secondButton, thirdButton, avatar, photo, iconLeft, iconRight, badge, container, rowOne, header, rowTwo, rowThree, infoGrid, rowFour, rowFive, rowSix, rootView2, list, titleText, subtitleText, bodyText, dateText, priceText, statusText, captionText, footerText, countText, timeText, nameText, emailText, dividerOne, dividerTwo, overlay, shadow, spacer);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full
        // package:type/entry name for the message, and it throws Resources.NotFoundException
        // itself if the resources don't know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers handling a layout that lacks a required view must catch NullPointerException;
        // its message carries the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
