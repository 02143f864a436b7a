/*
 * Declares the recycle bin's Room queries: insert one record, read a page either as LiveData that
 * reruns when the table changes or once as a suspend call, and delete one record or all of them.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import entity.FileItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The recycle bin's records, newest deletion first. Pages start at 1. The methods taking a
 * Continuation are suspend functions to Kotlin callers and run on Room's query executor.
 */
@Dao
public interface FileDao {
    /**
     * Returns the row id of the new record.
     */
    @Insert
    long insert(FileItem item);

    /**
     * Ties on deleteTime fall back to id, so every row has one fixed place and pages neither
     * overlap nor skip rows; page 3 with size 20 skips 40 rows and returns rows 41 to 60.
     */
    @Query("SELECT * FROM FileItem ORDER BY deleteTime DESC, id DESC LIMIT :pageSize OFFSET (:page - 1) * :pageSize")
    LiveData<List<FileItem>> observePage(int page, int pageSize);

    @Query("SELECT * FROM FileItem ORDER BY deleteTime DESC, id DESC LIMIT :pageSize OFFSET (:page - 1) * :pageSize")
    Object getPage(int page, int pageSize, Continuation<? super List<FileItem>> continuation);

    @Query("DELETE FROM FileItem WHERE id = :id")
    Object removeById(long id, Continuation<? super Unit> continuation);

    @Query("DELETE FROM FileItem")
    Object deleteAll(Continuation<? super Unit> continuation);
}
