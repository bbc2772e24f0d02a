/*
 * Frame layout that inflates its own content, attaches a click listener to one child and a
 * checked-change listener to a Switch, and sets the Switch's starting state from the config. It
 * holds a replaceable back-button listener that defaults to a no-op.
 */
package voiceview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Switch;

import jp.co.weltalin.android.voice.ui.VoiceConfig;
import app.purchase.ui.ActionClickListener;
import app.search.callbacks.VoiceUiCheckedListener;

public class VoiceSwitchLayout extends FrameLayout {
    /** Does nothing on back. */
    public static final OnBackButtonClickListener DEFAULT_LISTENER = new OnBackButtonClickListener() {
        @Override
        public void onBackClick() {
        }
    };
    /**
     * The setter never stores null, so code that goes through it can call onBackClick without a
     * null check.
     */
    public OnBackButtonClickListener backClickListener = DEFAULT_LISTENER;

    /** スイッチview */
    public final Switch toggleSwitch;

    public interface OnBackButtonClickListener {
        void onBackClick();
    }

    public VoiceSwitchLayout(Activity activity, VoiceConfig config) {
        super(activity);
        LayoutInflater.from(activity).inflate(2131493231, this, true);
        findViewById(2131297863).setOnClickListener(new ActionClickListener(this, 1));
        toggleSwitch = findViewById(2131297859);
        toggleSwitch.setOnCheckedChangeListener(new VoiceUiCheckedListener(activity, 2));
        // The listener is attached before this call, so if the value differs from the Switch's
        // current state, setChecked already notifies VoiceUiCheckedListener.
        toggleSwitch.setChecked(config.recognizerConfig.partialResults);
    }

    /**
     * Passing null restores the no-op default instead of clearing the listener.
     */
    public void setOnBackButtonClickListener(OnBackButtonClickListener listener) {
        OnBackButtonClickListener resolved;
        if (listener == null) {
            resolved = DEFAULT_LISTENER;
        } else {
            resolved = listener;
        }
        this.backClickListener = resolved;
    }

    /**
     * Every touch event, including each move and up, calls performClick and is consumed. As a
     * result one gesture can produce several clicks, and views behind this layout never receive
     * touches.
     */
    public boolean onTouchEvent(MotionEvent event) {
        super.performClick();
        return true;
    }

    /**
     * Returns true whether or not a click listener handled the click.
     */
    public boolean performClick() {
        super.performClick();
        return true;
    }
}
