/*
 * Implements the Room database for the single creation table: it creates the schema and Room's
 * identity row on first open, checks the live table against the expected columns and index after
 * migrations, tracks changes to the table for observers, and hands out one lazily created
 * CreationDaoImpl. Room calls createOpenHelper and createInvalidationTracker while initialising
 * the database, and the open helper then calls back into the anonymous delegate during create,
 * open and migration.
 */
package com.selritra.colorfy.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.creation.dao.CreationDao;
import app.creation.dao.CreationDaoImpl;

/**
 * <p>数据库实现类</p>
 */
public final class AppDatabase_Impl extends AppDatabase
{
    /**
     * Volatile so a DAO fully built by one thread is seen whole by another thread that reads it
     * outside the lock in getCreationDao.
     */
    public volatile CreationDaoImpl creationDao;

    @Override
    public CreationDao getCreationDao()
    {
        // Fast path without locking once the DAO exists; the second null check inside the lock
        // stops two racing threads from each creating one.
        if (creationDao != null) return creationDao;
        synchronized (this)
        {
            if (creationDao == null)
                creationDao = new CreationDaoImpl(this);

            return creationDao;
        }
    }

    @Override
    public void clearAllTables()
    {
        // Throws when called on the main thread unless main-thread queries were allowed, which
        // AppDatabase's builder does.
        super.assertNotMainThread();
        // Fetched before the try so the finally block can still checkpoint and vacuum the same
        // database.
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try
        {
            //开启事务
            super.beginTransaction();
            //清空表
            db.execSQL("DELETE FROM `creation`");
            //设置事务成功
            super.setTransactionSuccessful();
        }
        finally
        {
            //结束事务
            super.endTransaction();
            //检查点 PRAGMA wal_checkpoint(FULL);
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it runs only when endTransaction left no outer
            // transaction open; the full checkpoint just before writes the write-ahead log back
            // into the main file first.
            if (!db.inTransaction())
                db.execSQL("VACUUM");
        }
    }

    @NonNull
    @Override
    public InvalidationTracker createInvalidationTracker()
    {
        // Empty maps mean no FTS shadow tables and no views, so creation is the only table watched
        // for invalidation.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "creation");
    }

