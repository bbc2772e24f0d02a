/*
 * Holds the settings for opening a managed database: context, name, open-helper factory, migration
 * container, journal mode and query executor. Every field is final and set once in the
 * constructor. Multi-instance invalidation is always false, and the converter and migration-spec
 * lists are always empty.
 */
package app.core.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import migration.MigrationSpec;
import platformsqlite.PlatformOpenHelperFactory;
import sqlite.OpenHelper;

public final class DatabaseConfiguration {
    public final Context context;
    public final String databaseName;
    public final boolean multiInstanceInvalidation;
    /**
     * openCallback holds the PlatformOpenHelperFactory passed to the constructor.
     */
    public final OpenHelper.Factory openCallback;
    public final Executor queryExecutor;
    public final ManagedDatabase.MigrationContainer migrationContainer;
    public final int journalMode;
    public final List<Object> converters;
    public final List<MigrationSpec> migrationSpecs;

    @SuppressLint("LambdaLast")
    public DatabaseConfiguration(Context context, String databaseName, PlatformOpenHelperFactory openHelperFactory, ManagedDatabase.MigrationContainer migrationContainer, int journalMode, Executor queryExecutor, Executor executor) {
        this.openCallback = openHelperFactory;
        this.context = context;
        this.databaseName = databaseName;
        this.migrationContainer = migrationContainer;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.multiInstanceInvalidation = false;
        // Collections.emptyList is immutable, so trying to add to converters or migrationSpecs
        // throws UnsupportedOperationException.
        this.converters = Collections.emptyList();
        this.migrationSpecs = Collections.emptyList();
    }
}
