/*
 * Edits the nickname. onCreate binds the views and keeps references to the input, the error text
 * and the loading overlay root. Clicks on the two buttons go to ActivityClickListener and
 * ActivityClickListener2 with code 21. Every onResume resets the input from the inherited
 * profile's nickname and clears the error. A finished profile load returns the profile as extras
 * with RESULT_OK and closes the screen; a failed load only hides the overlay, and only while the
 * screen is resumed.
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

import androidx.appcompat.widget.Toolbar;

import jp.co.weltalin.android.customlog.R;

import app.crypto2.ViewFinder;
import app.databinding.ActivityMyPageNicknameEditBinding;
import app.handlers.ActivityClickListener;
import app.handlers.ActivityClickListener2;
import loading.LoadingLayoutBinding;
import app.menu.MyProfileActivity;

/**
 * マイページのニックネーム編集Activity.
 */
public class MyPageNicknameEditActivity extends MyProfileActivity {

    @SuppressWarnings({"UnusedDeclaration"})
    public static final int INITIAL_VALUE = 0;

    /**
     * Owns the inflated views; the three fields below are shortcuts into it.
     */
    public ActivityMyPageNicknameEditBinding binding;
    public EditText nicknameInput;
    public TextView errorText;
    public RelativeLayout progressLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the views; the id of the first missing view is reported.
        View view = getLayoutInflater().inflate(2131492931, null, false);
        int missingId = 2131296471;
        ImageButton imageButton = (ImageButton) ViewFinder.findChildView(view, 2131296471);
        if (imageButton != null) {
            missingId = 2131296481;
            Button button = (Button) ViewFinder.findChildView(view, 2131296481);
            if (button != null) {
                missingId = 2131296610;
                EditText nicknameEdit = (EditText) ViewFinder.findChildView(view, 2131296610);
                if (nicknameEdit != null) {
                    missingId = 2131296978;
                    View loadingView = ViewFinder.findChildView(view, 2131296978);
                    if (loadingView != null) {
                        // The included loading view is wrapped so its root can be shown or hidden
                        // as progressLayout.
                        LoadingLayoutBinding loadingBinding = LoadingLayoutBinding.bind(loadingView);
                        missingId = 2131297456;
                        TextView firstTextView = (TextView) ViewFinder.findChildView(view, 2131297456);
                        if (firstTextView != null) {
                            missingId = 2131297618;
                            TextView secondTextView = (TextView) ViewFinder.findChildView(view, 2131297618);
                            if (secondTextView != null) {
                                missingId = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewFinder.findChildView(view, R.id.toolbar);
                                if (toolbar != null) {
                                    this.binding = new ActivityMyPageNicknameEditBinding((RelativeLayout) view, imageButton, button,
                                            nicknameEdit, loadingBinding, firstTextView, secondTextView, toolbar);
                                    setContentView(this.binding.getRootLayout());

                                    this.nicknameInput = (EditText) binding.nicknameEdit;
                                    this.errorText = binding.errorText;
                                    // The loading overlay's root, hidden when the profile load
                                    // fails.
                                    this.progressLayout = (RelativeLayout) ((LoadingLayoutBinding) binding.loadingBinding).root;

                                    ((ImageButton) this.binding.imageButton).setOnClickListener(new ActivityClickListener(this,21));

                                    ((Button) this.binding.button).setOnClickListener(new ActivityClickListener2(this,21));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Because this runs on each resume, anything typed before leaving the screen is replaced
        // by the profile's nickname on return.
        this.nicknameInput.setText(profile.getNickName().getValue());
        // Clears any error left over from an earlier attempt.
        this.errorText.setText("");

    }

    /**
     * @see MyProfileActivity#onProfileLoaded()
     */
    @Override
    public final void onProfileLoaded() {
        Intent intent = new Intent();
        // Hands the loaded profile back to the caller as the result extras.
        intent.putExtras(createArguments(this.profile));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * @see MyProfileActivity#onProfileLoadFailed()
     */
    @Override
    public final void onProfileLoadFailed() {
        // The overlay is left untouched unless the activity is resumed.
        if (!this.isResumed) {
            return;
        }
        this.progressLayout.setVisibility(View.GONE);
    }
}
