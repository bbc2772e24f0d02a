/*
 * Writes the notification counts from a server response into BadgeCounter, one type at a time. A
 * type is updated, and showMessage is called with that type's id, only when the new count differs
 * from the stored one. An unchanged response therefore sends no messages. The ids match those
 * resetCount uses for the same types.
 */
package app.common.ui;

import app.classification.BadgeCounter;
import app.common.ui.NotificationBadge.NotificationType;
import app.crypto2.ViewFinder;
import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.entity.Notifications;

public final class NotificationUpdateHandler implements Response.Listener<Notifications> {
    @Override
    public final void onResponse(Notifications data) {
        // Response fields map to types as follows: conversation to MESSAGE, nicetome to
        // NICE_TO_ME, infomation to INFO and phRequesting to PHOTO_REQUEST.
        if (data.getConversation() != BadgeCounter.getCount(NotificationType.MESSAGE)) {
            BadgeCounter.setCount(NotificationType.MESSAGE, data.getConversation());
            ViewFinder.getSearchController().showMessage(2131361820);
        }
        if (data.getNicetome() != BadgeCounter.getCount(NotificationType.NICE_TO_ME)) {
            BadgeCounter.setCount(NotificationType.NICE_TO_ME, data.getNicetome());
            ViewFinder.getSearchController().showMessage(2131361821);
        }
        if (data.getLike() != BadgeCounter.getCount(NotificationType.LIKE)) {
            BadgeCounter.setCount(NotificationType.LIKE, data.getLike());
            ViewFinder.getSearchController().showMessage(2131361819);
        }
        if (data.getFootprinted() != BadgeCounter.getCount(NotificationType.FOOTPRINTED)) {
            BadgeCounter.setCount(NotificationType.FOOTPRINTED, data.getFootprinted());
            ViewFinder.getSearchController().showMessage(2131361817);
        }
        if (data.getInfomation() != BadgeCounter.getCount(NotificationType.INFO)) {
            BadgeCounter.setCount(NotificationType.INFO, data.getInfomation());
            ViewFinder.getSearchController().showMessage(2131361818);
        }
        // Read once into a local and used for both the compare and the store.
        int requesting = data.getPhRequesting();
        if (requesting != BadgeCounter.getCount(NotificationType.PHOTO_REQUEST)) {
            BadgeCounter.setCount(NotificationType.PHOTO_REQUEST, requesting);
            ViewFinder.getSearchController().showMessage(2131361823);
        }
    }
}
