/*
 * Shows one profile-description template at a time, lets the user step through the loaded list,
 * and returns the displayed text to the caller once a confirm dialog is accepted. onCreate binds
 * the views and restores "my_desc" from saved state or intent extras. It then dispatches a
 * MyDescTemplatesRequest whose TemplatesLoadCallback is given this activity. templateIndex picks
 * the entry that refreshDescriptionText fills with age, location and occupation from the inherited
 * profile and writes to descriptionView. onButtonClicked later reads that view back as the result.
 */
package jp.co.weltalin.android.partnerofficial.activity.mypage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.b_2;

import java.util.List;

import app.api.request.EmptyRequestG;
import app.api.request.RequestDispatcher;
import app.callback.ErrorCallback;
import app.classification.ClassificationFormatter;
import app.crypto2.ViewFinder;
import app.handlers.ActivityClickListener;
import app.handlers.ActivityClickListener2;
import app.menu.MyProfileActivity;
import app.menu.TemplatesClickListener;
import app.menu.TemplatesLoadCallback;
import app.request.MyDescTemplatesRequest;
import app.tracking.AppUtils;
import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

/**
 * マイ定型文を選択するActivity.
 */
public class MyPageMyDescTemplatesActivity extends MyProfileActivity {

    /**
     * Lower bound for templateIndex; onClickChangeTemplate never steps below it.
     */
    public static final int INITIAL_VALUE = 0;

