/*
 * A Room migration from version 1 to 2 whose migrate runs no SQL, so the upgrade changes only the
 * database's version number.
 */
package migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 2 keeps the creation table of version 1 as it is.
 */
public final class Migrations {
    public static final Migration MIGRATION = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };
}
