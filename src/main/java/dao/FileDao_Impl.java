/*
 * Carries out FileDao's statements on the given RoomDatabase. Writes use prepared statements built
 * once in the constructor and reused. Reads build a fresh bound query with pageQuery and map rows
 * with readPage, which both page methods share. Blocking insert runs on the caller's thread, while
 * getPage, removeById and deleteAll hand their work to CoroutinesRoom and resume the caller's
 * Continuation with the result.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.FileItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements FileDao over the FileItem table, written by hand in the form Room's processor gives.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDao_Impl implements FileDao {
    // The placeholders, in order, are LIMIT, page and pageSize again; pageQuery binds them in that
    // order.
    private static final String PAGE_SQL = "SELECT * FROM FileItem ORDER BY deleteTime DESC, id DESC LIMIT ? OFFSET (? - 1) * ?";

    private final RoomDatabase __db;
    // Builds and binds the insert for one FileItem; created once per DAO.
    private final EntityInsertionAdapter<FileItem> __insertionAdapterOfFileItem;
    // Shared statements are compiled once and lent out with acquire; each must be handed back with
    // release before the same statement can be reused.
    private final SharedSQLiteStatement __preparedStmtOfRemoveById;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FileDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFileItem = new EntityInsertionAdapter<FileItem>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next key: a new
                // FileItem, whose id is still 0, gets a fresh key, while a nonzero id is stored as
                // given and a clash aborts with an exception. The column order here sets the
                // indexes that bind uses.
                return "INSERT OR ABORT INTO `FileItem` (`id`,`fileName`,`fileSize`,`deleteTime`,`fileType`,`mimeType`,`protectPath`,`originalPath`,`recovered`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, FileItem value) {
                // Indexes start at 1 and follow the column list in createQuery.
                stmt.bindLong(1, value.getId());
                bindString(stmt, 2, value.getFileName());
                stmt.bindLong(3, value.getFileSize());
                stmt.bindLong(4, value.getDeleteTime());
                stmt.bindLong(5, value.getFileType());
                bindString(stmt, 6, value.getMimeType());
                bindString(stmt, 7, value.getProtectPath());
                bindString(stmt, 8, value.getOriginalPath());
                // The flag is stored as 1 or 0; readPage turns any nonzero value back into true.
                stmt.bindLong(9, value.isRecovered() ? 1 : 0);
            }
        };
        this.__preparedStmtOfRemoveById = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM FileItem WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM FileItem";
            }
        };
    }

    // A null string is bound as SQL NULL instead of being passed to bindString.
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long insert(FileItem item) {
        // Throws when called inside a suspending transaction, then wraps the single insert in its
        // own transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long id = __insertionAdapterOfFileItem.insertAndReturnId(item);
            // Without this mark endTransaction rolls back, so an exception in the insert leaves
            // the table unchanged.
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<FileItem>> observePage(int page, int pageSize) {
        // The statement is built once and rerun on every change to FileItem while the LiveData is
        // observed, so it cannot be released after a run; it is given back only when the Callable
        // is garbage collected.
        final RoomSQLiteQuery _statement = pageQuery(page, pageSize);
        // false means the query runs outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"FileItem"}, false, new Callable<List<FileItem>>() {
            @Override
            public List<FileItem> call() {
                return readPage(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getPage(int page, int pageSize, Continuation<? super List<FileItem>> continuation) {
        // A one-shot read: the statement is released as soon as the rows are mapped, whether or
        // not the mapping throws.
        final RoomSQLiteQuery _statement = pageQuery(page, pageSize);
        // The cancellation signal lets a cancelled coroutine stop the running query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<FileItem>>() {
            @Override
            public List<FileItem> call() {
                try {
                    return readPage(_statement);
                } finally {
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object removeById(long id, Continuation<? super Unit> continuation) {
        // true sends the work to Room's transaction executor; executeUpdate also opens its own
        // transaction around the statement.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveById.acquire();
                // Binds the id to the single placeholder; when no row matches, nothing is deleted
                // and the call still completes normally.
                _stmt.bindLong(1, id);
                return executeUpdate(__preparedStmtOfRemoveById, _stmt);
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Removes every row in one statement; an empty table is not an error.
                return executeUpdate(__preparedStmtOfDeleteAll, __preparedStmtOfDeleteAll.acquire());
            }
        }, continuation);
    }

    // Runs a write statement in a transaction and always hands the statement back to its
    // SharedSQLiteStatement, even when the update throws, so the next acquire can reuse it.
    private Unit executeUpdate(SharedSQLiteStatement shared, SupportSQLiteStatement stmt) {
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            __db.endTransaction();
            shared.release(stmt);
        }
    }

    private static RoomSQLiteQuery pageQuery(int page, int pageSize) {
        // 3 is the number of bind slots in PAGE_SQL; page 1 gives OFFSET 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(PAGE_SQL, 3);
        _statement.bindLong(1, pageSize);
        _statement.bindLong(2, page);
        _statement.bindLong(3, pageSize);
        return _statement;
    }

    // Maps every row to a FileItem in cursor order, and an empty page gives an empty list. Columns
    // are looked up by name, so the column order of SELECT * does not matter, and a missing column
    // throws.
    private List<FileItem> readPage(RoomSQLiteQuery statement) {
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
            final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _fileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _fileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _deleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteTime");
            final int _fileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _mimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            final int _protectPath = CursorUtil.getColumnIndexOrThrow(_cursor, "protectPath");
            final int _originalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
            final int _recovered = CursorUtil.getColumnIndexOrThrow(_cursor, "recovered");
            // Sized from the row count so the list does not have to grow.
            final List<FileItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FileItem _item = new FileItem();
                _item.setId(_cursor.getLong(_id));
                // Text columns keep NULL as null; selected is never read here and stays false.
                _item.setFileName(_cursor.isNull(_fileName) ? null : _cursor.getString(_fileName));
                _item.setFileSize(_cursor.getLong(_fileSize));
                _item.setDeleteTime(_cursor.getLong(_deleteTime));
                _item.setFileType(_cursor.getInt(_fileType));
                _item.setMimeType(_cursor.isNull(_mimeType) ? null : _cursor.getString(_mimeType));
                _item.setProtectPath(_cursor.isNull(_protectPath) ? null : _cursor.getString(_protectPath));
                _item.setOriginalPath(_cursor.isNull(_originalPath) ? null : _cursor.getString(_originalPath));
                _item.setRecovered(_cursor.getInt(_recovered) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally so a mapping error does not leak the cursor.
            _cursor.close();
        }
    }
}
