/*
 * Describes one clickable element: container is the key PageBase groups targets under, elementName
 * and index are what findInList matches, and params holds extra values for that click.
 */
package app.pageview;

import java.util.HashMap;

public final class ClickTarget {
    public final String container;

    public final String elementName;

    public final String index;

    public final HashMap<String, String> params;

    public ClickTarget(String container, String elementName, String index) {
        this.container = container;
        this.elementName = elementName;
        this.index = index;
        this.params = new HashMap<>();
    }

    /**
     * Keeps the caller's map itself rather than a copy, so addParam writes into it; a null map
     * makes addParam throw.
     */
    public ClickTarget(String container, String elementName, String index, HashMap<String, String> params) {
        this.container = container;
        this.elementName = elementName;
        this.index = index;
        this.params = params;
    }

    public final void addParam(String key, String value) {
        params.put(key, value);
    }
}
