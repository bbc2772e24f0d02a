/*
 * Holds the views of the detail edit screen as final fields set once by the constructor. Each of
 * the thirteen profile items has a LinearLayout row and a TextView of the same stem, for example
 * expenseLayout with expenseText. The interest and nickname items each add an arrow image and a
 * notice text. completionText, the back button and a CollectionWrapper overlay complete the set.
 * Nothing is looked up or checked here.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.CollectionWrapper;

/**
 * Views of the my-page detail edit screen (activity_my_page_detail_edit): one row layout and one
 * value text per profile item, plus the loading overlay wrapped around its RelativeLayout.
 */
public final class MyPageDetailEditBinding {
    public final RelativeLayout root;
    public final ImageButton backButton;
    /**
     * Only the interest and nickname rows have arrow images. The other eleven rows are just a
     * layout and a text.
     */
    public final ImageView interestArrow;
    public final ImageView nicknameArrow;
    public final LinearLayout expenseLayout;
    public final LinearLayout hasKidsLayout;
    public final LinearLayout houseMovingLayout;
    public final LinearLayout houseworkLayout;
    public final LinearLayout humorLayout;
    public final LinearLayout interestLayout;
    public final LinearLayout languageLayout;
    public final LinearLayout maritalStatusLayout;
    public final LinearLayout meetPlanLayout;
    public final LinearLayout moreKidsLayout;
    public final LinearLayout nicknameLayout;
    /**
     * This is the only field of type CollectionWrapper; every other row field is a LinearLayout.
     */
    public final CollectionWrapper overlay;
    public final LinearLayout socialLayout;
    public final LinearLayout wedCommitmentLayout;
    /**
     * completionText has no matching row layout, unlike the thirteen item texts that follow.
     */
    public final TextView completionText;
    public final TextView expenseText;
    public final TextView hasKidsText;
    public final TextView houseMovingText;
    public final TextView houseworkText;
    public final TextView humorText;
    public final TextView interestText;
    /**
     * interestNoticeText and nicknameNoticeText are extra texts for the two items that also have
     * arrows. They sit next to interestText and nicknameText.
     */
    public final TextView interestNoticeText;
    public final TextView languageText;
    public final TextView maritalStatusText;
    public final TextView meetPlanText;
    public final TextView moreKidsText;
    public final TextView nicknameText;
    public final TextView nicknameNoticeText;
    public final TextView socialText;
    public final TextView wedCommitmentText;

    /**
     * After the two arrows, the layout parameters run alphabetically by name, which puts overlay
     * between nicknameLayout and socialLayout. The sixteen TextViews then run alphabetically
     * again, from completionText to wedCommitmentText. Adding an item means inserting both its
     * layout and its text at their alphabetical places. A misplaced argument of the same type
     * still compiles.
     */
    public MyPageDetailEditBinding(RelativeLayout root, ImageButton backButton, ImageView interestArrow,
            ImageView nicknameArrow, LinearLayout expenseLayout, LinearLayout hasKidsLayout,
            LinearLayout houseMovingLayout, LinearLayout houseworkLayout,
            LinearLayout humorLayout, LinearLayout interestLayout,
            LinearLayout languageLayout, LinearLayout maritalStatusLayout,
            LinearLayout meetPlanLayout, LinearLayout moreKidsLayout,
            LinearLayout nicknameLayout, CollectionWrapper overlay,
            LinearLayout socialLayout, LinearLayout wedCommitmentLayout,
            TextView completionText, TextView expenseText, TextView hasKidsText,
            TextView houseMovingText, TextView houseworkText, TextView humorText,
            TextView interestText, TextView interestNoticeText, TextView languageText,
            TextView maritalStatusText, TextView meetPlanText, TextView moreKidsText,
            TextView nicknameText, TextView nicknameNoticeText, TextView socialText,
            TextView wedCommitmentText) {
        this.root = root;
        this.backButton = backButton;
        this.interestArrow = interestArrow;
        this.nicknameArrow = nicknameArrow;
        this.expenseLayout = expenseLayout;
        this.hasKidsLayout = hasKidsLayout;
        this.houseMovingLayout = houseMovingLayout;
        this.houseworkLayout = houseworkLayout;
        this.humorLayout = humorLayout;
        this.interestLayout = interestLayout;
        this.languageLayout = languageLayout;
        this.maritalStatusLayout = maritalStatusLayout;
        this.meetPlanLayout = meetPlanLayout;
        this.moreKidsLayout = moreKidsLayout;
        this.nicknameLayout = nicknameLayout;
        this.overlay = overlay;
        this.socialLayout = socialLayout;
        this.wedCommitmentLayout = wedCommitmentLayout;
        this.completionText = completionText;
        this.expenseText = expenseText;
        this.hasKidsText = hasKidsText;
        this.houseMovingText = houseMovingText;
        this.houseworkText = houseworkText;
        this.humorText = humorText;
        this.interestText = interestText;
        this.interestNoticeText = interestNoticeText;
        this.languageText = languageText;
        this.maritalStatusText = maritalStatusText;
        this.meetPlanText = meetPlanText;
        this.moreKidsText = moreKidsText;
        this.nicknameText = nicknameText;
        this.nicknameNoticeText = nicknameNoticeText;
        this.socialText = socialText;
        this.wedCommitmentText = wedCommitmentText;
    }
}
