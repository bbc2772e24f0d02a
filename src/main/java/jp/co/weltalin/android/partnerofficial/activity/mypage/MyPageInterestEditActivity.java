/*
 * Lets the user edit up to three interest texts held on the inherited profile. onCreate inflates
 * the layout, checks that each required view exists, copies the edit fields and error labels out
 * of the binding and attaches listeners to the back, save and three clear buttons. onResume fills
 * the fields from the profile's interest list by position. onPause builds a fresh three-item list
 * from the fields, carries over ids from the existing interests by position, and replaces the
 * profile's list with it. When onProfileLoaded runs, the activity hands the profile back to its
 * caller as an OK result and finishes.
 */
package jp.co.weltalin.android.partnerofficial.activity.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import app.crypto2.ViewFinder;
import app.databinding.MyPageInterestEditBinding;
import app.handlers.ActivityClickListener;
import app.menu.InterestEditBackListener;
import app.menu.InterestEditSaveListener;
import app.menu.MyProfileActivity;
import app.photo.TextValidator;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Interest;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;

import loading.LoadingLayoutBinding;

/**
 * Screen for editing up to three interests of profile. Field edits are written back to profile
 * in onPause, and the fields are filled again from it in onResume.
 */
public class MyPageInterestEditActivity extends MyProfileActivity {

