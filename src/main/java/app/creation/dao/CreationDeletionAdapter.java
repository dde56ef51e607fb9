/*
 * Supplies the DELETE statement that Room runs for a Creation, matching rows by id alone and
 * binding that id into its single placeholder.
 */
package app.creation.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selritra.colorfy.database.AppDatabase;
import com.selritra.colorfy.database.entities.Creation;

public final class CreationDeletionAdapter extends EntityDeletionOrUpdateAdapter {
  public CreationDeletionAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "DELETE FROM `creation` WHERE `id` = ?";
  }

  @Override
  public final void bind(@NonNull SupportSQLiteStatement statement, Object entity) {
    // Only the id is read, so the entity's other fields do not affect which row is removed.
    String _tmp_creationId = ((Creation) entity).creationId;
    if (_tmp_creationId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, _tmp_creationId);
    }
  }
}
