/*
 * Builds and posts a system notification for each push message. The notification id is reused per
 * feed type and mpid pair for managed types, and otherwise taken from a static counter. The feed
 * type picks the screen a LoadingNavigatorActivity intent opens, and a delete broadcast targets
 * the component that delivered the push. Title, ticker and text come from the push extras with
 * fallbacks, and both intents become PendingIntents sharing one incrementing request code.
 */
package jp.co.weltalin.android.partnerofficial.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.PartnerUtils;

import app.speech2.VoiceActivityEventUtil;

import app.core.CollectionWrapper;

import notify.tags.NotifyTagUtil;

import push.PushJobService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.LoadingNavigatorActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

import androidx.core.app.NotificationCompat;

public class PartnerPushService extends PushJobService {

    /**
     * {@link PendingIntent} のリクエストコード
     */
    public static int requestCodeCounter = 0x00000001;

    /**
     * {@link Notification} の ID
     */
    public static int lastNotificationId;

    /**
     * 通知ID保持用
     */
    public static final HashMap<String, NotificationIdHolder> notificationIdMap = new HashMap<>();

    /**
     * Only feed types in this list get a stable id keyed by feed type and mpid; its single entry
     * is "message".
     */
    public static final List<String> managedFeedTypes = Collections.singletonList("message");