    @NonNull
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration)
    {
        // The delegate's version 2 must equal the @Database version; the two hash strings passed
        // after it are the identity hash and the legacy hash Room compares with the value stored
        // in room_master_table.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(2)
                {

                    @Override
                    public void createAllTables(@NonNull SupportSQLiteDatabase db)
                    {
                        // Column types and NOT NULL flags here must match onValidateSchema
                        // exactly, or validation after a migration reports a mismatch.
                        db.execSQL("CREATE TABLE IF NOT EXISTS `creation` (`id` TEXT NOT NULL, "
                                + "`type` INTEGER NOT NULL, `name` TEXT, `category` TEXT, "
                                + "`preview` TEXT NOT NULL, `source` TEXT NOT NULL, "
                                + "`unlock_type` TEXT, `count` INTEGER NOT NULL, "
                                + "`progress` INTEGER NOT NULL, `vectors_ids` TEXT, "
                                + "`modify_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                        db.execSQL("CREATE INDEX IF NOT EXISTS `index_creation_type` "
                                + "ON `creation` (`type`)");
                        // Room's own bookkeeping table; the single row written next holds the
                        // identity hash that RoomOpenHelper checks on each later open.
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                                + "identity_hash TEXT)");
                        db.execSQL(
                                "INSERT OR REPLACE INTO room_master_table (id,identity_hash)"
                                        + " VALUES(42, '87ff67089a66f71f54350a87aae1b21c')");
                    }

                    @Override
                    public void dropAllTables(@NonNull SupportSQLiteDatabase db)
                    {
                        // Used for destructive migration: after the table is dropped, each
                        // registered callback is told before the schema is recreated.
                        db.execSQL("DROP TABLE IF EXISTS `creation`");
                        final AppDatabase_Impl database = AppDatabase_Impl.this;
                        if (database.mCallbacks != null)
                            for (RoomDatabase.Callback callback : database.mCallbacks)
                                callback.onDestructiveMigration(db);
                    }

                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db)
                    {
                        final AppDatabase_Impl database = AppDatabase_Impl.this;
                        if (database.mCallbacks != null)
                            for (RoomDatabase.Callback callback : database.mCallbacks)
                                callback.onCreate(db);
                    }

                    @Override
                    public void onOpen(@NonNull SupportSQLiteDatabase db)
                    {
                        final AppDatabase_Impl database = AppDatabase_Impl.this;
                        // Stores the open connection and starts invalidation tracking before the
                        // callbacks run, so queries made in a callback are already tracked.
                        database.mDatabase = db;
                        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                        final AppDatabase_Impl database1 = AppDatabase_Impl.this;
                        if (database1.mCallbacks != null)
                            for (RoomDatabase.Callback callback : database1.mCallbacks)
                                callback.onOpen(db);
                    }

                    @Override
                    public void onPreMigrate(@NonNull SupportSQLiteDatabase db)
                    {
                        // Drops Room's FTS content-sync triggers before migrating so that
                        // migrations can alter tables without them.
                        DBUtil.dropFtsSyncTriggers(db);
                    }

                    @Override
                    public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {}

                    @NonNull
                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(
                            @NonNull SupportSQLiteDatabase db)
                    {
                        // Expected shape of creation: id is the only primary-key column (position
                        // 1, the others 0), and the required flags mirror the NOT NULL columns of
                        // createAllTables.
                        final HashMap<String, TableInfo.Column> _columnsCreation =
                                new HashMap<>(11);
                        _columnsCreation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null,
                                TableInfo.CREATED_FROM_ENTITY));
                        _columnsCreation.put("type", new TableInfo.Column("type", "INTEGER", true, 0,
                                null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsCreation.put("name", new TableInfo.Column("name", "TEXT", false, 0,
                                null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsCreation.put("category",
                                new TableInfo.Column("category", "TEXT", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        _columnsCreation.put("preview",
                                new TableInfo.Column("preview", "TEXT", true, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        _columnsCreation.put("source",
                                new TableInfo.Column("source", "TEXT", true, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        _columnsCreation.put("unlock_type",
                                new TableInfo.Column("unlock_type", "TEXT", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        _columnsCreation.put("count",
                                new TableInfo.Column("count", "INTEGER", true, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        _columnsCreation.put("progress",
                                new TableInfo.Column("progress", "INTEGER", true, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        _columnsCreation.put("vectors_ids",
                                new TableInfo.Column("vectors_ids", "TEXT", false, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        _columnsCreation.put("modify_time",
                                new TableInfo.Column("modify_time", "INTEGER", true, 0, null,
                                        TableInfo.CREATED_FROM_ENTITY));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysCreation =
                                new HashSet<>(0);
                        // The one non-unique ascending index on type, matching
                        // index_creation_type.
                        final HashSet<TableInfo.Index> _indicesCreation = new HashSet<>(1);
                        _indicesCreation.add(new TableInfo.Index("index_creation_type", false,
                                Arrays.asList("type"), Arrays.asList("ASC")));
                        final TableInfo _infoCreation = new TableInfo("creation", _columnsCreation,
                                _foreignKeysCreation, _indicesCreation);
                        // Reads the real columns, foreign keys and indices from the opened
                        // database for comparison.
                        final TableInfo _existingCreation =
                                TableInfo.read(db, "creation");
                        // Any difference, such as a missing column or changed nullability, yields
                        // a failed result carrying both descriptions, which RoomOpenHelper turns
                        // into an exception.
                        if (!_infoCreation.equals(_existingCreation))
                        {
                            return new RoomOpenHelper.ValidationResult(false,
                                    "creation(com.selritra.colorfy.database.entities.Creation).\n"
                                            + " Expected:\n" + _infoCreation
                                            + "\n" + " Found:\n" + _existingCreation);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "87ff67089a66f71f54350a87aae1b21c", "20a7a72f1caec800d5154bad00130f16");
        // Wraps the Room callback in a configuration using the database's context and file name,
        // so the factory's helper drives creation, upgrade and validation through it.
        final SupportSQLiteOpenHelper.Configuration cfg = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(cfg);
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec>
                    autoMigrationSpecs)
    {
        // No auto-migrations; upgrades rely on the migrations supplied to the builder.
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
    {
        return new HashSet<>();
    }

    @NonNull
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        final HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        // CreationDao needs no type converters passed to the builder, so Room's check of required
        // converters passes with none added.
        typeConvertersMap.put(CreationDao.class, Collections.emptyList());
        return typeConvertersMap;
    }
}
