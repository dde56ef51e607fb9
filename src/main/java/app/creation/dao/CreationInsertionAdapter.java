/*
 * Supplies Room with the INSERT OR REPLACE statement for a Creation and binds each field, in
 * column order, to placeholders 1 through 11. Uri fields are stored as their string form and the
 * vector id list as one comma-joined string, matching how the reading queries decode them.
 */
package app.creation.dao;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selritra.colorfy.database.AppDatabase;
import com.selritra.colorfy.database.entities.Creation;

public final class CreationInsertionAdapter extends EntityInsertionAdapter {
  public CreationInsertionAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public final String createQuery() {
    // Bind indices follow this column list, so adding a column means changing the list, the VALUES
    // placeholders and the bind positions together.
    return "INSERT OR REPLACE INTO `creation` (`id`,`type`,`name`,`category`,`preview`,`source`,`unlock_type`,`count`,`progress`,`vectors_ids`,`modify_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(@NonNull SupportSQLiteStatement statement, Object entity) {
    final Creation value = (Creation) entity;
    if (value.creationId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.creationId);
    }
    statement.bindLong(2, value.type);
    if (value.name == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.name);
    }
    if (value.category == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.category);
    }
    // A null Uri is replaced by Uri.EMPTY, so the column gets Uri.EMPTY's string form instead of
    // SQL NULL.
    final Uri _tmp_previewUri = value.previewUri == null ? Uri.EMPTY : value.previewUri;
    final String _tmp;
    _tmp = _tmp_previewUri.toString();
    if (_tmp == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, _tmp);
    }
    final Uri _tmp_sourceUri = value.sourceUri == null ? Uri.EMPTY : value.sourceUri;
    final String _tmp_1;
    _tmp_1 = _tmp_sourceUri.toString();
    if (_tmp_1 == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, _tmp_1);
    }
    if (value.unlockType == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.unlockType);
    }
    statement.bindLong(8, value.count);
    statement.bindLong(9, value.progress);
    String _tmp_2;
    // For example, ["4", "9"] is stored as "4,9", and a null list is stored as an empty string
    // rather than NULL.
    if (value.vectorIds != null) {
      java.util.List<java.lang.String> _tmp_split = value.vectorIds;
      _tmp_2 = TextUtils.join(",", _tmp_split);
    } else {
      _tmp_2 = "";
    }
    if (_tmp_2 == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, _tmp_2);
    }
    statement.bindLong(11, value.modifyTime);
  }
}
