/*
 * Gives the nickname edit screen typed access to its views, held in final fields fixed at
 * construction. These include the nickname field, its counter and error texts, and the loading
 * overlay.
 */
package app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import loading.LoadingLayoutBinding;

/**
 * Views of the nickname edit layout (activity_my_page_nickname_edit). Every field is set once
 * from the constructor argument with the same name.
 */
public final class ActivityMyPageNicknameEditBinding {
    public final RelativeLayout rootLayout;
    public final ImageButton imageButton;
    public final Button button;
    public final EditText nicknameEdit;
    /**
     * The loading overlay is kept as a nested LoadingLayoutBinding, so its own views are reached
     * through this field.
     */
    public final LoadingLayoutBinding loadingBinding;
    public final TextView counterText;
    public final TextView errorText;
    public final Toolbar toolbar;

    public ActivityMyPageNicknameEditBinding(RelativeLayout rootLayout, ImageButton imageButton, Button button,
            EditText nicknameEdit, LoadingLayoutBinding loadingBinding, TextView counterText, TextView errorText,
            Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.imageButton = imageButton;
        this.button = button;
        this.nicknameEdit = nicknameEdit;
        this.loadingBinding = loadingBinding;
        this.counterText = counterText;
        this.errorText = errorText;
        this.toolbar = toolbar;
    }

    /**
     * Returns rootLayout, the first constructor argument, as this binding's root view.
     */
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }
}
