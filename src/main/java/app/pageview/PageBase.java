/*
 * Holds a page-view record: a page id, a string parameter map, an optional section and click
 * targets grouped by container. Subclass constructors fill these through putPageParams, putParam,
 * setFromPage and addTarget, and callers later locate a clicked element with findTarget.
 * putPageParams also adds the member's subscription state, read from AppPrefs2 preferences at the
 * moment it is called.
 */
package app.pageview;

import app.classification.AppPrefs2;
import app.classification.ClassificationFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class PageBase {
    /**
     * Each put overwrites any earlier value for the same key.
     */
    public final HashMap<String, String> params;

    public final String pageId;

    public String section;

    /**
     * Maps each container to a List of its ClickTargets in the order they were added.
     */
    public final HashMap targets;

    /**
     * Starts with empty maps and no section, and puts no page parameters, so pagetype, conttype,
     * paidstat and option are all absent.
     */
    public PageBase(String pageId) {
        params = new HashMap<String, String>();
        targets = new HashMap();
        this.pageId = pageId;
    }

    public PageBase(String pageId, String pageType, String contType) {
        this(pageId);
        putPageParams(pageType, contType);
    }

    public PageBase(String pageId, String pageType, String contType, String section) {
        this(pageId, pageType, contType);
        this.section = section;
    }

    // Page type, content type and the member's subscription state.
    protected final void putPageParams(String pageType, String contType) {
        // A null argument skips its key; TabBarPage depends on this when its base lacks one.
        if (pageType != null) putParam("pagetype", pageType);
        if (contType != null) putParam("conttype", contType);

        // paidstat is put only when is_subscribed is stored: paid if isTrue holds for that value,
        // free otherwise. With no stored value, the key is left out.
        if (AppPrefs2.preferences.getString("is_subscribed", null) != null) {
            String paidstat = "free";
            if (ClassificationFormatter.isTrue(AppPrefs2.preferences.getString("is_subscribed", null)) == true) {
                paidstat = "paid";
            }
            putParam("paidstat", paidstat);
        }
        // option is put as 1 only when has_additional_option is stored and isTrue holds for it;
        // otherwise there is no option key.
        if (AppPrefs2.preferences.getString("has_additional_option", null) != null &&
                ClassificationFormatter.isTrue(AppPrefs2.preferences.getString("has_additional_option", null))) {
            putParam("option", "1");
        }
    }

    /**
     * Returns the first target whose elementName and index equal the given ones, or null; the
     * container is not compared. value and value2 must be non-null when the list is non-empty, and
     * every element must be a ClickTarget.
     */
    public static ClickTarget findInList(List list, String value, String value2) {
        ClickTarget clicktarget = null;

        if (list != null) {
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                ClickTarget clicktarget1 = (ClickTarget) iterator.next();
                if (value.equals(clicktarget1.elementName) && value2.equals(clicktarget1.index)) {
                    clicktarget = clicktarget1;
                    break;
                }
            }
        }
        return clicktarget;
    }

    /**
     * Creates the container's list on first use. Duplicates are kept, so findInList returns the
     * earlier one.
     */
    public void addTarget(ClickTarget target) {
        List arraylist;
        HashMap hashmap;
        Object obj;

        hashmap = targets;
        obj = target.container;
        arraylist = (List) hashmap.get(obj);
        if (arraylist == null) {
            arraylist = new ArrayList();
            hashmap.put(obj, arraylist);
        }
        arraylist.add(target);
    }

    public final void putParam(String str, String str1) {
        params.put(str, str1);
    }

    /**
     * Returns null when the container has no list or no target in it matches.
     */
    public ClickTarget findTarget(String container, String element, String index) {
        ClickTarget groupByIndex = null;

        List targetsByContainer = (List) targets.get(container);
        if (targetsByContainer != null) {
            groupByIndex = findInList(targetsByContainer, element, index);
        }

        return groupByIndex;
    }

    /**
     * Stores a null from as none, so frompage is always present after this call.
     */
    public final void setFromPage(String from) {
        if (from == null) {
            from = "none";
        }
        putParam("frompage", from);
    }
}
