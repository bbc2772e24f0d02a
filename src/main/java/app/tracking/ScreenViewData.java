package app.tracking;

import java.util.List;
import java.util.Map;

/**
 * One screen view: the common parameters, the campaign fields (id, source, medium, keyword,
 * content) and the items that AnalyticsLogger.sendScreenView writes into the event.
 */
public final class ScreenViewData {

    public final Map<String, String> params;
    public final String cps;
    public final String cpn;
    public final String cpm;
    public final String cpk;
    public final String cpc;
    public final List<Object> items;

    public ScreenViewData(Map<String, String> params, String cps, String cpn, String cpm, String cpk, String cpc, List<Object> items) {
        this.params = params;
        this.cps = cps;
        this.cpn = cpn;
        this.cpm = cpm;
        this.cpk = cpk;
        this.cpc = cpc;
        this.items = items;
    }
}
