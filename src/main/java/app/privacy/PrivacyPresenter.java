package app.privacy;

import android.content.Context;

import ga.e_2;

import java.util.List;

import privacy.PrivacyDataBean;

public class PrivacyPresenter implements PrivacyContract.PrivacyActions {

    /**
     * Each request overwrites this one handle, so only the most recent request can be reached
     * through it.
     */
    public final PrivacyContract.PrivacyDataSource dataSource;
    public e_2 disposable;
    public PrivacyContract.PrivacyGetView getView;
    public PrivacyContract.PrivacyCountView countView;
    public PrivacyContract.PrivacySaveView saveView;
    public PrivacyContract.PrivacyDeleteView deleteView;
    public PrivacyContract.PrivacyGetAllView getAllView;

    /**
     * getAllView stays null here, so this presenter serves only get, save, delete and count.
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
     * Only getAllData has a view with this constructor; the other views stay null.
     */
    public PrivacyPresenter(
            PrivacyContract.PrivacyGetAllView getAllPrivacyDataView) {
        this.getAllView = getAllPrivacyDataView;
        dataSource = new PrivacyRoomSource();
    }

    /**
     * Only deleteAt has a view with this constructor; the other views stay null.
     */
    public PrivacyPresenter(
            PrivacyContract.PrivacyDeleteView deletePrivacyDataView) {
        this.deleteView = deletePrivacyDataView;
        dataSource = new PrivacyRoomSource();
    }


    @Override
    public void getAllData(Context mContext) {
        disposable = dataSource.loadAllData(mContext)
                .O6(ra.b_2.e())
                .H4(da.b_2.e())
                .K6(this::onGetAllSuccess, this::onGetAllError);
    }

    @Override
    public void getCount(Context mContext, int type) {
        disposable = dataSource.countByType(mContext, type)
                .O6(ra.b_2.e())
                .H4(da.b_2.e())
                .K6(this::onCountSuccess, this::onCountError);
    }

    /**
     * On success the view receives the same bean the caller passed, not one read back from
     * storage.
     */
    @Override
    public void saveData(Context mContext, PrivacyDataBean pdb) {
        disposable = dataSource.saveData(mContext, pdb)
                .Z0(ra.b_2.e())
                .v0(da.b_2.e())
                .X0(() -> onSaveSuccess(pdb), this::onSaveError);
    }

    /**
     * On success the view receives the id that was requested.
     */
    @Override
    public void deleteAt(Context mContext, int id) {
        disposable = dataSource.deleteDataAt(mContext, id)
                .Z0(ra.b_2.e())
                .v0(da.b_2.e())
                .X0(() -> onDeleteSuccess(id), this::onDeleteError);
    }

    @Override
    public void getDataByType(Context mContext, int type) {
        disposable = dataSource.loadDataByType(mContext, type)
                .O6(ra.b_2.e())
                .H4(da.b_2.e())
                .K6(this::onGetSuccess, this::onGetError);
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
     * Unboxing to int for the view means a null count would throw here.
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
