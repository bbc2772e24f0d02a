/*
 * Maps each constant to a relative JSON file path, which is fixed when the constant is created and
 * returned unchanged by getPath.
 */
package jp.co.weltalin.android.partnerofficial.entity.enums;

public enum JsonFilePath {
    CREATE_BASIC_PROFILE_F("json/create_basic_profile_f.json"),
    CREATE_BASIC_PROFILE_M("json/create_basic_profile_m.json");

    private String mPath;

    JsonFilePath(String path) {
        mPath = path;
    }

    public final String getPath() { return mPath; }
}
