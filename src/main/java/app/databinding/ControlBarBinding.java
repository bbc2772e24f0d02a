/*
 * Keeps just two image buttons, taken from the long list of views handed to its constructor.
 */
package app.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ControlBarBinding {
    /**
     * Holds replayButton, not the parameter named leftButton.
     */
    public final ImageButton leftButton;
    /**
     * Holds snapButton, not the parameter named rightButton.
     */
    public final ImageButton rightButton;

    public ControlBarBinding(ImageButton leftButton, Button centerButton, ImageButton rightButton,
            ImageButton replayButton, ImageButton snapButton, CheckBox bookmarkCheckBox, EditText searchInput,
            FrameLayout searchToggle, RelativeLayout bookmarkContainer, ProgressBar loadingProgress, TextView statusText,
            TextView counterText, TextView hintText, TextView countText, TextView captionText, TextView titleText,
            TextView priceText, TextView toggleText, TextView emptyText, TextView dateText, TextView messageText,
            TextView contentText) {
        // Only the fourth and fifth buttons are kept.
        this.leftButton = replayButton;
        this.rightButton = snapButton;
    }
}
