/*
 * The map's values are ignored and only its keys are read; the caller still has to apply or commit
 * the editor afterwards.
 */
package app.prefs.encrypted;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Editor block that stores true for every key of the given map
public final class PutBooleanDefaultsAction extends Lambda implements Function1 {
    public final Map<String, ?> defaults;

    public PutBooleanDefaultsAction(Map<String, ?> defaults) {
        // Arity 1 tells the Kotlin runtime that this lambda takes one argument.
        super(1);
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object v) {
        // The argument must be a SharedPreferences.Editor; anything else throws
        // ClassCastException.
        SharedPreferences.Editor pref = (SharedPreferences.Editor) v;
        Set<String> keys = defaults.keySet();
        Iterator<String> iterator = keys.iterator();

        while (iterator.hasNext()) {
            String element = iterator.next();
            pref.putBoolean(element, true);
        }

        return Unit.INSTANCE;
    }
}
