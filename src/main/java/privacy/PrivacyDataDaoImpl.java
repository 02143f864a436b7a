/*
 * Runs each DAO call over the RoomDatabase passed in. The insert and delete Completables do their
 * work in a transaction when subscribed. The query Flowables share observe, which turns table
 * invalidations into fresh query runs. readBeans maps cursor rows back into beans and releases
 * each query statement once it has been read.
 */
package privacy;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements PrivacyDataDao over the PrivacyData table, written by hand in the form Room's
 * processor gives. The Flowables are built over Room's InvalidationTracker: each subscription
 * runs its query at once and again whenever the table changes, on Room's query executor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrivacyDataDaoImpl implements PrivacyDataDao {
    // The tables watched for invalidation. The array is also sent as the first emission that
    // triggers the initial query.
    private static final String[] TABLES = {"PrivacyData"};

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PrivacyDataBean> __insertionAdapterOfPrivacyDataBean;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public PrivacyDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPrivacyDataBean = new EntityInsertionAdapter<PrivacyDataBean>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite picks a new rowid. OR ABORT
                // makes an insert with an existing nonzero id fail instead of replacing the row.
                return "INSERT OR ABORT INTO `PrivacyData` (`_id`,`date`,`dateTitle`,`type`,`path`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, PrivacyDataBean value) {
                // The bind indices 1 to 5 follow the column order in the INSERT. The nullable
                // strings are bound as NULL rather than passed through.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.date);
                if (value.dateTitle == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.dateTitle);
                }
                stmt.bindLong(4, value.type);
                if (value.path == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.path);
                }
            }
        };
        // One compiled statement shared by every delete. Each use acquires it and must release it
        // afterwards.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM PrivacyData WHERE _id = ?";
            }
        };
    }

    @Override
    public Flowable<List<PrivacyDataBean>> getAll() {
        // The query is acquired inside the callable, so every re-run gets its own statement, which
        // readBeans releases.
        return observe(() -> readBeans(RoomSQLiteQuery.acquire("SELECT * FROM PrivacyData ORDER BY date DESC", 0)));
    }

    @Override
    public Flowable<List<PrivacyDataBean>> getByType(int type) {
        return observe(() -> {
            // The type is bound on each run, because the acquired statement comes fresh from
            // Room's pool every time.
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM PrivacyData WHERE type = ? ORDER BY date DESC", 1);
            statement.bindLong(1, type);
            return readBeans(statement);
        });
    }

    @Override
    public Flowable<Integer> getCountByType(int type) {
        return observe(() -> {
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PrivacyData WHERE type = ?", 1);
            statement.bindLong(1, type);
            Cursor cursor = DBUtil.query(__db, statement, false, null);
            try {
                // A COUNT query always returns one row. The fallback of 0 covers only an empty
                // cursor.
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                // The statement is released after the cursor closes, which returns it to Room's
                // pool.
                statement.release();
            }
        });
    }

    @Override
    public Completable insert(PrivacyDataBean bean) {
        // fromCallable defers the insert until subscription. No scheduler is set here, so it runs
        // on whatever thread subscribes.
        return Completable.fromCallable(() -> {
            // If insert throws, endTransaction runs without setTransactionSuccessful and the
            // transaction rolls back.
            __db.beginTransaction();
            try {
                __insertionAdapterOfPrivacyDataBean.insert(bean);
                __db.setTransactionSuccessful();
                return null;
            } finally {
                __db.endTransaction();
            }
        });
    }

    @Override
    public Completable delete(int id) {
        return Completable.fromCallable(() -> {
            // The shared statement is acquired and bound outside the transaction. The finally
            // block below releases it on every path.
            final SupportSQLiteStatement stmt = __preparedStmtOfDelete.acquire();
            stmt.bindLong(1, id);
            __db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return null;
            } finally {
                __db.endTransaction();
                __preparedStmtOfDelete.release(stmt);
            }
        });
    }

    /**
     * Emits query's result on subscription and after every change to the table.
     */
    private <T> Flowable<T> observe(Callable<T> query) {
        // Queries, subscription and unsubscription all run on Room's query executor, never on the
        // caller's thread.
        Scheduler scheduler = Schedulers.from(__db.getQueryExecutor());
        Flowable<Object> changes = Flowable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(TABLES) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    // Notifications that arrive after the subscriber has cancelled are dropped.
                    if (!emitter.isCancelled()) {
                        emitter.onNext(tables);
                    }
                }
            };
            __db.getInvalidationTracker().addObserver(observer);
            // Cancelling the subscription removes the observer, so the tracker stops holding it.
            emitter.setDisposable(Disposable.fromAction(() -> __db.getInvalidationTracker().removeObserver(observer)));
            // The first emission runs the query once right away, without waiting for the table to
            // change.
            if (!emitter.isCancelled()) {
                emitter.onNext(TABLES);
            }
        }, BackpressureStrategy.LATEST);
        // Maybe.fromCallable runs query again on every subscription, so each invalidation re-reads
        // the table.
        Maybe<T> result = Maybe.fromCallable(query);
        return changes.subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .concatMapMaybe(changed -> result);
    }

    // Runs statement and maps every row to a bean. It always closes the cursor and releases the
    // statement, even when mapping throws.
    private List<PrivacyDataBean> readBeans(RoomSQLiteQuery statement) {
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Column indices are looked up once, by name. A missing column throws before any row
            // is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int dateTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateTitle");
            final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final List<PrivacyDataBean> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PrivacyDataBean bean = new PrivacyDataBean(
                        cursor.getLong(dateIndex),
                        cursor.isNull(dateTitleIndex) ? null : cursor.getString(dateTitleIndex),
                        cursor.getInt(typeIndex),
                        cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex));
                // The constructor does not take the id, so it is set after the bean is built.
                bean.id = cursor.getInt(idIndex);
                result.add(bean);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
