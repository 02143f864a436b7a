/*
 * Defines how a screen, a presenter and a data source for privacy records talk to each other. A
 * caller invokes a PrivacyActions method, the implementation asks a PrivacyDataSource for a
 * stream, and the result or failure comes back through the matching view interface. Each of the
 * five view interfaces pairs one success callback with one error callback that takes a Throwable.
 */
package app.privacy;

import android.content.Context;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import privacy.PrivacyDataBean;

public interface PrivacyContract {

    /**
     * Reads return Flowable and writes return Completable. Every call takes the caller's Context
     * rather than holding one.
     */
    interface PrivacyDataSource {
        Flowable<List<PrivacyDataBean>> loadAllData(Context context);

        Flowable<List<PrivacyDataBean>> loadDataByType(Context context, int type);

        /**
         * Emits the number of stored records whose type equals the given value.
         */
        Flowable<Integer> countByType(Context context, int type);

        Completable saveData(Context context, PrivacyDataBean pdb);

        /**
         * Removes the record identified by id; the Completable signals only completion or error.
         */
        Completable deleteDataAt(Context context, int id);
    }

    interface PrivacyActions {
        void getAllData(Context mContext);

        void getCount(Context mContext, int type);

        void save(Context mContext, PrivacyDataBean pdb);

        void deleteAt(Context mContext, int id);

        void getDataByType(Context mContext, int type);

        /**
         * Ends the requests still running so that no callback reaches a view after this call.
         */
        void dispose();
    }

    interface PrivacyCountView {
        void onCountSuccess(int count);
        void onCountError(Throwable e);
    }
    interface PrivacyGetView {
        void onGetSuccess(List<PrivacyDataBean> list);
        void onGetError(Throwable e);
    }

    interface PrivacyGetAllView {
        void onGetAllSuccess(List<PrivacyDataBean> list);
        void onGetAllError(Throwable e);
    }

    interface PrivacySaveView {
        void onSaveSuccess(PrivacyDataBean pdb);
        void onSaveError(Throwable e);
    }

    interface PrivacyDeleteView {
        /**
         * Receives the id that was requested for deletion, not the removed record.
         */
        void onDeleteSuccess(int id);
        void onDeleteError(Throwable e);
    }
}
