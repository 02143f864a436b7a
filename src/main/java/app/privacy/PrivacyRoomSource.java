package app.privacy;

import android.content.Context;

import com.solrenia.seach.room.privacy.PrivacyDataRoom;

import fa.c_2;
import fa.o_2;

import java.util.List;

import privacy.PrivacyDataBean;

/**
 * Every method opens PrivacyDataRoom through the Context passed to that call. This class keeps no
 * database or Context between calls.
 */
public class PrivacyRoomSource implements PrivacyContract.PrivacyDataSource {

    @Override
    public o_2<List<PrivacyDataBean>> loadAllData(Context mContext) {
        return PrivacyDataRoom.getInstance(mContext).privacyDataDao().getAll();
    }

    @Override
    public o_2<Integer> countByType(Context mContext, int type) {
        return PrivacyDataRoom.getInstance(mContext).privacyDataDao().getCountByType(type);
    }

    @Override
    public c_2 saveData(Context mContext, PrivacyDataBean pdb) {
        return PrivacyDataRoom.getInstance(mContext).privacyDataDao().insert(pdb);
    }

    /**
     * The id passed in goes straight to the dao, and this class does no check on it.
     */
    @Override
    public c_2 deleteDataAt(Context mContext, int id) {
        return PrivacyDataRoom.getInstance(mContext).privacyDataDao().delete(id);
    }

    @Override
    public o_2<List<PrivacyDataBean>> loadDataByType(Context mContext, int type) {
        return PrivacyDataRoom.getInstance(mContext).privacyDataDao().getByType(type);
    }
}
