package app.prefs.encrypted;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import sc.l_2;

import tc.i_2;

// Editor block that stores true for every key of the given map
public final class PutBooleanDefaultsAction extends i_2 implements l_2 {
    public final Map<String, ?> defaults;

    public PutBooleanDefaultsAction(Map<String, ?> defaults) {
        super(1);
        this.defaults = defaults;
    }

    @Override
    public final Object h(Object v) {
        SharedPreferences.Editor pref = (SharedPreferences.Editor) v;
        Set<String> keys = defaults.keySet();
        Iterator<String> iterator = keys.iterator();

        while (iterator.hasNext()) {
            String element = iterator.next();
            pref.putBoolean(element, true);
        }

        return gc.l_2.a;
    }
}
