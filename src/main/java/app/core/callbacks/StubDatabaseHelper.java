/*
 * Implements the open-helper and provider interfaces as placeholders: getOpenHelper returns null,
 * and every other method, including StubDatabase.close, throws NullPointerException through throw
 * null. StubQuery has no members of its own.
 */
package app.core.callbacks;

import sqlite.OpenHelper;
import sqlite.SqlDatabase;
import sqlite.SqlStatement;

public final class StubDatabaseHelper implements OpenHelper, OpenHelperProvider {

    public static final class StubDatabase implements SqlDatabase {
        @Override
        public final void close() {
            throw null;
        }
    }

    public static final class StubQuery implements SqlStatement {
    }

    @Override
    public SqlDatabase getDatabase() {
        throw null;
    }

    @Override
    public OpenHelper getOpenHelper() {
        return null;
    }

    @Override
    public void close() {
        throw null;
    }

    @Override
    public String getDatabaseName() {
        throw null;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }
}