    /**
     * The three edit fields and their error labels are copied from the binding in onCreate so the
     * other methods can reach them directly; they stay null until onCreate has finished.
     */
    public EditText interest1Edit;
    public EditText interest2Edit;
    public EditText interest3Edit;
    public TextView interest1Error;
    public TextView interest2Error;
    public TextView interest3Error;
    /**
     * Root of the loading layout taken from the binding; onProfileLoadFailed hides it.
     */
    public RelativeLayout progressLayout;
    public MyPageInterestEditBinding binding;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and without attaching, so the layout is only shown once
        // setContentView receives this root below.
        final View view = getLayoutInflater().inflate(2131492927, null, false);
        // 必須ビューを順に取得し、見つからなければ例外を投げる
        int id = 2131296417;
        final ImageButton clearButton1 = (ImageButton) ViewFinder.findChildViewById(view, 2131296417);
        if (clearButton1 != null) {
            id = 2131296418;
            final ImageButton clearButton2 = (ImageButton) ViewFinder.findChildViewById(view, 2131296418);
            if (clearButton2 != null) {
                id = 2131296419;
                final ImageButton clearButton3 = (ImageButton) ViewFinder.findChildViewById(view, 2131296419);
                if (clearButton3 != null) {
                    id = 2131296471;
                    final ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
                    if (backButton != null) {
                        id = 2131296481;
                        final Button saveButton = (Button) ViewFinder.findChildViewById(view, 2131296481);
                        if (saveButton != null) {
                            id = 2131296605;
                            final EditText edit1 = (EditText) ViewFinder.findChildViewById(view, 2131296605);
                            if (edit1 != null) {
                                id = 2131296606;
                                final EditText edit2 = (EditText) ViewFinder.findChildViewById(view, 2131296606);
                                if (edit2 != null) {
                                    id = 2131296607;
                                    final EditText edit3 = (EditText) ViewFinder.findChildViewById(view, 2131296607);
                                    if (edit3 != null) {
                                        id = 2131296978;
                                        final View progressView = ViewFinder.findChildViewById(view, 2131296978);
                                        if (progressView != null) {
                                            final RelativeLayout progressRoot = (RelativeLayout) progressView;
                                            // The progress view is wrapped in its own binding
                                            // object before being passed into the screen binding.
                                            final LoadingLayoutBinding progress = new LoadingLayoutBinding(progressRoot);
                                            id = 2131297457;
                                            final TextView error1 = (TextView) ViewFinder.findChildViewById(view, 2131297457);
                                            if (error1 != null) {
                                                id = 2131297458;
                                                final TextView error2 = (TextView) ViewFinder.findChildViewById(view, 2131297458);
                                                if (error2 != null) {
                                                    id = 2131297459;
                                                    final TextView error3 = (TextView) ViewFinder.findChildViewById(view, 2131297459);
                                                    if (error3 != null) {
                                                        id = jp.co.weltalin.android.customlog.R.id.toolbar;
                                                        // The toolbar is only checked for presence; it is
                                                        // not passed into the binding.
                                                        if ((Toolbar) ViewFinder.findChildViewById(view,
                                                                jp.co.weltalin.android.customlog.R.id.toolbar) != null) {
                                                            final RelativeLayout root = (RelativeLayout) view;
                                                            binding = new MyPageInterestEditBinding(root, clearButton1,
                                                                    clearButton2, clearButton3, backButton, saveButton,
                                                                    edit1, edit2, edit3, progress, error1, error2,
                                                                    error3);
                                                            setContentView(root);

                                                            progressLayout = (RelativeLayout) binding.progress.root;
                                                            interest1Edit = binding.interest1Edit;
                                                            interest1Error = binding.interest1Error;
                                                            interest2Edit = binding.interest2Edit;
                                                            interest2Error = binding.interest2Error;
                                                            interest3Edit = binding.interest3Edit;
                                                            interest3Error = binding.interest3Error;

                                                            // The same two listener classes serve both the back
                                                            // and save buttons and the second and third clear
                                                            // buttons; they are told apart only by the integer
                                                            // passed with this.
                                                            binding.backButton.setOnClickListener(new InterestEditBackListener(this, 0));
                                                            binding.saveButton.setOnClickListener(new InterestEditSaveListener(this, 0));
                                                            binding.clearButton1.setOnClickListener(new ActivityClickListener(this, 18));
                                                            binding.clearButton2.setOnClickListener(new InterestEditBackListener(this, 1));
                                                            binding.clearButton3.setOnClickListener(new InterestEditSaveListener(this, 1));
                                                            // Reached only when every lookup succeeded;
                                                            // returning here skips the throw.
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
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static final int NONE = 0;

    @Override
    public final void onPause() {
        super.onPause();

        // Exactly three entries are added, in field order, so the indexes used by the loop below
        // always exist.
        final ArrayList<Interest> interestList = new ArrayList<>(3);

        Interest interest = new Interest();
        // Each entry starts with an empty id and the field's current text, even when the field is
        // empty, so the list never has fewer than three items.
        interest.setId("");
        final String interest1 = interest1Edit.getText().toString();
        interest.setValue(interest1);
        interestList.add(interest);

        interest = new Interest();
        interest.setId("");
        final String interest2 = interest2Edit.getText().toString();
        interest.setValue(interest2);
        interestList.add(interest);

        interest = new Interest();
        interest.setId("");
        final String interest3 = interest3Edit.getText().toString();
        interest.setValue(interest3);
        interestList.add(interest);

        // 既存の趣味のIDを先頭から引き継ぐ
        final List<Interest> originalInterestList = profile.getInterestList();
        // Math.min stops the copy at whichever list is shorter. With two stored interests, entries
        // 0 and 1 take the stored ids and entry 2 keeps the id it was created with; with five
        // stored interests only the first three ids are used, and the last two are dropped when
        // the list is replaced.
        for (int i = 0; i < Math.min(originalInterestList.size(), 3); i++) {
            final Interest original = originalInterestList.get(i);
            final Interest editable = interestList.get(i);
            editable.setId(original.getId());
        }

        // The whole list on the profile is replaced, not merged with the old one.
        profile.setInterestList(interestList);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // 画面表示処理
        final List<Interest> interestList = profile.getInterestList();
        // With an empty list no field is touched, so the fields keep whatever text they already
        // hold.
        if (!interestList.isEmpty()) {
            for (int i = 0; i < interestList.size(); i++) {
                // Each element is read through its TextJudge type, and only its value is used.
                TextJudge judge = interestList.get(i);
                switch (i) {
                    case 0:
                        interest1Edit.setText(judge.getValue());
                        break;
                    case 1:
                        interest2Edit.setText(judge.getValue());
                        break;
                    // Index 2 and every later index write into the third field, so with four
                    // stored interests the fourth value is the one left showing there.
                    default:
                        interest3Edit.setText(judge.getValue());
                        break;
                }
            }
        }
    }

    @Override
    public final void onProfileLoaded() {
        // The result intent carries the profile as built by createArguments; finish then returns
        // it to the activity that started this one.
        final Intent intent = new Intent();
        final Bundle b = MyProfileActivity.createArguments(profile);
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onProfileLoadFailed() {
        // Nothing is changed while the activity is not resumed.
        if (!isResumed) {
            return;
        }
        // 8 is View.GONE, so the loading overlay is removed from the layout.
        progressLayout.setVisibility(8);
    }

    /**
     * Chooses the field by the clicked view's id; any id other than the first two clear buttons
     * clears the third field.
     */
    public void onClickClearText(final View v) {
        switch (v.getId()) {
            case R.id.interest1EditClearButton:
                clearText(interest1Edit);
                break;
            case R.id.interest2EditClearButton:
                clearText(interest2Edit);
                break;
            default:
                clearText(interest3Edit);
                break;
        }
    }

    /**
     * Empties the field and moves focus to it, so the user can type again straight away.
     */
    public static void clearText(final EditText editText) {
        editText.setText("");
        editText.requestFocus();
    }

    /**
     * Builds one message with a line for each error found, in a fixed order: over-length, then
     * regex, then empty. For example, a result with REGEX and EMPTY but no over-length gives the
     * regex message and the empty message joined by a single newline.
     */
    public static void showErrors(final TextView errorText, final TextValidator.ValidationResult result) {
        final StringBuilder sb = new StringBuilder();
        if (result.hasOverLength()) {
            final String message = PartnerUtils.getStringRes(2131821898);
            sb.append(message);
        }
        if (result.errors.contains(TextValidator.ValidationError.REGEX)) {
            // A newline is added only when a message is already present, so the text never starts
            // with a blank line.
            if (sb.length() > 0) {
                sb.append("\n");
            }
            final String message = PartnerUtils.getStringRes(2131821905);
            sb.append(message);
        }
        if (result.errors.contains(TextValidator.ValidationError.EMPTY)) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            final String message = PartnerUtils.getStringRes(2131821906);
            sb.append(message);
        }
        final String message = sb.toString();
        // The label is made visible even when no listed error matched, in which case it shows an
        // empty text.
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(message);
    }
}
