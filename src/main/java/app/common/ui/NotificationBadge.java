/*
 * Tracks unread notification counts per type and shows them on badge views. Counts live in
 * BadgeCounter. requestNotifications fetches fresh counts through NotificationsRequest, whose
 * NotificationUpdateHandler writes them back, and resetCount zeroes one count. Each change is
 * followed by a showMessage call on ViewFinder's search controller with a per-type id, and both
 * places use the same id for a type. A fetch is throttled through a timestamp kept in shared
 * preferences.
 */
package app.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import app.api.request.CampaignApi;
import app.classification.BadgeCounter;
import app.crypto2.ViewFinder;
import app.request.NotificationsRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

public final class NotificationBadge {
    /**
     * Unmodifiable type groups meant to be passed to hasUnread.
     */
    public static final List<NotificationType> messageTypes;
    public static final List<NotificationType> likeTypes;
    public static final List<NotificationType> activityTypes;
    /**
     * Held weakly so this object does not keep the activity alive; the reference may be cleared by
     * the time a request runs.
     */
    public final WeakReference<Activity> activityRef;

    public enum NotificationType {
        MESSAGE, NICE_TO_ME, LIKE, INFO, FOOTPRINTED, PHOTO_REQUEST
    }

    static {
        List<NotificationType> mt = new ArrayList<>();
        mt.add(NotificationType.MESSAGE);
        mt.add(NotificationType.NICE_TO_ME);
        messageTypes = Collections.unmodifiableList(mt);

        List<NotificationType> lt = new ArrayList<>();
        lt.add(NotificationType.LIKE);
        likeTypes = Collections.unmodifiableList(lt);

        List<NotificationType> at = new ArrayList<>();
        at.add(NotificationType.INFO);
        at.add(NotificationType.FOOTPRINTED);
        at.add(NotificationType.PHOTO_REQUEST);
        activityTypes = Collections.unmodifiableList(at);
    }

    public NotificationBadge(final Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Stops at the first type with a positive count. An empty list gives false.
     */
    public static boolean hasUnread(final List<NotificationType> types) {
        for (NotificationType type : types) {
            if (BadgeCounter.getCount(type) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stored count is zeroed first, so it already reads 0 when showMessage is called.
     */
    public static void resetCount(final NotificationType type) {
        BadgeCounter.setCount(type, 0);

        switch (type) {
            case MESSAGE:
                ViewFinder.getSearchController().showMessage(2131361820);
                break;
            case NICE_TO_ME:
                ViewFinder.getSearchController().showMessage(2131361821);
                break;
            case LIKE:
                ViewFinder.getSearchController().showMessage(2131361819);
                break;
            case INFO:
                ViewFinder.getSearchController().showMessage(2131361818);
                break;
            case FOOTPRINTED:
                ViewFinder.getSearchController().showMessage(2131361817);
                break;
            case PHOTO_REQUEST:
                ViewFinder.getSearchController().showMessage(2131361823);
                break;
        }
    }

    public static void bindBadge(final TextView badge, final NotificationType type) {
        final int notice = BadgeCounter.getCount(type);
        if (notice > 0) {
            badge.setVisibility(View.VISIBLE);
            final String text;
            // Counts above 99 show the formatted cap string built with 99, so 150 shows the same
            // text as 100. Counts from 1 to 99 show the number itself.
            if (notice > 99) {
                text = PartnerUtils.getFormattedString(2131820893, 99);
            } else {
                text = String.valueOf(notice);
            }
            badge.setText(text);
        } else {
            // Zero or negative counts hide the badge entirely.
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * force skips the throttle; quiet is passed on to the request.
     */
    public final void requestNotifications(boolean force, final boolean quiet) {
        SharedPreferences pref =
                PartnerApplication.instance.getSharedPreferences("YPartnerOfficial_Badge", Context.MODE_PRIVATE);
        long last = pref.getLong("UPDATE_TIME", 0L);
        // Without force, a fetch runs only when ViewFinder.hasElapsed accepts 30000 ms since the
        // stored time. A missing time reads as 0.
        boolean ready = force || ViewFinder.hasElapsed(last, 30000L);
        if (ready) {
            long current = System.currentTimeMillis();
            SharedPreferences.Editor editor =
                    PartnerApplication.instance.getSharedPreferences("YPartnerOfficial_Badge", Context.MODE_PRIVATE)
                            .edit();
            // The time is stored before the request is sent. A failed request, whose error is
            // ignored, therefore still delays the next unforced fetch.
            editor.putLong("UPDATE_TIME", current).apply();

            final Activity activity = activityRef.get();
            CampaignApi campaignAPI = new CampaignApi(BaseActivity.REQUEST_CODE);
            NotificationsRequest request = new NotificationsRequest(
                    quiet,
                    new NotificationUpdateHandler(),
                    new NoOpErrorListener()
            );
            campaignAPI.execute(request);
        }
    }
}
