/*
 * Implements TermIdStore on top of the SharedPreferences opened by TermIdPreferences, reading and
 * writing a single string under the key "TERM_ID".
 */
package app.termid;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsTermIdStore implements TermIdStore {

    public final TermIdPreferences preferences;

    public PrefsTermIdStore(Context context) {
        TermIdPreferences preferences = new TermIdPreferences(context);
        this.preferences = preferences;
    }

    //region public method override

    @Override
    public final String getTermId() {
        TermIdPreferences preferences = this.preferences;
        preferences.getClass();
        SharedPreferences sharedPreferences = preferences.sharedPreferences;
        // Returns null when no term id has ever been stored.
        return sharedPreferences.getString("TERM_ID", null);
    }

    @Override
    public final void setTermId(String termId) {
        TermIdPreferences preferences = this.preferences;
        preferences.getClass();
        SharedPreferences sharedPreferences = preferences.sharedPreferences;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getTermId already sees the new value. Storing null removes the key.
        sharedPreferences.edit().putString("TERM_ID", termId).apply();
    }

    //endregion

}
