/*
 * Plain holder that pairs two strings, keys and names, set and read through accessors; it is not
 * Parcelable and has no serialized-name annotations.
 */
package jp.co.weltalin.android.partnerofficial.entity;

public class LocationGroup {

    private String mKeys;
    private String mNames;

    public LocationGroup() {
    }

    public final String getKeys() {
        return mKeys;
    }

    public final String getNames() {
        return mNames;
    }

    public final void setKeys(String keys) {
        mKeys = keys;
    }

    public final void setNames(String names) {
        mNames = names;
    }

}
