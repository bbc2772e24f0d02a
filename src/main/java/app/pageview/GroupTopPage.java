/*
 * Page record for the grp top screen; after construction, addGroupTargets adds targets for a
 * loaded group list on top of the two fixed targets.
 */
package app.pageview;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Group;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;

public final class GroupTopPage extends PageBase {

    public GroupTopPage() {
        super("2080438891", "top", "grp", "group_top");
        addTarget(new ClickTarget("wdsrch", "_", "0"));
        addTarget(new ClickTarget("creategrp_btn", "_", "0"));
    }

    /**
     * Adds one grp_all target at index 0, then one grp_list target per group with a 1-based index
     * and its grpid; three groups give indexes 1, 2 and 3. A null Groups or list adds only
     * grp_all. Calling twice stores duplicates, and findTarget returns the first.
     */
    public final void addGroupTargets(String cont, Groups groups) {
        addTarget(new ClickTarget(cont, "grp_all", "0"));
        if (groups != null && groups.getGroups() != null) {
            List<Group> list = groups.getGroups();
            for (int i=0; i<list.size(); ++i) {
                Group group = list.get(i);
                ClickTarget targetMember = new ClickTarget(cont, "grp_list", String.valueOf(i+1));
                targetMember.addParam("grpid", group.getId());
                addTarget(targetMember);
            }
        }
    }
}
