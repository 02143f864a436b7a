/*
 * Runs each privacy-record request against a PrivacyRoomSource, subscribing on the IO scheduler
 * and delivering on the Android main thread. It then forwards the value or error to whichever view
 * field matches the request. Each constructor fills only some view fields and leaves the rest
 * null, so a caller should invoke only the actions whose view it supplied. All subscriptions
 * collect in one CompositeDisposable until dispose().
 */
package app.privacy;

import android.content.Context;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import privacy.PrivacyDataBean;

public class PrivacyPresenter implements PrivacyContract.PrivacyActions {

    public final PrivacyContract.PrivacyDataSource dataSource;
    /**
     * Every request's subscription, disposed together by dispose() when the screen goes.
     */
    public final CompositeDisposable disposable = new CompositeDisposable();
    public PrivacyContract.PrivacyGetView getView;
    public PrivacyContract.PrivacyCountView countView;
    public PrivacyContract.PrivacySaveView saveView;
    public PrivacyContract.PrivacyDeleteView deleteView;
    public PrivacyContract.PrivacyGetAllView getAllView;

    /**
     * Serves getDataByType, save, deleteAt and getCount; getAllView stays null, so getAllData has
     * no view to report to.
     */
    public PrivacyPresenter(
            PrivacyContract.PrivacyGetView getView,
            PrivacyContract.PrivacySaveView saveView,
            PrivacyContract.PrivacyDeleteView deleteView,
            PrivacyContract.PrivacyCountView countView) {
        this.getView = getView;
        this.saveView = saveView;
        this.deleteView = deleteView;
        this.countView = countView;
        dataSource = new PrivacyRoomSource();
    }

    /**
     * Only getAllData has a view here; the other four view fields stay null.
     */
    public PrivacyPresenter(
            PrivacyContract.PrivacyGetAllView getAllPrivacyDataView) {
        this.getAllView = getAllPrivacyDataView;
        dataSource = new PrivacyRoomSource();
    }

    /**
     * Only deleteAt has a view here; the other view fields stay null.
     */
    public PrivacyPresenter(
            PrivacyContract.PrivacyDeleteView deletePrivacyDataView) {
        this.deleteView = deletePrivacyDataView;
        dataSource = new PrivacyRoomSource();
    }


    @Override
    public void getAllData(Context mContext) {
        // The subscription stays in the composite, so every list the Flowable emits is forwarded
        // to the view, not just the first.
        disposable.add(dataSource.loadAllData(mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGetAllSuccess, this::onGetAllError));
    }

    @Override
    public void getCount(Context mContext, int type) {
        disposable.add(dataSource.countByType(mContext, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountSuccess, this::onCountError));
    }

    @Override
    public void save(Context mContext, PrivacyDataBean pdb) {
        disposable.add(dataSource.saveData(mContext, pdb)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onSaveSuccess(pdb), this::onSaveError));
    }

    @Override
    public void deleteAt(Context mContext, int id) {
        disposable.add(dataSource.deleteDataAt(mContext, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onDeleteSuccess(id), this::onDeleteError));
    }

    @Override
    public void getDataByType(Context mContext, int type) {
        disposable.add(dataSource.loadDataByType(mContext, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGetSuccess, this::onGetError));
    }

    @Override
    public void dispose() {
        // clear() disposes every current subscription but leaves the container usable, so later
        // requests on this presenter still work; dispose() on the composite would make later add()
        // calls dispose immediately.
        disposable.clear();
    }

    private void onSaveSuccess(PrivacyDataBean pdb) {
        saveView.onSaveSuccess(pdb);
    }

    private void onSaveError(Throwable throwable) {
        saveView.onSaveError(throwable);
    }

    private void onGetSuccess(List<PrivacyDataBean> data) {
        getView.onGetSuccess(data);
    }

    private void onGetError(Throwable err) {
        getView.onGetError(err);
    }

    /**
     * The Integer from the Flowable is auto-unboxed into the view's int parameter.
     */
    private void onCountSuccess(Integer count) {
        countView.onCountSuccess(count);
    }

    private void onCountError(Throwable err) {
        countView.onCountError(err);
    }

    private void onGetAllSuccess(List<PrivacyDataBean> data) {
        getAllView.onGetAllSuccess(data);
    }

    private void onGetAllError(Throwable err) {
        getAllView.onGetAllError(err);
    }

    private void onDeleteSuccess(int id) {
        deleteView.onDeleteSuccess(id);
    }

    private void onDeleteError(Throwable err) {
        deleteView.onDeleteError(err);
    }

}
