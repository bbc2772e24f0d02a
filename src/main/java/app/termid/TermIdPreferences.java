/*
 * Opens the private preferences file that backs the term id store and exposes it as a single
 * field.
 */
package app.termid;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class TermIdPreferences {

    public final SharedPreferences sharedPreferences;

    public TermIdPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("vui_tm_i", 0);
        // Throws if the platform returns null instead of a preferences object.
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        this.sharedPreferences = sharedPreferences;
    }

}
