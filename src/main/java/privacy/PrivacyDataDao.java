/*
 * Declares the vault table's queries, each list sorted newest date first. It also declares a
 * per-type count, an insert, and a delete by _id.
 */
package privacy;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

/**
 * The vault's records. The Flowables emit the current result on subscription and again after
 * every change to the table; the Completables run when subscribed.
 */
@Dao
public interface PrivacyDataDao {
    @Query("SELECT * FROM PrivacyData ORDER BY date DESC")
    Flowable<List<PrivacyDataBean>> getAll();

    @Query("SELECT * FROM PrivacyData WHERE type = :type ORDER BY date DESC")
    Flowable<List<PrivacyDataBean>> getByType(int type);

    /**
     * COUNT always yields one row, so the Flowable emits 0 for a type that has no records.
     */
    @Query("SELECT COUNT(*) FROM PrivacyData WHERE type = :type")
    Flowable<Integer> getCountByType(int type);

    @Insert
    Completable insert(PrivacyDataBean bean);

    /**
     * Deleting an id that is not in the table changes nothing and still completes.
     */
    @Query("DELETE FROM PrivacyData WHERE _id = :id")
    Completable delete(int id);
}
