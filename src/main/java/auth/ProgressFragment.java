package auth;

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
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(requireContext());
        message.setText("登録しました。次回から指紋や顔などでログインできます。");
        layout.addView(message);
        Button close = new Button(requireContext());
        close.setText("OK");
        close.setOnClickListener(new ViewClickListener(this, 27));
        layout.addView(close);
        return layout;
    }
}
