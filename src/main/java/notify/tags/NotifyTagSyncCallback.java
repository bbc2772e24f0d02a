/*
 * Reconciles the notification tags held by the logging service with the profile's push settings
 * once a task delivers the currently registered tags as a map. For each of six setting and tag
 * pairs, computeTagState compares the setting with whether the map holds that tag key, and
 * addTagByState files the tag under set or remove. Each non-empty set is then sent once under the
 * profile's pid. Only the map's keys are read, never its Boolean values.
 */
package notify.tags;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import app.task.TaskCallback;
import app.task.TaskException;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class NotifyTagSyncCallback implements TaskCallback<Map<String, Boolean>> {
    /**
     * Profile whose push settings are compared when the task completes; fixed at construction.
     */
    public final MyProfile myProfile;

    public NotifyTagSyncCallback(MyProfile myProfile) {
        this.myProfile = myProfile;
    }

    // Compares the profile's push settings with the registered tags and updates the difference
    public final void onComplete(Object obj, TaskException taskException) {
        Map map = (Map) obj;
        // A null map or any task error drops the whole sync, so no tags are set or removed.
        if (map != null && taskException == null) {
            HashSet setTags = new HashSet();
            HashSet removeTags = new HashSet();
            MyProfile myProfile = this.myProfile;
            // Example: push messages on but no "message" key gives state 2, so "message" goes into
            // setTags; off with the key present gives 3, a removal.
            NotifyTagUtil.addTagByState(NotifyTagUtil.computeTagState(myProfile.getPushMessage(), map.containsKey("message")), setTags, removeTags, "message");
            NotifyTagUtil.addTagByState(NotifyTagUtil.computeTagState(myProfile.getPushNice(), map.containsKey("nice")), setTags, removeTags, "nice");
            NotifyTagUtil.addTagByState(NotifyTagUtil.computeTagState(myProfile.getPushMatching(), map.containsKey("matching")), setTags, removeTags, "matching");
            NotifyTagUtil.addTagByState(NotifyTagUtil.computeTagState(myProfile.getPushSummary(), map.containsKey("summary")), setTags, removeTags, "summary");
            NotifyTagUtil.addTagByState(NotifyTagUtil.computeTagState(myProfile.getPushProfJudge(), map.containsKey("judge")), setTags, removeTags, "judge");
            NotifyTagUtil.addTagByState(NotifyTagUtil.computeTagState(myProfile.getPushPromo(), map.containsKey("promo")), setTags, removeTags, "promo");
            if (setTags.isEmpty()) {
                removeTags.isEmpty();
            }
            // Sets are sent before removals, and each send first points the shared session at the
            // pid again.
            if (!setTags.isEmpty()) {
                Arrays.toString(setTags.toArray());
                NotifyTagUtil.sendSetTags(myProfile.getPid(), setTags);
            }
            if (!removeTags.isEmpty()) {
                Arrays.toString(removeTags.toArray());
                NotifyTagUtil.sendRemoveTags(myProfile.getPid(), removeTags);
            }
        }
    }
}