    @Override
    public final void onPushMessage(final Intent intent) {
        final Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();

        int notificationId;
        final String mpid = extras.getString("mpid");
        final String feedType = extras.getString("feed_type");
        // A missing mpid, missing feed type or unmanaged type gets a fresh id, so each such push
        // is its own notification. Otherwise the id is looked up by the concatenated key. Example:
        // with lastNotificationId at 4, a first message for mpid A stores 5, and a second message
        // for A reuses 5 and replaces that notification. A following nice push takes 6.
        if (PartnerUtils.isNullOrEmpty(mpid) || PartnerUtils.isNullOrEmpty(feedType) || !managedFeedTypes.contains(feedType)) {
            notificationId = ++lastNotificationId;
        } else {
            final String key = VoiceActivityEventUtil.concatStrings(feedType, mpid);
            if (notificationIdMap.containsKey(key)) {
                final NotificationIdHolder notificationIdHolder = notificationIdMap.get(key);
                notificationId = notificationIdHolder.mNotificationId;
            } else {
                final NotificationIdHolder idHolder = new NotificationIdHolder(++lastNotificationId);
                notificationIdMap.put(key, idHolder);
                notificationId = idHolder.mNotificationId;
            }
        }

        Context context = getApplicationContext();
        String applicationId = context.getPackageName();
        final Intent contentIntent;

        {
            // The chain below is checked in order and the first match wins. PROFILE_SEARCH is used
            // when nothing matches, and only message and column pushes pass an mpid or url on.
            final Bundle extras1 = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            final String feedType1 = extras1.getString("feed_type");
            final String url = extras1.getString("url");
            LoadingNavigatorActivity.TransitionDestination transitionDestination = null;
            String mpId1 = null;
            String webViewUrl = null;

            if (NotifyTagUtil.notifyTags.contains(feedType1)) {
                transitionDestination = LoadingNavigatorActivity.TransitionDestination.INFO_LIST;
            } else if ("nice".equals(feedType1) || "appeal_message".equals(feedType1)) {
                transitionDestination = LoadingNavigatorActivity.TransitionDestination.NICE_TO_ME;
            } else if ("matching".equals(feedType1)) {
                transitionDestination = LoadingNavigatorActivity.TransitionDestination.MESSAGE_LIST;
            } else if ("message".equals(feedType1)) {
                transitionDestination = LoadingNavigatorActivity.TransitionDestination.MESSAGE_DETAIL;
                mpId1 = extras1.getString("mpid");
            } else if (NotifyTagUtil.unusedUserTags.contains(feedType1)) {
                transitionDestination = LoadingNavigatorActivity.TransitionDestination.PROFILE_SEARCH;
            } else if ("column".equals(feedType1) && !PartnerUtils.isNullOrEmpty(url)) {
                transitionDestination = LoadingNavigatorActivity.TransitionDestination.WEB_VIEW;
                webViewUrl = url;
            } else if (NotifyTagUtil.summaryTags.contains(feedType1)) {
                transitionDestination = LoadingNavigatorActivity.TransitionDestination.MENU;
            } else if (NotifyTagUtil.recommendTags.contains(feedType1)) {
                transitionDestination = LoadingNavigatorActivity.TransitionDestination.RECOMMEND_NEW;
            }
            if (transitionDestination == null) {
                transitionDestination = LoadingNavigatorActivity.TransitionDestination.PROFILE_SEARCH;
            }
            final Bundle loadingArguments = LoadingNavigatorActivity.createArguments(transitionDestination, mpId1, webViewUrl);
            contentIntent = RoutingManager.createIntent(this, RoutingManager.Key.LOADING_NAVIGATOR, loadingArguments);
        }
        // NEW_TASK lets the activity start from a notification outside any task, and CLEAR_TASK
        // replaces an existing task with the loading screen.
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contentIntent.setPackage(applicationId);

        // The delete broadcast is pinned to this package and to the component named on the
        // incoming intent, so a dismissal reaches that component rather than any receiver of the
        // action.
        final Intent deleteIntent = new Intent("jp.co.weltalin.pushpf.DELETE");
        deleteIntent.setPackage(applicationId);
        deleteIntent.setComponent(intent.getComponent());

        // プッシュ通知の内容を設定する
        final CollectionWrapper wrapper = new CollectionWrapper(intent.getExtras());
        wrapper.putNotificationExtras(contentIntent);
        wrapper.putNotificationExtras(deleteIntent);
        String title = ((Bundle) wrapper.value).getString("title");
        // An empty title falls back to the application label. If the package lookup fails, the
        // title stays empty.
        if (PartnerUtils.isNullOrEmpty(title)) {
            // タイトルが無ければアプリ名を使う
            final Context appContext = getApplicationContext();
            final PackageManager packageManager = appContext.getPackageManager();
            try {
                title = packageManager.getApplicationLabel(packageManager.getApplicationInfo(appContext.getPackageName(),
                        PackageManager.GET_META_DATA)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.getMessage();
                title = "";
            }
        }
        String ticker = ((Bundle) wrapper.value).getString("ticker");
        if (PartnerUtils.isNullOrEmpty(ticker)) {
            ticker = "";
        }
        String message = ((Bundle) wrapper.value).getString("message");
        if (PartnerUtils.isNullOrEmpty(message)) {
            message = "";
        }

        final NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.setBigContentTitle(title);
        bigText.bigText(message);

        // Posts on the channel with id "all", with the small icon and colour taken from fixed
        // resource ids.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "all");

        builder.setSmallIcon(2131230948);
        builder.setColor(PartnerUtils.getColorRes(2131100287));
        builder.setContentTitle(title);
        builder.setTicker(ticker);

        builder.setStyle(bigText);
        builder.setContentText(message);
        builder.setAutoCancel(true);

        // PendingIntent
        builder.setContentIntent(PendingIntent.getActivity(this, ++requestCodeCounter, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The counter is incremented once for the content intent, and the same value is reused
        // here. Each notification's pair therefore gets its own request code, and
        // FLAG_UPDATE_CURRENT or FLAG_CANCEL_CURRENT never alters an earlier notification's
        // intents.
        builder.setDeleteIntent(PendingIntent.getBroadcast(this, requestCodeCounter, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Notification notification = builder.build();
        // Calling notify with an id that is already showing replaces that notification, which is
        // how reused message ids collapse into one entry.
        if (notification != null) {
            // プッシュ通知を画面上に表示する
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(notificationId, notification);
        }
    }

    /**
     * Map データクラス
     */
    public static final class NotificationIdHolder {
        public final int mNotificationId;

        /**
         * Wraps an id that cannot change after construction, used as the value type of
         * notificationIdMap.
         */
        public NotificationIdHolder(final int id) {
            mNotificationId = id;
        }

        @Override
        public final String toString() {
            return "MapData{" + "mNotificationId=" + mNotificationId + '}';
        }
    }

}
