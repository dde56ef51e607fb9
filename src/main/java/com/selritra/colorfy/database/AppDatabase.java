/*
 * Room database holding the creation table at schema version 2 with custom type converters; one
 * process-wide instance is built lazily and migrated with a supplied migration.
 */
package com.selritra.colorfy.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import converters.Converters;
import app.creation.dao.CreationDao;
import migrations.Migrations;

import com.selritra.colorfy.app.App;
import com.selritra.colorfy.database.entities.Creation;

/**
 * <p>数据库</p>
 */
@Database(entities = {
        Creation.class}, version = 2, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase
{
    public abstract CreationDao getCreationDao();

    /**
     * 持有者
     */
    public static final class InstanceHolder
    {
        /**
         * Built when InstanceHolder is first initialised, using App.instance as context, so
         * App.onCreate must already have run; main-thread queries are allowed on it.
         */
        public static final AppDatabase INSTANCE = Room.databaseBuilder(App.instance, AppDatabase.class, "sketcherapp").addMigrations(Migrations.MIGRATION).allowMainThreadQueries().build();
    }
}
