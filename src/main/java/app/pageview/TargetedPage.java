/*
 * Page record that keeps a second container map beside PageBase.targets and answers findTarget
 * from it. Its addTarget writes to both maps and clearTargets empties both, so the two maps stay
 * in step.
 */
package app.pageview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class TargetedPage extends PageBase {
    /**
     * Assigned only after the PageBase constructor returns; a PageBase constructor that called
     * addTarget would find this map still null.
     */
    public final HashMap targetsByContainer;

    public TargetedPage(String pageId, String pageType, String contType) {
        super(pageId, pageType, contType);
        this.targetsByContainer = new HashMap();
    }

    public TargetedPage(String pageId, String pageType, String contType, String section) {
        super(pageId, pageType, contType, section);
        this.targetsByContainer = new HashMap();
    }

    @Override
    public final void addTarget(ClickTarget target) {
        // Records the target in PageBase.targets first, then in targetsByContainer, so both
        // lookups see it.
        super.addTarget(target);

        HashMap hashmap;
        Object container;
        List containerTargets;

        hashmap = targetsByContainer;
        container = target.container;
        containerTargets = (List) hashmap.get(container);
        if (containerTargets == null) {
            containerTargets = new ArrayList();
            hashmap.put(container, containerTargets);
        }
        //noinspection unchecked
        containerTargets.add(target);
    }

    /**
     * Empties both maps together; clearing only one would let findTarget disagree with targets.
     */
    public final void clearTargets() {
        targets.clear();
        targetsByContainer.clear();
    }

    /**
     * Reads targetsByContainer instead of targets, and returns null for an unknown container or
     * when nothing matches.
     */
    @Override
    public final ClickTarget findTarget(String container, String element, String index) {
        ClickTarget clicktarget = null;

        List list = (List) targetsByContainer.get(container);
        if (list != null) {
            clicktarget = PageBase.findInList(list, element, index);
        }
        return clicktarget;
    }
}
