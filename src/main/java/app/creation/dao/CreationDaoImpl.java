/*
 * Implements the creation data-access interface on top of Room's runtime helpers. Writes go
 * through two adapters built on the same database, while reads bind arguments into pooled
 * statements and map cursor rows into Creation objects. Insert and delete each run in their own
 * transaction, which commits only when the adapter call returns normally. The typed list is a
 * Flowable that reruns its query whenever the creation table changes, whereas getIds and get query
 * once and release their statement straight away. Stored text is turned back into richer fields:
 * URI strings go through UriUtil and the comma-joined vector id string becomes a list.
 */
package app.creation.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.common.collect.Lists;
import com.selritra.colorfy.database.AppDatabase;
import com.selritra.colorfy.database.entities.Creation;

import app.format.UriUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public final class CreationDaoImpl implements CreationDao {
  /**
   * This is the same instance both adapters were built from, so their statements run against the
   * database whose transactions are opened here.
   */
  public final RoomDatabase database;

  public final CreationInsertionAdapter insertionAdapter;

  public final CreationDeletionAdapter deletionAdapter;

  public CreationDaoImpl(@NonNull AppDatabase database) {
    this.database = database;
    this.insertionAdapter = new CreationInsertionAdapter(database);
    this.deletionAdapter = new CreationDeletionAdapter(database);
  }

  @Override
  public final long insert(Creation creation) {
    // Room's guard against making this blocking call inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // INSERT OR REPLACE means a row with a conflicting key is replaced rather than rejected, and
      // the returned value is the row id of the written row.
      long _result = insertionAdapter.insertAndReturnId(creation);
      // Success is marked only after the adapter returns; if it throws, this line is skipped and
      // endTransaction in the finally rolls the write back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public final int delete(Creation creation) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _total = 0;
      // handle binds the entity's id into the DELETE and returns the number of rows removed, so 0
      // means no row had that id; a null id binds NULL, and id = NULL matches no row in SQL.
      _total += deletionAdapter.handle(creation);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public final Flowable<List<Creation>> observeByType(int type) {
    final String _sql = "SELECT * FROM creation WHERE type = ? ORDER BY modify_time DESC";
    // The statement is not released in this method because the callable below reuses it on every
    // re-query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // false runs the query outside a transaction; naming the creation table makes the Flowable
    // rerun the callable and emit a fresh list each time that table changes through this database.
    return RxRoom.createFlowable(database, false, new String[]{"creation"}, new Callable<List<Creation>>() {
      @Override
      public final List<Creation> call() throws Exception {
          // Each run opens a new cursor over the same bound statement and closes it in the
          // finally, so a mapping failure still closes it.
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // Column positions are looked up by name on every run, and getColumnIndexOrThrow
            // throws if a column is missing, so renaming a column without updating these names
            // fails when the query runs.
            final int _cursorIndexOfCreationId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfPreviewUri = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
            final int _cursorIndexOfSourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfUnlockType = CursorUtil.getColumnIndexOrThrow(_cursor, "unlock_type");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfVectorIds = CursorUtil.getColumnIndexOrThrow(_cursor, "vectors_ids");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final List<Creation> _result = new ArrayList<Creation>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Creation _item;
              _item = new Creation();
              if (_cursor.isNull(_cursorIndexOfCreationId)) {
                _item.creationId = null;
              } else {
                _item.creationId = _cursor.getString(_cursorIndexOfCreationId);
              }
              _item.type = _cursor.getInt(_cursorIndexOfType);
              if (_cursor.isNull(_cursorIndexOfName)) {
                _item.name = null;
              } else {
                _item.name = _cursor.getString(_cursorIndexOfName);
              }
              if (_cursor.isNull(_cursorIndexOfCategory)) {
                _item.category = null;
              } else {
                _item.category = _cursor.getString(_cursorIndexOfCategory);
              }
              final String _tmp_previewUri;
              if (_cursor.isNull(_cursorIndexOfPreviewUri)) {
                _tmp_previewUri = null;
              } else {
                _tmp_previewUri = _cursor.getString(_cursorIndexOfPreviewUri);
              }
              // The stored string, null included, is handed to UriUtil.parseUri to rebuild the Uri
              // field.
              _item.previewUri = UriUtil.parseUri(_tmp_previewUri);
              final String _tmp_sourceUri;
              if (_cursor.isNull(_cursorIndexOfSourceUri)) {
                _tmp_sourceUri = null;
              } else {
                _tmp_sourceUri = _cursor.getString(_cursorIndexOfSourceUri);
              }
              _item.sourceUri = UriUtil.parseUri(_tmp_sourceUri);
              if (_cursor.isNull(_cursorIndexOfUnlockType)) {
                _item.unlockType = null;
              } else {
                _item.unlockType = _cursor.getString(_cursorIndexOfUnlockType);
              }
              // count and progress, like type above, are read as plain numbers with no null check.
              _item.count = _cursor.getInt(_cursorIndexOfCount);
              _item.progress = _cursor.getInt(_cursorIndexOfProgress);
              final String _tmp_vectorIds;
              if (_cursor.isNull(_cursorIndexOfVectorIds)) {
                _tmp_vectorIds = null;
              } else {
                _tmp_vectorIds = _cursor.getString(_cursorIndexOfVectorIds);
              }
              // The vector ids are stored as one comma-joined string, for example "4,9,12" becomes
              // ["4", "9", "12"]; a NULL column gives an empty growable list, while a split result
              // is a fixed-size list backed by the array, so callers cannot add to it.
              List<java.lang.String> _tmp_split = null;
              if (_tmp_vectorIds != null) {
                _tmp_split = Arrays.asList(_tmp_vectorIds.split(","));
              } else {
                _tmp_split = Lists.newArrayList();
              }
              _item.vectorIds = _tmp_split;
              _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
      }

      // The shared statement is released only when this callable is finalized, since every
      // emission reuses it.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final ArrayList getIds(int type) {
    final String _sql = "SELECT id FROM creation WHERE type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // Unlike observeByType, this runs once and blocks the calling thread.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The raw ArrayList holds the id strings in cursor order; a NULL id is added as a null
      // element rather than skipped, so its size always equals the number of matched rows.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the id because it is the only column selected.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before release hands the statement back to RoomSQLiteQuery's pool for
      // later acquire calls.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final Creation get(String creationId) {
    final String _sql = "SELECT * FROM creation WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, which never compares equal in id = ?, so the lookup then finds no
    // row and returns null.
    if (creationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, creationId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfCreationId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfPreviewUri = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUnlockType = CursorUtil.getColumnIndexOrThrow(_cursor, "unlock_type");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfVectorIds = CursorUtil.getColumnIndexOrThrow(_cursor, "vectors_ids");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final Creation _result;
      // Only the first matching row is mapped; when there is none, the method returns null rather
      // than throwing.
      if(_cursor.moveToFirst()) {
        _result = new Creation();
        if (_cursor.isNull(_cursorIndexOfCreationId)) {
          _result.creationId = null;
        } else {
          _result.creationId = _cursor.getString(_cursorIndexOfCreationId);
        }
        _result.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _result.category = null;
        } else {
          _result.category = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmp_previewUri;
        if (_cursor.isNull(_cursorIndexOfPreviewUri)) {
          _tmp_previewUri = null;
        } else {
          _tmp_previewUri = _cursor.getString(_cursorIndexOfPreviewUri);
        }
        _result.previewUri = UriUtil.parseUri(_tmp_previewUri);
        final String _tmp_sourceUri;
        if (_cursor.isNull(_cursorIndexOfSourceUri)) {
          _tmp_sourceUri = null;
        } else {
          _tmp_sourceUri = _cursor.getString(_cursorIndexOfSourceUri);
        }
        _result.sourceUri = UriUtil.parseUri(_tmp_sourceUri);
        if (_cursor.isNull(_cursorIndexOfUnlockType)) {
          _result.unlockType = null;
        } else {
          _result.unlockType = _cursor.getString(_cursorIndexOfUnlockType);
        }
        _result.count = _cursor.getInt(_cursorIndexOfCount);
        _result.progress = _cursor.getInt(_cursorIndexOfProgress);
        final String _tmp_vectorIds;
        if (_cursor.isNull(_cursorIndexOfVectorIds)) {
          _tmp_vectorIds = null;
        } else {
          _tmp_vectorIds = _cursor.getString(_cursorIndexOfVectorIds);
        }
        // This decodes the column the same way as observeByType, with the same fixed-size and
        // growable list results.
        List<java.lang.String> _tmp_split = null;
        if (_tmp_vectorIds != null) {
          _tmp_split = Arrays.asList(_tmp_vectorIds.split(","));
        } else {
          _tmp_split = Lists.newArrayList();
        }
        _result.vectorIds = _tmp_split;
        _result.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
