/*
 * Caches a list per page and optional suffix in a static map; put stamps each entry with the
 * current time, and get serves it only within the same clock hour.
 */
package app.cache;

import kotlin.Pair;

import java.util.LinkedHashMap;
import java.util.List;

public final class PageCache {

    public static final LinkedHashMap<String, Pair<Long, List>> cache = new LinkedHashMap<>();

    public static List get(String page, String suffix) {
        final long currentTimeHour = System.currentTimeMillis();
        final long timeHour = 3600000; // 1h               = 1000 &lowast; 60 &lowast; 60
        final String key = page + "_" + (suffix == null ? "" : suffix);
        Pair<Long, List> record = cache.get(key);
        if (record != null) {
            long recordHour = record.getFirst();
            // Both times are floored to a multiple of 3,600,000 ms: stored 7,250,000 and now
            // 7,300,000 both give 7,200,000, a hit; now 10,800,000 misses, and the entry is
            // evicted.
            if ((recordHour - recordHour % timeHour) == (currentTimeHour - currentTimeHour % timeHour)) {
                return record.getSecond();
            } else {
                cache.remove(key);
            }
        }
        return null;
    }

    public static void put(String page, String suffix, List bannerPosition) {
        long currentTimeMinute = System.currentTimeMillis();
        final String key = page + "_" + (suffix == null ? "" : suffix);
        Pair<Long, List> record = new Pair<>(currentTimeMinute, bannerPosition);
        cache.put(key, record);
    }
}
