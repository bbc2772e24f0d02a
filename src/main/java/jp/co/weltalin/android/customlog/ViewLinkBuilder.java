/*
 * Collects one module of a view log. setModule writes the module name and optional params into
 * moduleData, and each addLink appends a name/params entry to links in call order. Null params are
 * left out rather than stored.
 */
package jp.co.weltalin.android.customlog;

/**
 * Builds one module entry of a view log: its name, params and links.
 */
public final class ViewLinkBuilder {
    public final EventData moduleData = new EventData();
    public final EventDataList links = new EventDataList();

    public void setModule(String name, CustomLogPageData params) {
        moduleData._put("_cl_module", name);
        if (params != null) {
            moduleData._put("params", params);
        }
    }

    public void addLink(String name, CustomLogPageData params) {
        EventData link = new EventData();
        link._put("name", name);
        if (params != null) {
            link._put("params", params);
        }
        links.add(link);
    }
}
