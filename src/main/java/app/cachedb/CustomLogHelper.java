/*
 * A final subclass of CustomLogWrapper that adds nothing of its own; DeeplinkManager holds its
 * logger as this type.
 */
package app.cachedb;

import android.content.Context;

public final class CustomLogHelper extends CustomLogWrapper {

    public CustomLogHelper(Context context) {
        super(context);
    }
}
