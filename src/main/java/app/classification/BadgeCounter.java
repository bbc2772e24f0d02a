/*
 * Stores each badge type's unread count under "COUNT_" plus the enum constant's name in its own
 * preferences file. A type never set reads as 0. setCount writes with apply, so a getCount right
 * after it already sees the new value.
 */
package app.classification;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.ui.NotificationBadge;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

/** The unread counts of the notification badges, kept in the badge preferences per type. */
public final class BadgeCounter {

    private static SharedPreferences prefs() {
        // PartnerApplication.instance must already exist, since the file is looked up on every
        // call.
        return PartnerApplication.instance.getSharedPreferences("YPartnerOfficial_Badge", Context.MODE_PRIVATE);
    }

    public static int getCount(NotificationBadge.NotificationType type) {
        return prefs().getInt("COUNT_" + type.name(), 0);
    }

    public static int countOf(NotificationBadge.NotificationType type) {
        return getCount(type);
    }

    public static void setCount(NotificationBadge.NotificationType type, int count) {
        prefs().edit().putInt("COUNT_" + type.name(), count).apply();
    }
}
