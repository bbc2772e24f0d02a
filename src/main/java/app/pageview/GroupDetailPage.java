/*
 * Page record for a group detail screen, filled from the given group when there is one, with five
 * button targets.
 */
package app.pageview;

import jp.co.weltalin.android.partnerofficial.entity.Group;

public final class GroupDetailPage extends TargetedPage {

    public int revision = 1;

    public GroupDetailPage(Group group) {
        // A null group switches conttype to grp_detail2 and leaves out all four group parameters;
        // the section is group_detail either way.
        super("2080438892", "detail", group == null ? "grp_detail2" : "grp_detail", "group_detail");
        if (group != null) {
            putParam("grpid", group.getId());
            putParam("grpname", group.getName());
            putParam("cnt", String.valueOf(group.getCount()));
            putParam("trgtcnt", String.valueOf(group.getTargetCount()));
        }

        // Passing null stores frompage as none, so this page never carries a caller's page name.
        setFromPage(null);
        addTarget(new ClickTarget("back_btn", "_", "0"));
        addTarget(new ClickTarget("joingrp_btn1", "_", "0"));
        addTarget(new ClickTarget("outgrp_btn", "_", "0"));
        addTarget(new ClickTarget("outgrpno_btn", "_", "0"));
        addTarget(new ClickTarget("outgrpyes_btn", "_", "0"));
    }
}
