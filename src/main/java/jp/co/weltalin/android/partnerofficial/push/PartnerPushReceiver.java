/*
 * Extends the push receiver with analytics logging and in-app reactions to incoming pushes.
 * onReceive drops pushes without a topic id before the base class sees them. handleDelete and
 * handleReceive first run the base behaviour, then log a page view and an event built from the
 * push extras. handleReceive also clears cached state for the age_judge and ekyc_judge types, and
 * for recognised feed types shows a resource through the search controller.
 */
package jp.co.weltalin.android.partnerofficial.push;

import notify.tags.NotifyTagUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.q_2;
import androidx.activity.PartnerUtils;

import app.pageview.PushFeedPage1;
import app.pageview.PushFeedPage2;

import push.PushReceiver;

import app.classification.AnalyticsTracker;
import app.classification.EventObservable;

import app.cache.PageCache;

import java.util.Arrays;
import java.util.HashMap;

import app.common.ui.ProfileHelper;
import app.crypto2.ViewFinder;

/**
 * パートナーアプリの拡張PushReceiver
 */
public class PartnerPushReceiver extends PushReceiver {

    public final AnalyticsTracker tracker = new AnalyticsTracker();

    @Override
    public final void handleDelete(final Context context, final Intent intent) {
        super.handleDelete(context, intent);

        final PushFeedPage1 page = new PushFeedPage1();
        // Missing extras fall back to an empty Bundle, so every getString below yields null
        // instead of throwing. A null date or feed type is still put into the event map.
        final Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (tracker != null) {
            tracker.logPage(page);
            final HashMap<String, String> sendData = new HashMap<>();
            final String feedType = extras.getString("feed_type");
            sendData.put("feedtype", feedType);
            // sentenid is sent only for managed pushes; for other feed types the key is left out
            // entirely.
            if ("managed".equals(feedType)) {
                sendData.put("sentenid", extras.getString("sentenid"));
            }
            sendData.put("pushtime", extras.getString("date"));
            tracker.logEvent("pushdelete", sendData);
        }
    }

    @Override
    public final void handleReceive(final Context context, final Intent intent) {
        super.handleReceive(context, intent);

        final Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        final String feedType = extras.getString("feed_type");

        // PUSH 受信 ログ送信
        final int status = NotifyTagUtil.getNotificationStatus(context);
        // The receive event is logged only when the notification status is 2. Any other status
        // skips logging, but the steps below still run.
        if (status == 2) {
            final PushFeedPage2 page = new PushFeedPage2();
            if (tracker != null) {
                tracker.logPage(page);
                final HashMap<String, String> sendData = new HashMap<>();
                final String type = extras.getString("feed_type");
                sendData.put("feedtype", type);
                if ("managed".equals(type)) {
                    sendData.put("sentenid", extras.getString("sentenid"));
                }
                sendData.put("pushtime", extras.getString("date"));
                tracker.logEvent("pushreceive", sendData);
            }
        }
        // For these two feed types, PageCache is emptied and ProfileHelper timestamps are reset.
        // This happens whether or not a resource is shown below.
        if (Arrays.asList(new String[]{"age_judge", "ekyc_judge"}).contains(feedType)) {
            q_2.W();
            q_2.p(true);
            PageCache.cache.clear();
            ProfileHelper.resetTimestamps();
        }

        final EventObservable searchController;
        final int resId;
        // Branches are tested in order, so a feed type found in notifyTags takes that id even if
        // summaryTags also contains it. For example, a type absent from notifyTags and equal to
        // "nice" or "appeal_message" gets the second id.
        if (NotifyTagUtil.notifyTags.contains(feedType)) {
            // Within the notifyTags group, only these two types also reset profile timestamps.
            if ("appeal_with_message_judge".equals(feedType) || "nice_with_message_judge".equals(feedType)) {
                ProfileHelper.resetTimestamps();
            }
            searchController = ViewFinder.getSearchController();
            resId = 2131361812;
        } else if ("nice".equals(feedType) || "appeal_message".equals(feedType)) {
            searchController = ViewFinder.getSearchController();
            resId = 2131361816;
        } else if ("matching".equals(feedType)) {
            searchController = ViewFinder.getSearchController();
            resId = 2131361813;
        } else if ("message".equals(feedType)) {
            searchController = ViewFinder.getSearchController();
            resId = 2131361815;
        } else if (NotifyTagUtil.summaryTags.contains(feedType)) {
            searchController = ViewFinder.getSearchController();
            resId = 2131361814;

        } else {
            // Unrecognised or null feed types return here, so show is never reached with an
            // unassigned id.
            return;
        }
        searchController.show(resId);
    }

    /**
     * When PartnerUtils.isNullOrEmpty holds for topic_id, the push never reaches PushReceiver.onReceive.
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (PartnerUtils.isNullOrEmpty(extras.getString("topic_id"))) {
            return;
        }
        super.onReceive(context, intent);
    }

}
