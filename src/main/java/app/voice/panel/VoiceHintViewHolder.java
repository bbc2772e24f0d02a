package app.voice.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class VoiceHintViewHolder {

    public final View rootView;

    /**
     * If a view of another type sits at either id, its cast throws while the holder is built.
     */
    public VoiceHintViewHolder(View view) {
        this.rootView = view;
        // The hint line and the check mark are looked up but not kept
        View findViewById = view.findViewById(2131297853);
        LinearLayout hintLineLayout = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(2131297850);
        ImageView checkmark = (ImageView) findViewById2;
    }
}
