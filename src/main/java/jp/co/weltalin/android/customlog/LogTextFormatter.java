/*
 * Turns logged data into readable text and, when run, shows it as a toast. mapToString renders a
 * flat map. linksToString walks a list of module maps: collectModuleLinks and collectLinkPositions
 * build a tree of module name → link name → position list in a CustomLogMap, then formatPositions
 * compresses each position list into ranges. The helpers swallow exceptions, falling back to "" or
 * to a partly filled tree. An instance holds a context, hierarchy id, log name and message fixed
 * at construction, and run builds the toast text from them.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class LogTextFormatter implements Runnable {
    /**
     * When null, run shows nothing.
     */
    public final Context context;
    public final long hierarchyId;
    public final String logName;
    public final String message;

    public LogTextFormatter(Context context, long hierarchyId, String logName, String message) {
        this.context = context;
        this.hierarchyId = hierarchyId;
        this.logName = logName;
        this.message = message;
    }

    /**
     * Writes each entry as "key = value" on its own line in HashMap iteration order, so line order
     * is not fixed. A null map or any exception gives "".
     */
    public static String mapToString(HashMap<String, String> hashMap) {
        String str = "";
        if (hashMap == null) {
            return str;
        }
        try {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append((String) entry.getKey());
                stringBuilder.append(" = ");
                stringBuilder.append((String) entry.getValue());
                stringBuilder.append("\n");
                str = stringBuilder.toString();
            }
            return str;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Groups the list's entries by module, then writes one line per module and link: "module,
     * link", plus ", positions" when formatPositions returns something. A module whose link map is
     * empty gets a line with just its name, so a module "top" whose entry has no "links" list
     * yields "top\n". Entries without a usable "_cl_module" are grouped under the empty module
     * name.
     */
    public static String linksToString(CustomLogList customLogList) {
        try {
            CustomLogMap customLogMap = new CustomLogMap();
            Iterator it = customLogList.iterator();
            while (it.hasNext()) {
                collectModuleLinks(it.next(), customLogMap);
            }
            String sb = "";
            for (Map.Entry<String, Object> entry : customLogMap.entrySet()) {
                String moduleName = entry.getKey();
                if (entry.getValue() instanceof CustomLogMap && ((CustomLogMap) entry.getValue()).size() != 0) {
                    for (Map.Entry<String, Object> linkEntry : ((CustomLogMap) entry.getValue()).entrySet()) {
                        String linkName = linkEntry.getKey();
                        String positions = formatPositions(linkEntry.getValue());
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(sb);
                        stringBuilder.append(moduleName);
                        stringBuilder.append(", ");
                        stringBuilder.append(linkName);
                        if (!positions.equals("")) {
                            stringBuilder.append(", ");
                            stringBuilder.append(positions);
                        }
                        stringBuilder.append("\n");
                        sb = stringBuilder.toString();
                    }
                    continue;
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(sb);
                stringBuilder.append(moduleName);
                stringBuilder.append("\n");
                sb = stringBuilder.toString();
            }
            return sb;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Only map items count. The module name comes from "_cl_module", either as a string or as a
     * map's "name", and otherwise stays "". Items sharing a module name share one link map, so
     * their links are pooled.
     */
    public static void collectModuleLinks(Object obj, CustomLogMap modules) {
        try {
            if (obj != null && obj instanceof CustomLogMap) {
                Object module = ((CustomLogMap) obj).get("_cl_module");
                String moduleName = "";
                try {
                    if (module instanceof String) {
                        moduleName = module.toString();
                    } else if (module instanceof CustomLogMap && ((CustomLogMap) module).get("name") != null) {
                        moduleName = ((CustomLogMap) module).get("name").toString();
                    }
                } catch (Exception e) {
                }
                if (modules.get(moduleName) == null) {
                    modules.put(moduleName, new CustomLogMap());
                }
                collectLinkPositions(((CustomLogMap) obj).get("links"), (CustomLogMap) modules.get(moduleName));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records each named link map from the list as name → list of position strings taken from
     * params._cl_position. A name seen again appends to the same list, so positions pile up across
     * items. A named link without a position still gets an empty list, and links with no name are
     * skipped.
     */
    public static void collectLinkPositions(Object obj, CustomLogMap links) {
        try {
            if (links == null) {
                links = new CustomLogMap();
            }
            if (obj != null && obj instanceof CustomLogList && ((CustomLogList) obj).size() != 0) {
                for (Object item : (CustomLogList) obj) {
                    if (item != null && item instanceof CustomLogMap) {
                        CustomLogMap link = (CustomLogMap) item;
                        String name;
                        try {
                            if (link.get("name") != null) {
                                name = link.get("name").toString();
                            } else {
                                name = "";
                            }
                        } catch (Exception e) {
                            name = "";
                        }
                        if (!name.equals("") && links.get(name) == null) {
                            links.put(name, new ArrayList<>());
                        }
                        if (!name.equals("")) {
                            String position;
                            try {
                                Object params = link.get("params");
                                if (params != null && params instanceof CustomLogMap && ((CustomLogMap) params).get("_cl_position") != null) {
                                    position = ((CustomLogMap) params).get("_cl_position").toString();
                                } else {
                                    position = "";
                                }
                            } catch (Exception e) {
                                position = "";
                            }
                            if (!position.equals("")) {
                                ((List) links.get(name)).add(position);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // Sorts the positions and collapses runs of consecutive numbers into "start..end".
    public static String formatPositions(Object obj) {
        // Positions are sorted as strings, and only "0" or integers without leading zeros can join
        // a run; any other string closes the open run and is kept as is. For example
        // "3","1","2","5","x" sort to 1,2,3,5,x and give the items "1..3", "5", "x". String order
        // puts "10" before "2", so "10","2","3" give "10" and "2..3".
        try {
            if (obj != null && obj instanceof List) {
                List list = (ArrayList) obj;
                Collections.sort(list);
                ArrayList arrayList = new ArrayList<>();
                Iterator it = list.iterator();
                String start = "";
                String end = "";
                while (it.hasNext()) {
                    String position = (String) it.next();
                    if (position.equals("0") || Pattern.compile("^[-]?[1-9][0-9]*$").matcher(position).find()) {
                        if (start.equals("")) {
                            start = position;
                            end = position;
                            continue;
                        }
                        try {
                            // A gap closes the open run: a single number is added alone, a longer
                            // run as "start..end". A number too large for int throws here and is
                            // dropped by the empty catch.
                            if (Integer.parseInt(end) + 1 != Integer.parseInt(position)) {
                                if (start.equals(end)) {
                                    arrayList.add(start);
                                } else {
                                    arrayList.add(start + ".." + end);
                                }
                                start = position;
                            }
                            end = position;
                        } catch (Exception e) {
                        }
                        continue;
                    }
                    if (!start.equals("")) {
                        if (!start.equals(end)) {
                            start = start + ".." + end;
                        }
                        arrayList.add(start);
                        start = "";
                        end = "";
                    }
                    arrayList.add(position);
                }
                // Flushes the run still open after the last position.
                if (!start.equals("")) {
                    if (start.equals(end)) {
                        arrayList.add(start);
                    } else {
                        arrayList.add(start + ".." + end);
                    }
                }
                return CustomLogUtils.join(arrayList, ',');
            }
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public final void run() {
        if (this.context != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.logName);
            stringBuilder.append("ログ");
            stringBuilder.append("（HierarchyId: ");
            stringBuilder.append(this.hierarchyId);
            stringBuilder.append("）\n");
            stringBuilder.append(this.message);
            Toast.makeText(this.context, stringBuilder.toString(), 1).show();
        }
    }
}
