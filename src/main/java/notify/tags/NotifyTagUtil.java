/*
 * Holds the notification tag names and the helpers that send tag changes to a shared logging
 * service. syncProfileTags sends the full set of enabled push tags, while the sync callback uses
 * computeTagState and addTagByState to send only the differences. Both send methods call
 * prepareSession first, then hand a comma-joined tag string to a background task with a
 * SetTagsCallback. getNotificationStatus separately reports whether the device lets the app post
 * notifications. The static lists are built once and wrapped unmodifiable, so callers cannot
 * change them.
 */
package notify.tags;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.customlog.service.ClearTask;
import app.customlog.service.LogServiceHolder;
import app.customlog.service.SetConfigTask;
import app.task.LogLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import tagging.SetTagsCallback;

public final class NotifyTagUtil {
    /**
     * Filled in the static block below; callers only get the read-only wrapper.
     */
    public static final List<String> notifyTags;
    public static final List<String> recommendTags = Collections.unmodifiableList(new ArrayList<String>(Arrays.asList(new String[]{"recommend_new_user_cond", "recommend_new_user_group"})));
    public static final List<String> summaryTags;
    public static final List<String> unusedUserTags;

    static {
        ArrayList<String> notifyList = new ArrayList<>();
        notifyList.add("main_photo_judge");
        notifyList.add("sub_photo_judge");
        notifyList.add("my_desc_judge");
        notifyList.add("nickname_judge");
        notifyList.add("interest_judge");
        notifyList.add("group_judge");
        notifyList.add("nice_with_message_judge");
        notifyList.add("message_judge");
        notifyList.add("managed");
        notifyList.add("age_judge");
        notifyList.add("ekyc_judge");
        notifyList.add("post_delete");
        notifyList.add("nice_recovery");
        notifyList.add("paid_member_remind");
        notifyList.add("hissho_remind");
        notifyList.add("special_remind");
        notifyList.add("appeal_user_day1");
        notifyList.add("appeal_user_day2");
        notifyList.add("appeal_user_day3");
        notifyList.add("appeal_user_day4");
        notifyList.add("appeal_user_day5");
        notifyList.add("appeal_user_day6");
        notifyList.add("appeal_user_day7");
        notifyList.add("main_photo_request");
        notifyList.add("sub_photo_request");
        notifyList.add("main_photo_requested");
        notifyList.add("sub_photo_requested");
        notifyList.add("coin_expiration");
        notifyList.add("appeal_with_message_judge");
        notifyList.add("monthly_plan_purchase_offer");
        notifyTags = Collections.unmodifiableList(notifyList);
        ArrayList<String> unusedUserList = new ArrayList<>();
        unusedUserList.add("unused_user_1");
        unusedUserList.add("unused_user_2");
        unusedUserList.add("unused_user_3");
        unusedUserList.add("appeal_user_1");
        unusedUserList.add("appeal_user_2");
        unusedUserList.add("appeal_user_3");
        unusedUserTags = Collections.unmodifiableList(unusedUserList);
        ArrayList<String> summaryList = new ArrayList<>();
        summaryList.add("summary_1");
        summaryList.add("summary_2");
        summaryList.add("summary_3");
        summaryList.add("summary_4");
        summaryList.add("summary_5");
        summaryList.add("summary_6");
        summaryList.add("summary_7");
        summaryTags = Collections.unmodifiableList(summaryList);
    }

    /**
     * Sends each tag whose setting is exactly TRUE; a null or FALSE setting is left out, and
     * nothing is removed. With only message and nice on, the set is {message, nice}. An all-off
     * profile gives an empty set, which sendSetTags does not send.
     */
    public static void syncProfileTags(MyProfile myProfile) {
        HashSet hashSet = new HashSet();
        Boolean bool = Boolean.TRUE;
        if (bool.equals(myProfile.getPushMessage())) {
            hashSet.add("message");
        }
        if (bool.equals(myProfile.getPushNice())) {
            hashSet.add("nice");
        }
        if (bool.equals(myProfile.getPushMatching())) {
            hashSet.add("matching");
        }
        if (bool.equals(myProfile.getPushSummary())) {
            hashSet.add("summary");
        }
        if (bool.equals(myProfile.getPushProfJudge())) {
            hashSet.add("judge");
        }
        if (bool.equals(myProfile.getPushPromo())) {
            hashSet.add("promo");
        }
        sendSetTags(myProfile.getPid(), hashSet);
    }

    /**
     * Removes all given tags in one ClearTask call: {nice, promo} becomes the single argument
     * "nice,promo", in HashSet order, which is not fixed. Nothing is sent when the session is not
     * ready or the set is empty.
     */
    public static void sendRemoveTags(String userId, HashSet<String> tags) {
        LogServiceHolder session = prepareSession(userId);
        SetTagsCallback callback = new SetTagsCallback();
        if (session.isReady()) {
            if (tags.isEmpty()) {
                int level = LogLevel.INFO.value;
            } else {
                String join = TextUtils.join(",", tags);
                new ClearTask(session, callback).execute(new String[]{join});
            }
        }
    }

    public static void sendSetTags(String userId, HashSet<String> tags) {
        LogServiceHolder session = prepareSession(userId);
        SetTagsCallback callback = new SetTagsCallback();
        if (session.isReady()) {
            if (tags.isEmpty()) {
                int level = LogLevel.INFO.value;
            } else {
                // The task gets two arguments, the joined tags and the string "true".
                new SetConfigTask(session, callback).execute(new String[]{TextUtils.join(",", tags), Boolean.toString(true)});
            }
        }
    }

    // 1: unchanged, 2: tag to set, 3: tag to remove
    public static int computeTagState(boolean enabled, boolean tagged) {
        // Example: enabled true and tagged false gives 2 (set); false and true gives 3 (remove);
        // equal flags give 1, which addTagByState ignores.
        return enabled == tagged ? 1 : enabled ? 2 : 3;
    }

    /**
     * Any state other than 2 or 3, including 1, leaves both sets untouched; a repeated tag
     * collapses in the HashSet.
     */
    public static void addTagByState(int tagState, HashSet<String> tagsToSet, HashSet<String> tagsToRemove, String tag) {
        if (2 == tagState) {
            tagsToSet.add(tag);
        } else if (3 == tagState) {
            tagsToRemove.add(tag);
        }
    }

    // 1: no notification service, 2: enabled, 3: disabled
    public static int getNotificationStatus(Context context) {
        // ContextCompat returns null when the service is unavailable, which maps to status 1.
        NotificationManager notificationManager = (NotificationManager) ContextCompat.getSystemService(context, NotificationManager.class);
        if (notificationManager == null) {
            return 1;
        }
        if (!notificationManager.areNotificationsEnabled()) {
            return 3;
        }
        // Even with app-level notifications on, a channel with id "all" at IMPORTANCE_NONE counts
        // as disabled (3).
        return notificationManager.getNotificationChannel("all").getImportance() == NotificationManager.IMPORTANCE_NONE ? 3 : 2;
    }

    /**
     * Resets the user id type and sets the user id before every send, so the tags go
     * out under the given user. Each step is skipped while the service is not ready.
     */
    public static LogServiceHolder prepareSession(String userId) {
        LogServiceHolder singleton = LogServiceHolder.instance;
        if (singleton.isReady()) {
            singleton.database.setDefaultUserIdType();
        }
        if (singleton.isReady()) {
            singleton.database.setUserId(userId);
        }
        // The singleton is returned whether or not it is ready; callers check isReady again before
        // sending.
        return singleton;
    }
}
