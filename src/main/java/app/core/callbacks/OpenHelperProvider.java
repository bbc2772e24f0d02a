/*
 * Supplies an OpenHelper to code that needs one.
 */
package app.core.callbacks;

import sqlite.OpenHelper;

public interface OpenHelperProvider {
    OpenHelper getOpenHelper();
}
