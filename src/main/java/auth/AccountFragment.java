package auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.m_2;
import androidx.fragment.app.Fragment;

import java.util.List;

import app.account.ui.ActionClickListener;
import app.account.ui.LoginSession;
import app.dialog.ViewClickListener;
import jp.co.weltalin.yconnect.YJLoginManager;
import link.SlkPos;

/**
 * First page of the FIDO promotion: it offers to register this device for sign-in with a
 * fingerprint or face (ActionClickListener) or to skip (ViewClickListener, which finishes with
 * result). The "service_url" argument goes on with either answer.
 */
public final class AccountFragment extends Fragment {

    public static final AccountFragmentCompanion Companion = new AccountFragmentCompanion();

    /** Link data of the register button. */
    public static final m_2 ACTION = new m_2("contents");

    /** Link data of the skip button, whose click ends the promotion. */
    public static final m_2 result = new m_2("contents");

    static {
        ACTION.b("register", "0");
        result.b("skip", "0");
    }

    public static final class AccountFragmentCompanion {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ProgressFragment.page(requireContext(),
                new String[] {"指紋や顔でログインしませんか", "この端末を登録すると、次回から指紋や顔などでログインできます。"},
                new String[] {"登録する", "あとで"}, new ActionClickListener(this, 1), new ViewClickListener(this, 28));
    }

    /** Logs the click of the link while a login session is there. */
    public final void handleAction(m_2 linkData) {
        if (YJLoginManager.getInstance().getNotification() == null) {
            return;
        }
        SlkPos slkPos = ((List<SlkPos>) linkData.b).get(0);
        LoginSession.logEvent((String) linkData.a, slkPos.slk, slkPos.pos);
    }

    /** Logs the click and sets the activity's canceled result, passing the service URL on. */
    public final void notifyResult(m_2 linkData) {
        handleAction(linkData);
        Bundle args = getArguments();
        Intent intent = new Intent();
        intent.putExtra("service_url", args != null ? args.getString("service_url") : null);
        requireActivity().setResult(Activity.RESULT_CANCELED, intent);
    }
}
