/*
 * Click handler for a CardNiceToMeView whose action is picked by an int fixed at construction.
 * Value 0 records a click and opens a RequestStatusDialog for the card's profile. Every other
 * value passes the profile to the listener's onProfileClicked. Both paths do nothing when the card
 * has no user action listener.
 */
package holder;

import android.view.View;

import app.bestmatch.NiceToMeCardListener;
import app.bestmatch.NiceToMeFragment;
import app.dialog.RequestStatusDialog;

import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.view.exchange.detail.CardNiceToMeView;

public final class NiceToMeClickListener implements View.OnClickListener {
    public final int actionType;
    public final CardNiceToMeView cardView;

    public NiceToMeClickListener(CardNiceToMeView view, int actionId) {
        this.actionType = actionId;
        this.cardView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionType;
        CardNiceToMeView cardView = this.cardView;
        switch (actionId) {
            case 0:
                CardNiceToMeView.UserActionListener listener = cardView.userActionListener;
                if (listener != null) {
                    Profile profile = cardView.profile;
                    // The listener must be a NiceToMeCardListener, because its fragment supplies
                    // the click tracking and the child fragment manager; any other implementation
                    // fails this cast.
                    NiceToMeFragment fragment = ((NiceToMeCardListener) listener).fragment;
                    fragment.trackClick("mphotorq");
                    String pid = profile.getPid();
                    RequestStatusDialog dialog = new RequestStatusDialog();
                    // The arguments carry the profile's pid along with fixed values, and the
                    // dialog is shown under the tag "dialog".
                    dialog.setArguments(RequestStatusDialog.createArguments(0, pid, "main", "2080438870"));
                    dialog.show(fragment.getChildFragmentManager(), "dialog");
                    return;
                }
                return;
            default:
                CardNiceToMeView.UserActionListener listener2 = cardView.userActionListener;
                if (listener2 != null) {
                    Profile profile2 = cardView.profile;
                    ((NiceToMeCardListener) listener2).onProfileClicked(profile2);
                    return;
                }
                return;
        }
    }
}
