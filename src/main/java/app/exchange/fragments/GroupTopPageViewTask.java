/*
 * Runnable set as the CompletionTracker's onEmpty in GroupTopFragment. It initializes the
 * fragment's page, then sends a "group_top" page-view log.
 */
package app.exchange.fragments;

import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;
import app.error.ErrorParser;

public final class GroupTopPageViewTask implements Runnable {
    public final GroupTopFragment owner;

    public GroupTopPageViewTask(GroupTopFragment ownerVar) {
        this.owner = ownerVar;
    }

    @Override
    public final void run() {
        this.owner.initPage();
        ErrorParser.sendPageView(new NormalPageViewLog("group_top", "2080438891"));
    }
}
