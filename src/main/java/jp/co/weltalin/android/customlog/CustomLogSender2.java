/*
 * Turns the app's click, view, event, link-impression and session-end calls into log records for
 * the shared CustomLogger, all tagged with this sender's session timeout and a generated asid.
 * Incoming parameter maps are filtered with CustomLogUtil checks, often in place on the caller's
 * maps, before they are copied into CustomLogPageData or event structures. Links get stable
 * 1-based indexes per module through getLinkIndex, shared by clicks, views and impressions.
 * Impression starts and ends are buffered as short text entries and sent as "l_viewtime" events.
 * init must run first; finish closes open impressions, sends screen positions and view-time
 * events, then flushes the logger.
 */
package jp.co.weltalin.android.customlog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class CustomLogSender2 {
    /**
     * Holds the application context from init, not the Activity, so the sender does not keep an
     * Activity alive; it stays null if init got a null context.
     */
    public Context context;

    /**
     * Set in init only when it receives an Activity; start uses it as the referer when none is
     * passed.
     */
    public String callingPackage = "";

    /**
     * 24-character session id made by generateAsid and attached to every click, view and event
     * record.
     */
    public String asid;

    public CustomLogger logger;
    public CustomLogPrivate settings;

    /**
     * Stays 0 unless init gets a non-empty timeout string; each log call reads it once and passes
     * that value on.
     */
    public long sessionTimeout;

    public CustomLogMap logMap;

    /**
     * Keys are "_global_" or "name:value" strings and values are screen positions; finish sends
     * one "scrnpos" event per entry and then clears the map.
     */
    public final HashMap<String, String> screenPositions = new HashMap<>();
    /**
     * For each module, the order in which (link, position) pairs were first seen; a pair's list
     * position plus one is its link index.
     */
    public final HashMap<String, ArrayList<LinkKey>> linkIndexes = new HashMap<>();
    /**
     * Links with a recorded impression start and no end yet; they keep a second start or a stray
     * end from being written.
     */
    public final HashSet<LinkKey> activeLinks = new HashSet<>();

    /**
     * Concatenated "+module:index#time" and "+module:index~time" entries waiting to be sent by
     * flushViewTime.
     */
    public String viewTimeBuffer = "";

    public CustomLogSender2(Context context, String clientId) {
        init(context, clientId, "");
    }

    public CustomLogSender2(Context context, String clientId, String sessionTimeout) {
        init(context, clientId, sessionTimeout);
    }

    /**
     * Sets up context, timeout, asid and the logger/settings singletons, and starts the logger if
     * it is not running; clientId has no effect here.
     */
    public void init(Context c, String clientId, String sessionTimeout) {

        Context appContext = null;
        if (c != null) {
            if (c instanceof Activity) {
                Activity act = (Activity) c;
                this.callingPackage = act.getCallingPackage();
            }
            appContext = c.getApplicationContext();
        }

        // If no context was given, this.context keeps its earlier value, which on first
        // construction is null.
        if (appContext != null) {
            this.context = appContext;
        }

        if (CustomLogger.isEmpty(clientId)) {
        }

        // Long.parseLong throws NumberFormatException for non-numeric text, so a bad timeout
        // string makes construction fail.
        if (!CustomLogger.isEmpty(sessionTimeout)) {
            this.sessionTimeout = CustomLogger.isEmpty(sessionTimeout) ? 0 : Long.parseLong(sessionTimeout);
        }

        // A new asid is made on every init call, so re-initialising starts a new id.
        this.generateAsid();

        this.logger = CustomLogger.getInstance();
        this.settings = CustomLogPrivate.getInstance();

        if (!this.logger.isStarted()) {
            this.logger.start(this.context, null);
        }
    }

    /**
     * Logs one click; module and link must be non-null, and position defaults to "". Keys of param
     * that fail CustomLogUtil.isReservedKey are removed from the caller's map itself.
     */
    public void sendClick(String module, String link, String position, HashMap<String, String> param) {

        if (module == null || link == null) {
            CustomLogUtils.debugWarn();
            return;
        }

        if (position == null) position = "";

        if (param != null) {
            Iterator<String> it = param.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (!CustomLogUtil.isReservedKey(key)) {
                    it.remove();
                }
            }
        }

        HashMap<String, String> linkData = new HashMap<>();
        linkData.put("_cl_module", module);
        linkData.put("_cl_link", link);
        linkData.put("_cl_position", position);
        // Registers the link in linkIndexes if it is new, so clicking an unseen link also fixes
        // its index for later views and impressions.
        linkData.put("_cl_index", String.valueOf(this.getLinkIndex(module, link, position)));

        // Debug text for the on-screen report, e.g. module "top", link "news", position "" gives
        // "top, news"; any error just leaves the text empty.
        if (this.settings.logReport) {
            String info = "";
            try {
                info = link.equals("") ? module : module + ", " + link;
                info = position.equals("") ? info : info + ", " + position;
                String paramInfo = LogTextFormatter.mapToString(param);
                if (!paramInfo.equals("")) {
                    info = info + "\nページパラメータ:\n" + paramInfo;
                }
            } catch (Exception e) {
                info = "";
            }
            this.postDebugLog("Click", info);
        }

        // Timeout and asid are read once here so the record keeps consistent values even if init
        // runs again on another thread.
        long currentSessionTimeout = this.sessionTimeout;
        CustomLogPageData pageData = new CustomLogPageData();
        if (param != null) {
            pageData.putAll(param);
        }

        String currentAsid = this.asid;

        LegacyCustomLog clickLog = new LegacyCustomLog();
        String moduleValue = linkData.get("_cl_module");
        String linkValue = linkData.get("_cl_link");
        String index = linkData.get("_cl_index");
        if (moduleValue != null) {
            clickLog._put("_cl_module", moduleValue);
        }
        if (linkValue != null) {
            clickLog._put("_cl_link", linkValue);
        }
        if (index != null) {
            clickLog._put("_cl_index", index);
        }
        // Position is added only when non-empty, so an empty default never appears in the click
        // record.
        if (linkData.get("_cl_position") != null &&
                !"".equals(linkData.get("_cl_position"))) {
            clickLog.put("_cl_position", linkData.get("_cl_position"));
        }

        this.logger.logClick(currentSessionTimeout, currentAsid, pageData, clickLog);
    }

    /**
     * Wraps a plain string map into the {"linkData", "pageData"} shape that the CustomLogMap
     * overload reads.
     */
    public void sendView(String module, CustomLogList links, HashMap<String, String> param) throws CloneNotSupportedException {

        if (param == null) {
            param = new HashMap<>();
        }

        CustomLogMap logData = new CustomLogMap();
        CustomLogMap pageData = new CustomLogMap();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Null values become "" so the page data holds no nulls.
            if (value == null) {
                value = "";
            }
            pageData.put(key, value);
        }
        logData.put("linkData", links);
        logData.put("pageData", pageData);

        this.sendView(module, logData);
    }

    /**
     * Same wrapping as the HashMap overload, but values are copied as they are, nulls included.
     */
    @Deprecated
    public void sendView(String module, CustomLogList links, CustomLogPageData param) throws CloneNotSupportedException {

        if (param == null) {
            param = new CustomLogPageData();
        }

        CustomLogMap logData = new CustomLogMap();
        CustomLogMap pageData = new CustomLogMap();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            String key = entry.getKey();
            pageData.put(key, entry.getValue());
        }
        logData.put("linkData", links);
        logData.put("pageData", pageData);

        this.sendView(module, logData);
    }

    /**
     * Logs a page view from a map with "linkData" (a CustomLogList of module entries) and
     * "pageData" (a CustomLogMap). Module entries are validated, their params filtered and every
     * link given an index, and then they are rebuilt as an EventDataList for logger.logView.
     */
    public void sendView(String module, CustomLogMap param) throws CloneNotSupportedException {
        if (this.settings.logReport) {
            String info = "";
            try {
                // A null param makes this throw, but the catch only blanks the debug text; param
                // is replaced with an empty map below.
                Object obj = param.get("linkData");
                CustomLogList links = null;
                try {
                    links = new CustomLogList();
                    if (obj != null && (obj instanceof CustomLogList)) {
                        links = (CustomLogList) obj;
                    }
                } catch (Exception e) {
                    links = new CustomLogList();
                }

                obj = param.get("pageData");
                HashMap<String, Object> pageData = null;
                try {
                    pageData = new HashMap();
                    if (obj != null && (obj instanceof HashMap)) {
                        pageData = (HashMap<String, Object>) obj;
                    }
                } catch (Exception e) {
                    pageData = new HashMap();
                }

                info = "リンクデータ:\n" + LogTextFormatter.linksToString(links);
                String paramInfo = LogTextFormatter.mapToString((HashMap) pageData);
                if (!paramInfo.equals("")) {
                    info += "ページパラメータ:\n" + paramInfo;
                }
            } catch (Exception e) {
                info = "";
            }
            this.postDebugLog("View", info);
        }

        CustomLogMap pageData = new CustomLogMap();
        if (param == null) {
            param = new CustomLogMap();
        }
        Object obj = param.get("pageData");
        // The caller's own pageData map is used, and keys failing isReservedKey are removed from
        // it in place; any other type leaves the page data empty.
        if (obj instanceof CustomLogMap) {
            CustomLogMap tmpMap = (CustomLogMap) obj;
            pageData = tmpMap;

            Set<String> computedPageParams = pageData.keySet();
            for (Iterator<String> it = computedPageParams.iterator(); it.hasNext(); ) {
                String key = it.next();
                if (!CustomLogUtil.isReservedKey(key)) {
                    it.remove();
                }
            }
        }

        CustomLogList linkData = null;
        obj = param.get("linkData");
        // A missing or wrongly typed linkData only warns and leads to an empty link list.
        if ((obj instanceof CustomLogList)) {
            linkData = new CustomLogList();
            CustomLogList tmpList = (CustomLogList) obj;
            for (Object tmpObj : tmpList) {
                if ((tmpObj instanceof CustomLogMap)) {
                    CustomLogMap tmpMap = (CustomLogMap) tmpObj;
                    // _cl_module may be a plain name or a map with "name" and "params"; obj keeps
                    // this value and is reused when the module entry is rebuilt.
                    obj = tmpMap.get("_cl_module");
                    if (obj != null) {
                        String moduleName = "";
                        if ((obj instanceof String)) {
                            moduleName = (String) obj;
                        } else if ((obj instanceof CustomLogMap)) {
                            CustomLogMap moduleData = (CustomLogMap) obj;
                            Object tmpObj2 = moduleData.get("name");
                            if ((tmpObj2 instanceof String)) {
                                moduleName = (String) tmpObj2;
                            }

                            tmpObj2 = moduleData.get("params");
                            CustomLogMap moduleParams = new CustomLogMap();
                            if ((tmpObj2 instanceof CustomLogMap)) {
                                CustomLogMap paramMap = (CustomLogMap) tmpObj2;
                                // Module params are cloned before filtering with isValidParam, and
                                // the filtered clone is then written back into the caller's module
                                // map.
                                moduleParams = (CustomLogMap) paramMap.clone();

                                Set<String> computedModuleParams = moduleParams.keySet();
                                for (Iterator<String> it = computedModuleParams.iterator(); it.hasNext(); ) {
                                    String key = it.next();
                                    if (!CustomLogUtil.isValidParam(key)) {
                                        it.remove();
                                    }
                                }
                            }

                            moduleData.put("params", moduleParams);
                        }

                        // A module that has no usable name, no "links" list or an empty list falls
                        // through to the warning below.
                        if (!moduleName.equals("")) {
                            CustomLogList finalLinks = new CustomLogList();
                            Object linksObj = tmpMap.get("links");
                            if ((linksObj instanceof CustomLogList)) {
                                CustomLogList links = (CustomLogList) linksObj;
                                if (links.size() > 0) {
                                    // link name and position carry over between entries
                                    String linkName = "";
                                    String position = "";
                                    // Position carries over between entries: for links ["a",
                                    // {name:"b", params:{_cl_position:"top"}}, "c"], a gets
                                    // position "", and b and c both get "top", which changes their
                                    // indexes.
                                    for (Object linkInfoObj : links) {
                                        CustomLogMap linkInfo = new CustomLogMap();
                                        CustomLogMap linkParams = new CustomLogMap();
                                        if ((linkInfoObj instanceof String)) {
                                            linkName = (String) linkInfoObj;
                                            linkInfo.put("name", linkName);
                                        } else if ((linkInfoObj instanceof CustomLogMap)) {
                                            CustomLogMap linkInfoMap = (CustomLogMap) linkInfoObj;
                                            tmpObj = linkInfoMap.get("name");
                                            if ((tmpObj instanceof String)) {
                                                linkName = (String) tmpObj;
                                            } else {
                                                CustomLogUtils.debugWarn();
                                                // A map entry without a String name is skipped and
                                                // leaves linkName and position unchanged.
                                                continue;
                                            }

                                            tmpObj = linkInfoMap.get("params");
                                            if ((tmpObj instanceof CustomLogMap)) {
                                                linkParams = (CustomLogMap) ((CustomLogMap) tmpObj).clone();

                                                Set<String> computedLinkParams = linkParams.keySet();
                                                for (Iterator<String> it = computedLinkParams.iterator(); it.hasNext(); ) {
                                                    String key = it.next();
                                                    if (!CustomLogUtil.isValidParam(key)) {
                                                        it.remove();
                                                    }
                                                }

                                                // Position is read after filtering, so it comes only
                                                // from a _cl_position key that isValidParam kept;
                                                // non-string values go through toString.
                                                tmpObj = linkParams.get("_cl_position");
                                                if ((tmpObj instanceof String)) {
                                                    position = (String) tmpObj;
                                                } else if (tmpObj != null) {
                                                    position = tmpObj.toString();
                                                }
                                            }

                                            // A map entry reuses the caller's map, so its "params"
                                            // is replaced in place by the filtered clone that has
                                            // _cl_index added.
                                            linkInfo = linkInfoMap;
                                        }

                                        // A string entry gets params holding only _cl_index.
                                        linkParams.put("_cl_index", String.valueOf(this.getLinkIndex(moduleName, linkName, position)));
                                        linkInfo.put("params", linkParams);

                                        finalLinks.add(linkInfo);
                                    }

                                    if (finalLinks.size() > 0) {
                                        CustomLogMap finalModuleInfo = new CustomLogMap();
                                        // obj still holds the _cl_module value read above, so the
                                        // module keeps its original form: a name, or a map with
                                        // its filtered params.
                                        finalModuleInfo.put("_cl_module", obj);
                                        finalModuleInfo.put("links", finalLinks);
                                        linkData.add(finalModuleInfo);
                                    }
                                    // Skips the warning below even when every link entry was
                                    // dropped; the module is then left out with no warning.
                                    continue;
                                }
                            }
                        }
                    }
                }
                // Reached for every module entry that was not a map or did not get through the
                // checks above.
                CustomLogUtils.debugWarn();
            }
        } else {
            CustomLogUtils.debugWarn();
        }

        long currentSessionTimeout = this.sessionTimeout;
        // Covers the case where linkData was missing or not a list.
        if (linkData == null) {
            linkData = new CustomLogList();
        }

        CustomLogPageData finalPageData = new CustomLogPageData();
        for (Map.Entry<String, Object> entry : pageData.entrySet()) {
            // Page values are stored as strings, and null becomes "".
            finalPageData.put(entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : "");
        }

        String currentAsid = this.asid;

        // Second pass: converts the checked module entries into builder output, skipping entries
        // whose _cl_module is neither a String nor a map.
        EventDataList viewLink = new EventDataList();
        for (Object obj2 : linkData) {
            if (!(obj2 instanceof CustomLogMap)) {
                continue;
            }
            ViewLinkBuilder builder = new ViewLinkBuilder();
            CustomLogMap tmpMap = (CustomLogMap) obj2;
            Object tmpObj = tmpMap.get("_cl_module");
            if ((tmpObj instanceof String)) {
                builder.setModule((String) tmpObj, null);
            } else if ((tmpObj instanceof CustomLogMap)) {
                CustomLogMap modMap = (CustomLogMap) tmpObj;
                obj = modMap.get("name");
                if ((obj instanceof String)) {
                    obj = modMap.get("params");
                    if ((obj instanceof CustomLogMap)) {
                        CustomLogPageData modParams = new CustomLogPageData();
                        for (Map.Entry<String, Object> entry : ((CustomLogMap) obj).entrySet()) {
                            modParams.put(entry.getKey(), entry.getValue());
                        }
                        // Module params are copied entry by entry into a CustomLogPageData for the
                        // builder.
                        builder.setModule((String) modMap.get("name"), modParams);
                    } else {
                        builder.setModule((String) modMap.get("name"), null);
                    }
                }
            } else {
                continue;
            }

            tmpObj = tmpMap.get("links");
            if ((tmpObj instanceof CustomLogList)) {
                for (Object tmpObj2 : (CustomLogList) tmpObj) {
                    if ((tmpObj2 instanceof String)) {
                        // String links are added without params; map links need a String name and
                        // otherwise are silently dropped here.
                        builder.addLink((String) tmpObj2, null);
                    } else if ((tmpObj2 instanceof CustomLogMap)) {
                        CustomLogMap linkMap = (CustomLogMap) tmpObj2;
                        tmpObj2 = linkMap.get("name");
                        if ((tmpObj2 instanceof String)) {
                            obj = linkMap.get("params");
                            CustomLogPageData params = null;
                            if ((obj instanceof CustomLogMap)) {
                                params = new CustomLogPageData();
                                for (Map.Entry<String, Object> entry : ((CustomLogMap) obj).entrySet()) {
                                    params.put(entry.getKey(), entry.getValue());
                                }
                            }
                            builder.addLink((String) tmpObj2, params);
                        }
                    }
                }
            }

            // Each module's event data is its builder module data with the collected links put
            // under "links".
            EventData res = builder.moduleData;
            res._put("links", builder.links);
            viewLink.add(res);
        }

        this.logger.logView(module, currentSessionTimeout, currentAsid, finalPageData, viewLink);
    }

    /**
     * Records the start of each link's impression as "+module:index#time" in the view-time buffer.
     * Entries missing a module or link name are warned about, and links already active are
     * ignored.
     */
    public void addLinkImpressions(ArrayList<HashMap<String, String>> links) {

        if (links == null) {
            return;
        }

        // One timestamp is taken for the whole batch, so all entries in one call share it.
        String timestamp = formatTimestamp();

        for (HashMap<String, String> link : links) {

            String module = link.get("_cl_module");
            String name = link.get("_cl_link");
            if (CustomLogger.isEmpty(module) || CustomLogger.isEmpty(name)) {
                CustomLogUtils.debugWarn();
                continue;
            }
            String position = link.get("_cl_position");

            if (position == null) {
                position = "";
            }

            LinkKey l = new LinkKey(module, name, position);
            // Equality covers module, link and position, so the same link at another position
            // counts as a separate impression.
            if (this.activeLinks.contains(l)) {
                continue;
            }

            this.activeLinks.add(l);
            int index = getLinkIndex(module, name, position);

            // append "viewtime" (start)
            String entry = String.format(Locale.getDefault(), "+%s:%s%s%s", module, String.valueOf(index), "#", timestamp);
            // With module "top", index 2 and timestamp "5.123" the appended entry is
            // "+top:2#5.123".
            this.appendViewTime(entry);
        }
    }

    /**
     * Mirror of addLinkImpressions: writes "+module:index~time" end entries, but only for links
     * that are active now, and marks them inactive.
     */
    public void removeLinkImpressions(ArrayList<HashMap<String, String>> links) {

        if (links == null) {
            return;
        }

        String timestamp = formatTimestamp();

        for (HashMap<String, String> link : links) {

            String module = link.get("_cl_module");
            String name = link.get("_cl_link");
            if (CustomLogger.isEmpty(module) || CustomLogger.isEmpty(name)) {
                CustomLogUtils.debugWarn();
                continue;
            }
            String position = link.get("_cl_position");

            if (position == null) {
                position = "";
            }

            LinkKey l = new LinkKey(module, name, position);
            // An end with no matching start is ignored, so calling this twice writes only one end
            // entry.
            if (!this.activeLinks.contains(l)) {
                continue;
            }

            this.activeLinks.remove(l);
            int index = getLinkIndex(module, name, position);

            // append "viewtime" (end)
            String entry = String.format(Locale.getDefault(), "+%s:%s%s%s", module, String.valueOf(index), "~", timestamp);
            this.appendViewTime(entry);
        }
    }

    /**
     * Logs a named event after removing from the caller's map every key that fails isValidKey or
     * isReservedKey; a null name only warns.
     */
    public void sendEvent(String eventName, HashMap<String, String> param) {

        if (eventName == null) {
            CustomLogUtils.debugWarn();
            return;
        }

        if (param != null) {
            Iterator<String> it = param.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (!CustomLogUtil.isValidKey(key) || !CustomLogUtil.isReservedKey(key)) {
                    it.remove();
                }
            }
        }

        if (this.settings.logReport) {
            String info = "";
            try {
                info = "イベント名: " + eventName;
                String paramInfo = LogTextFormatter.mapToString(param);
                if (!paramInfo.equals("")) {
                    info += "\nページパラメータ:\n" + paramInfo;
                }
            } catch (Exception e) {
                info = "";
            }
            this.postDebugLog("Event", info);
        }

        this.sendEventRaw(eventName, param);
    }

    /**
     * Sends an event without any key filtering or debug report; start, finish and flushViewTime
     * use it for internal events such as "start", "scrnpos" and "l_viewtime".
     */
    public void sendEventRaw(String uri, HashMap<String, String> param) {

        long currentSessionTimeout = this.sessionTimeout;
        CustomLogPageData pageData = new CustomLogPageData();
        if (param != null) {
            pageData.putAll(param);
        }

        String currentAsid = this.asid;
        this.logger.logEvent(uri, currentSessionTimeout, currentAsid, pageData);
    }

    /**
     * Sends the "start" event; param keys failing isReservedKey are removed first, and _cl_referer
     * is put in only after that, so the filter never drops it.
     */
    public void start(String referer, HashMap<String, String> param) {
        if (param == null) {
            param = new HashMap<>();
        }

        Iterator<String> it = param.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (!CustomLogUtil.isReservedKey(key)) {
                it.remove();
            }
        }

        // An explicit referer wins; otherwise the calling package is used if it is non-empty; if
        // neither is set, no referer is sent.
        if (CustomLogger.isEmpty(referer)) {
            if (!CustomLogger.isEmpty(this.callingPackage)) {
                referer = this.callingPackage;
                param.put("_cl_referer", referer);
            }
        } else {
            param.put("_cl_referer", referer);
        }

        this.sendEventRaw("start", param);
    }

    /**
     * Ends the session, in this order: end entries for open impressions, screen-position events,
     * the view-time flush, a "p_viewtime" end marker, then a logger flush after 500 ms.
     */
    public void finish() {

        if (this.activeLinks.size() > 0) {
            // 送信前に終了のタイムスタンプを載せたリンク滞在時間を送信しておく
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            // The list is built first and removeLinkImpressions removes from activeLinks later, so
            // the set is not changed while it is being iterated.
            for (LinkKey l : this.activeLinks) {
                HashMap<String, String> item = new HashMap<>();
                item.put("_cl_module", l.module);
                item.put("_cl_link", l.link);
                item.put("_cl_position", l.position);
                list.add(item);
            }

            this.removeLinkImpressions(list);
        }

        synchronized (this) {

            for (String prefix : this.screenPositions.keySet()) {
                String tmpPos = this.screenPositions.get(prefix);
                HashMap<String, String> helper = new HashMap<>();
                helper.put("scrnpos", tmpPos);
                // "_global_" sends only scrnpos; a key such as "cat:news" also adds param
                // cat=news, split at the first colon only, and a key with no colon adds nothing
                // extra.
                if (!"_global_".equals(prefix)) {
                    String[] prefixArray = prefix.split(":", 2);
                    if (prefixArray.length == 2) {
                        helper.put(prefixArray[0], prefixArray[1]);
                    }
                }
                this.sendEventRaw("scrnpos", helper);
            }

            this.screenPositions.clear();
        }

        // Runs after the impression ends above so that their "~" entries go out in this flush.
        this.flushViewTime();

        String timestamp = formatTimestamp();
        HashMap<String, String> param = new HashMap<>();
        param.put("viewtime", "~" + timestamp);
        this.sendEventRaw("p_viewtime", param);

        // The no-argument Handler binds to the calling thread's Looper, so finish must be called
        // on a thread that has one, usually the main thread.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                logger.flush();
            }
        }, 500);
    }

    /**
     * Builds six groups of four base-62 characters from seeded Random values; if anything fails,
     * the current time in milliseconds is used as the id.
     */
    public void generateAsid() {
        String tmpAsid = "";
        try {
            long now = System.currentTimeMillis();
            long hash = (System.nanoTime() * now) % Long.MAX_VALUE;
            int asidLength = 6;
            int entityLength = 4;
            int base = 0x3e;
            String characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            int maxValue = 0x7fffffff;
            int iv = 0;

            Random rand = new Random();
            rand.setSeed(hash);

            // Each group uses the lowest four base-62 digits of one random int; for iv = 100 the
            // digits are 38, 1, 0, 0, which gives "Mbaa".
            for (int i = 0; i < asidLength; i++) {
                iv = rand.nextInt(maxValue);
                for (int j = 0; j < entityLength; j++) {
                    int pos = iv % base;
                    iv /= base;
                    tmpAsid += String.valueOf(characters.charAt(pos));
                }
            }
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogSenderImple.genAsid", e);
            tmpAsid = String.valueOf(System.currentTimeMillis());
        }
        this.asid = tmpAsid;
    }

    /**
     * Returns the 1-based position of (link, position) in the module's list and appends the pair
     * if it is new. For module "top", ("a","") then ("b","") give 1 and 2, and asking for ("a","")
     * again gives 1.
     */
    public int getLinkIndex(String module, String link, String position) {
        synchronized (this) {
            int index = 1;

            ArrayList<LinkKey> list = this.linkIndexes.get(module);
            // The module is already the map key, so search keys always use "" for module and
            // compare only link and position.
            LinkKey searchItem = new LinkKey("", link, position);
            if (list == null) {
                list = new ArrayList<>();
            }

            if (list.contains(searchItem)) {
                index = list.indexOf(searchItem) + 1;
            } else {
                list.add(searchItem);
                this.linkIndexes.put(module, list);
                index = list.size();
            }

            return index;
        }
    }

    /**
     * If adding part would make the buffer longer than 300 characters, the current buffer is sent
     * first and part starts a new one; with 290 buffered and a 20-character part, the 290 go out
     * and the buffer becomes the 20. A single part longer than 300 is still stored whole.
     */
    public void appendViewTime(String part) {
        synchronized (this) {
            String tmp = this.viewTimeBuffer;
            if (tmp.length() + part.length() > 300) {
                this.flushViewTime();
                tmp = "";
            }
            this.viewTimeBuffer = tmp + part;
        }
    }

    /**
     * Does nothing when the buffer is empty; otherwise sends it as an "l_viewtime" event and
     * clears it.
     */
    public synchronized void flushViewTime() {
        if (!CustomLogger.isEmpty(this.viewTimeBuffer)) {
            HashMap<String, String> viewTime = new HashMap<>();
            viewTime.put("viewtime", this.viewTimeBuffer);
            this.sendEventRaw("l_viewtime", viewTime);
            this.viewTimeBuffer = "";
        }
    }

    /**
     * Epoch time as seconds, a dot and three-digit milliseconds; 5123 ms gives "5.123".
     */
    public static String formatTimestamp() {

        long now = System.currentTimeMillis();
        int second = (int)(now / 1000);
        int milliSecond = (int)(now % 1000);

        return String.format(Locale.getDefault(), "%d.%03d", second, milliSecond);
    }

    /**
     * Posts the debug report to the main looper, so it can be called from any thread; it does
     * nothing unless settings report both started and logReport.
     */
    public void postDebugLog(String eventType, String logInfo) {
        if (this.settings.started && this.settings.logReport) {
            new Handler(Looper.getMainLooper()).post(
                    new LogTextFormatter(this.context, this.sessionTimeout, eventType, logInfo));
        }
    }

    /**
     * Identity of a link impression or index entry; equality and hashing use module, link and
     * position.
     */
    public final class LinkKey {
        public String module = "";
        public String link = "";
        public String position = "";

        public LinkKey(String module, String link, String position) {
            this.module = module;
            this.link = link;
            this.position = position;
        }

        @Override
        public int hashCode() {
            // Different triples can share a hash, for example ("ab","c","") and ("a","bc",""), but
            // equals still tells them apart.
            return (this.module + this.link + this.position).hashCode();
        }

        @Override
        public boolean equals(Object another) {
            if (this == another) return true;
            if (another == null) return false;

            // Only an exact LinkKey matches, and the enclosing sender instance is not compared.
            Class c = another.getClass();
            if (LinkKey.class != c) return false;

            LinkKey l = (LinkKey) another;

            // Two null fields count as equal, and a null field never equals a non-null one.
            if (this.module == null && l.module != null) return false;
            if (this.link == null && l.link != null) return false;
            if (this.position == null && l.position != null) return false;

            if (l.module == null && this.module != null) return false;
            if (l.link == null && this.link != null) return false;
            if (l.position == null && this.position != null) return false;

            if (this.module != null && l.module != null && !this.module.equals(l.module)) return false;
            if (this.link != null && l.link != null && !this.link.equals(l.link)) return false;
            if (this.position != null && l.position != null && !this.position.equals(l.position)) return false;

            return true;
        }
    }
}