    public b_2 binding;
    public TextView descriptionView;
    /**
     * Position in templates of the entry on screen; it starts at 0 and is kept within 0..size-1 by
     * onClickChangeTemplate. It is not saved, so a recreated activity starts again at the first
     * template.
     */
    public int templateIndex;
    /**
     * Kept across recreation under the "my_desc" key; the result sent back to the caller comes
     * from descriptionView, not from this field.
     */
    public String myDesc;
    /**
     * Raw list; refreshDescriptionText shows an entry only if it is a String.
     */
    public List templates;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the views; the id of the first missing view is reported.
        View view = getLayoutInflater().inflate(2131492930, null, false);
        int missingId = 2131296461;
        Button nextButton = (Button) ViewFinder.findChildView(view, 2131296461);
        if (nextButton != null) {
            missingId = 2131296471;
            ImageButton imageButton = (ImageButton) ViewFinder.findChildView(view, 2131296471);
            if (imageButton != null) {
                missingId = 2131296472;
                Button prevButton = (Button) ViewFinder.findChildView(view, 2131296472);
                if (prevButton != null) {
                    missingId = 2131296498;
                    Button actionButton = (Button) ViewFinder.findChildView(view, 2131296498);
                    if (actionButton != null) {
                        missingId = 2131297282;
                        Space space = (Space) ViewFinder.findChildView(view, 2131297282);
                        if (space != null) {
                            missingId = 2131297574;
                            TextView templateText = (TextView) ViewFinder.findChildView(view, 2131297574);
                            if (templateText != null) {
                                missingId = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewFinder.findChildView(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // The inflated root must be a RelativeLayout, or this cast
                                    // throws ClassCastException.
                                    RelativeLayout layout = (RelativeLayout) view;
                                    this.binding = new b_2(layout, nextButton, imageButton, prevButton, actionButton,
                                            space, templateText, toolbar, 2);
                                    setContentView(layout);

                                    // Same view that was bound as templateText;
                                    // refreshDescriptionText writes here and the confirm handler
                                    // reads from here.
                                    this.descriptionView = (TextView) binding.g;
                                    ((ImageButton) this.binding.c).setOnClickListener(new TemplatesClickListener(this, 0));
                                    ((Button) this.binding.b).setOnClickListener(new ActivityClickListener(this, 20));
                                    ((Button) this.binding.d).setOnClickListener(new ActivityClickListener2(this, 20));
                                    ((Button) this.binding.e).setOnClickListener(new TemplatesClickListener(this, 1));
                                    // Saved state wins over intent extras. With neither, myDesc
                                    // stays null; with a bundle lacking the key, getString yields
                                    // "".
                                    Bundle args = RoutingManager.IntentExtras.getBundle(this.getIntent());

                                    if (savedInstanceState != null) {
                                        this.myDesc = savedInstanceState.getString("my_desc", "");
                                    } else if (args != null) {
                                        this.myDesc  = args.getString("my_desc", "");
                                    }

                                    // The request is sent on every onCreate, including after
                                    // recreation, so the template list is fetched again each time.
                                    RequestDispatcher dispatcher = new EmptyRequestG(BaseActivity.REQUEST_CODE);
                                    dispatcher.execute(new MyDescTemplatesRequest(new TemplatesLoadCallback(this), new ErrorCallback(this)));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId still holds the id of that view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate and re-reads the same saved value.
        if (savedInstanceState != null) {
            this.myDesc = savedInstanceState.getString("my_desc", "");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("my_desc", this.myDesc);
    }

    @Override
    public final void onButtonClicked(View view, DialogId dialogId, int which) {
        switch (dialogId) {
            case MY_PAGE_MY_DESC_TEMPLATES_ACTIVITY_CONFIRM:
                // Only the positive button returns a result; any other button leaves the screen
                // open.
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    Intent intent = new Intent();
                    // Returns the text as displayed, with placeholders already substituted.
                    intent.putExtra("my_desc", this.descriptionView.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                super.onButtonClicked(view, dialogId, which);
                break;
        }
    }

    /**
     * Dispatches on the clicked view's id: the id bound as prevButton moves back, and the one
     * bound as nextButton moves forward. Example with 3 templates at index 2: next checks 3 - 1 >
     * 2, which is false, so the index stays 2. Any other id only redraws.
     */
    public void onClickChangeTemplate(View view) {
        switch(view.getId()) {
            case 2131296472:
                if (this.templateIndex > INITIAL_VALUE) {
                    this.templateIndex --;
                }
                break;
            case 2131296461:
                if (this.templates.size() - 1 > this.templateIndex) {
                    this.templateIndex ++;
                }
            break;
            default:
                break;
        }
        this.refreshDescriptionText();
    }

    public void refreshDescriptionText() {
        if (this.templates == null || this.templates.isEmpty()) {
            return;
        }
        // Safe index here because the list is non-empty and templateIndex stays within bounds.
        Object targetTemplate = this.templates.get(this.templateIndex);
        if (!(targetTemplate instanceof String)) {
            return;
        }
        String descriptionText = (String) targetTemplate;
        // When PartnerUtils.isNullOrEmpty accepts the template, it is shown as-is with no substitution.
        if (PartnerUtils.isNullOrEmpty(descriptionText)) {
            this.descriptionView.setText(descriptionText);
            return;
        }
        // String.replace substitutes every occurrence. With age 0 the placeholder becomes "○○";
        // with age 32, "${age}" becomes "32".
        descriptionText = descriptionText.replace("${age}", (this.profile.getAge() == 0) ? "○○" : String.valueOf(this.profile.getAge()));

        String loc = "";
        // A location id is formatted only when it is non-empty and not "997". Otherwise, or if
        // formatting gives an empty result, "○○" is inserted.
        if (!PartnerUtils.isNullOrEmpty(profile.getLocId()) && !"997".equals(profile.getLocId())) {
            loc = ClassificationFormatter.format(this.profile.getLocId(), ClassificationName.locid_short);
        }
        descriptionText = descriptionText.replace("${locid_short}", (PartnerUtils.isNullOrEmpty(loc) ? "○○" : loc));

        String occu = "";
        if (!PartnerUtils.isNullOrEmpty(profile.getOccupation()) && !"997".equals(profile.getOccupation())) {
            // The occupation classification used for formatting depends on the profile's gender.
            occu = ClassificationFormatter.format(this.profile.getOccupation(), AppUtils.occupationName(this.profile.getGender()));
        }
        descriptionText = descriptionText.replace("${occupation}", (PartnerUtils.isNullOrEmpty(occu) ? "○○" : occu));

        this.descriptionView.setText(descriptionText);
    }

    /**
     * @see MyProfileActivity#onProfileLoaded()
     */
    @Override
    public final void onProfileLoaded() {
        // Do nothing
    }

    /**
     * @see MyProfileActivity#onProfileLoadFailed()
     */
    @Override
    public final void onProfileLoadFailed() {
        // Do nothing
    }
}
