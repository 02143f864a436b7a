/*
 * Implements the data source by forwarding each call to the DAO of the PrivacyDataRoom instance
 * obtained from the given Context. It returns the DAO's Flowable or Completable unchanged, so
 * threading is left to the caller, such as the presenter choosing its schedulers. The instance is
 * looked up on every call rather than stored in a field.
 */
package app.privacy;

import android.content.Context;

import com.solrenia.seach.room.privacy.PrivacyDataRoom;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import privacy.PrivacyDataBean;

public class PrivacyRoomSource implements PrivacyContract.PrivacyDataSource {

    @Override
    public Flowable<List<PrivacyDataBean>> loadAllData(Context mContext) {
        return PrivacyDataRoom.getInstance(mContext).privacyDataDao().getAll();
    }

    @Override
    public Flowable<Integer> countByType(Context mContext, int type) {
        return PrivacyDataRoom.getInstance(mContext).privacyDataDao().getCountByType(type);
    }

    @Override
    public Completable saveData(Context mContext, PrivacyDataBean pdb) {
        return PrivacyDataRoom.getInstance(mContext).privacyDataDao().insert(pdb);
    }

    @Override
    public Completable deleteDataAt(Context mContext, int id) {
        return PrivacyDataRoom.getInstance(mContext).privacyDataDao().delete(id);
    }

    @Override
    public Flowable<List<PrivacyDataBean>> loadDataByType(Context mContext, int type) {
        return PrivacyDataRoom.getInstance(mContext).privacyDataDao().getByType(type);
    }
}
