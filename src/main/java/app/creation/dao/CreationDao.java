/*
 * Declares the Room operations on the creation table: an insert that replaces any conflicting row
 * and returns its row id, delete by entity, a live list for one type ordered by largest
 * modify_time first, the ids for one type, and a lookup by id.
 */
package app.creation.dao;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.selritra.colorfy.database.entities.Creation;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface CreationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(@NonNull Creation creation);

    @Delete
    int delete(@NonNull Creation creation);

    @Query("SELECT * FROM creation WHERE type = :type ORDER BY modify_time DESC")
    Flowable<List<Creation>> observeByType(int type);

    @Query("SELECT id FROM creation WHERE type =:type")
    ArrayList getIds(int type);

    @Query("SELECT * FROM creation WHERE id = :creationId")
    Creation get(String creationId);

}
