package auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.m_2;
import androidx.fragment.app.Fragment;

import app.dialog.ViewClickListener;

/**
 * Last page of the FIDO promotion: the device is registered, and its button (ViewClickListener)
 * finishes the activity with the "service_url" argument.
 */
public final class ProgressFragment extends Fragment {

    public static final ProgressFragmentCompanion Companion = new ProgressFragmentCompanion();

    /** Link data of the page: its section and the close button's position. */
    public static final m_2 linkData = new m_2("fidodone");

    static {
        linkData.b("close", "0");
    }

    public static final class ProgressFragmentCompanion {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return page(requireContext(), new String[] {"登録しました。次回から指紋や顔などでログインできます。"},
                new String[] {"OK"}, new ViewClickListener(this, 27));
    }

    /** A page of the FIDO promotion: the texts one below the other, then each button with its click. */
    static View page(Context context, String[] texts, String[] buttons, View.OnClickListener... clicks) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String text : texts) {
            TextView view = new TextView(context);
            view.setText(text);
            layout.addView(view);
        }
        for (int i = 0; i < buttons.length; i++) {
            Button button = new Button(context);
            button.setText(buttons[i]);
            button.setOnClickListener(clicks[i]);
            layout.addView(button);
        }
        return layout;
    }
}
