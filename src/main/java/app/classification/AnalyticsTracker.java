package app.classification;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.pageview.ClickTarget;
import app.pageview.PageBase;
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogMap;
import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

/**
 * Sends one screen's analytics through the custom log SDK: the page view with the page's click
 * targets, clicks (module, link, position) and named events. Each carries the page's params.
 */
public final class AnalyticsTracker {
    /** The page being tracked; null until one is set. */
    public PageBase page;

    private final CustomLogSender sender = new CustomLogSender(PartnerApplication.instance);

    public void setPage(PageBase page) {
        this.page = page;
    }

    public void trackItem(PageBase page) {
        setPage(page);
    }

    public void logPage(PageBase page) {
        setPage(page);
    }

    public void track(PageBase page) {
        setPage(page);
    }

    public void setRequestFactory(PageBase page) {
        setPage(page);
    }

    /** Logs the view of the page with its click targets, one link module per container. */
    public void sendView() {
        if (page == null) {
            return;
        }
        CustomLogList<CustomLogMap> modules = new CustomLogList<CustomLogMap>();
        for (Iterator it = page.targets.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            CustomLogLinkModuleCreator module = new CustomLogLinkModuleCreator((String) entry.getKey());
            for (Object target : (List) entry.getValue()) {
                module.addLinks(((ClickTarget) target).elementName, ((ClickTarget) target).index);
            }
            modules.add(module.get());
        }
        sender.logView(page.pageId, modules, pageParams(null));
    }

    public void trackShown() {
        sendView();
    }

    /** Logs a click on link at position in module. */
    public void trackClick(String module, String link, String position) {
        sender.logClick(pageId(), module, link, position, pageParams(null));
    }

    public void trackClick(String module, String link) {
        trackClick(module, link, "");
    }

    public void logClick(String module, String link, String position) {
        trackClick(module, link, position);
    }

    public void sendEvent(String module, String link, String position) {
        trackClick(module, link, position);
    }

    public void trackEvent(String module, String link, String position) {
        trackClick(module, link, position);
    }

    public void logWithParams(String module, String link, String position) {
        trackClick(module, link, position);
    }

    public void sendEvent(String module, String link) {
        trackClick(module, link, "");
    }

    public void logAction(String module, String link) {
        trackClick(module, link, "");
    }

    /** Logs the named event with params (may be null) added to the page's. */
    public void sendEvent(String name, Map<String, String> params) {
        sender.logEvent(name, pageParams(params));
    }

    public void logEvent(String name, Map<String, String> params) {
        sendEvent(name, params);
    }

    public void track(String name, Map<String, String> params) {
        sendEvent(name, params);
    }

    /** Sends the links seen so far without waiting for the next view. */
    public void flush() {
        sender.flushViewable();
    }

    private String pageId() {
        return page == null ? "" : page.pageId;
    }

    private HashMap<String, String> pageParams(Map<String, String> extra) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (page != null) {
            params.putAll(page.params);
        }
        if (extra != null) {
            params.putAll(extra);
        }
        return params;
    }
}
