/*
 * Fetches three remote settings through RemoteApi and stores the results in the shared
 * ControllerModel, and for the ads list also in PrefsHelper. Each fetch is asynchronous, and its
 * result is handled in a StringCallback. Errors are either ignored or logged, and a failed or
 * unusable response keeps earlier values, except that a rate request error installs a locally
 * derived rate. fetchRemoteRate sends at most one request per hour, based on a timestamp kept by
 * EventTracker.
 */
package com.solrenia.seach.util;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrenia.seach.model.AdsListBean;
import com.solrenia.seach.model.AdsShieldCountry;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.RateBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.concurrent.TimeUnit;

import api.RemoteApi;
import okhttp3.Call;
import prefs.PrefsHelper;
import tracker.EventTracker;

public class RemoteConfigUtils {

    /**
     * 构造一个工具对象
     */
    private static RemoteConfigUtils instance;

    public RemoteConfigUtils() {
    }

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * racing threads from both creating one. The constructor is public, so other instances can
     * still be made directly.
     */
    public static RemoteConfigUtils getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigUtils.class) {
                if (instance == null) {
                    instance = new RemoteConfigUtils();
                }
            }
        }
        return instance;
    }


    public final String TAG = "RemoteUtils";

    /**
     * Request errors are ignored, and any exception while handling the response is swallowed.
     */
    public void fetchAdsList() {
        StringCallback simpleCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // The body is first parsed as a plain Object, so malformed JSON returns before any
                // field is applied.
                try {
                    //检查返回的json
                    if (!isValidJson(response)) {
                        return;
                    }
                    Gson gson = new Gson();
                    AdsListBean adsListBean = gson.fromJson(response, AdsListBean.class);
                    List<AdsListBean.Data> data = adsListBean.getData();
                    // Only the first entry's fields are applied, and only those that are non-empty
                    // overwrite ControllerModel; the whole list is saved under the AdsListBean
                    // key.
                    if (data != null && data.size() > 0) {
                        //提取googleUrl
                        String googleUrl = data.get(0).getGoogleUrl();
                        String iconUrl = data.get(0).getIconUrl();
                        String apkName = data.get(0).getApkName();
                        if (!TextUtils.isEmpty(googleUrl)) {
                            ControllerModel.getInstance().derivativeUrl = googleUrl;
                        }
                        if (!TextUtils.isEmpty(iconUrl)) {
                            ControllerModel.getInstance().setIconUrl(iconUrl);
                        }
                        if (!TextUtils.isEmpty(apkName)) {
                            ControllerModel.getInstance().setApkName(apkName);
                        }
                        PrefsHelper.put("AdsListBean", data);
                    }
                } catch (Exception e) {
                }
            }
        };
        RemoteApi.requestAdsList(this.getClass().getSimpleName(), simpleCallback);
    }


    /**
     * The timestamp is marked before the request is sent, so a failed request also blocks another
     * attempt for an hour.
     */
    public void fetchRemoteRate(String currencyCode) {
        if (EventTracker.isWithinInterval(TimeUnit.HOURS, 1, "loadRemoteRate")) {
            return;
        }
        EventTracker.markTime("loadRemoteRate");

        RemoteApi.requestRate(currencyCode, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a request error, the local CurrencyRates value for ControllerModel's current
                // currency code is stored under the requested code.
                ControllerModel.getInstance().setCurrentRate(currencyCode, CurrencyRates.getRate(ControllerModel.getInstance().getCurrencyCode()));
                LogUtils.eTag(TAG, "获取汇率失败，onError: " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                if (response == null || response.isEmpty()) {
                    LogUtils.eTag(TAG, "获取汇率为空");
                    return;
                }
                // The body is Base64 text that decodes to JSON. The bytes are turned back into a
                // string with the platform default charset. A body that is not both leaves the
                // current rate unchanged, as an empty one does.
                try {
                    // A body that is not valid Base64 makes decode throw IllegalArgumentException,
                    // and bad JSON makes Gson throw JsonSyntaxException; both are only logged.
                    byte[] decode = Base64.decode(response.getBytes(), Base64.DEFAULT);
                    String realResponse = new String(decode);

                    LogUtils.wTag(TAG, "remote rate: " + realResponse);
                    RateBean rateBean = GsonUtils.fromJson(realResponse, RateBean.class);
                    // Only the first data entry is used, and it is stored under its own currency
                    // field rather than under the requested code.
                    if (rateBean != null && rateBean.getData() != null && rateBean.getData().size() > 0) {
                        double valueNum = rateBean.getData().get(0).getValueNum();
                        ControllerModel.getInstance().setCurrentRate(rateBean.getData().get(0).getCurrency(), valueNum);
                        System.out.println(" ControllerModel.getInstance()." + " = " + ControllerModel.getInstance().getCurrentRate(rateBean.getData().get(0).getCurrency()));
                    }
                } catch (IllegalArgumentException | JsonSyntaxException e) {
                    LogUtils.eTag(TAG, "汇率无法解析: " + e.getMessage());
                }
            }
        });
    }

    //判断json是否正确
    private boolean isValidJson(String json) {
        // Only a JsonSyntaxException makes this return false.
        Gson gson = new Gson();
        try {
            gson.fromJson(json, Object.class);
            return true;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    /**
     * 获取返回的屏蔽国家数据
     */
    public void fetchShieldCountries() {
        // Errors and parse exceptions are ignored, and fixed identifiers are passed to RemoteApi.
        StringCallback simpleCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    LogUtils.wTag(TAG, "广告屏蔽国家: " + response);
                    Gson gson = new Gson();
                    AdsShieldCountry data = gson.fromJson(response, AdsShieldCountry.class);
                    // A null parse result is logged at level W. Parse exceptions are swallowed and
                    // leave the current shield data in place.
                    if (data != null) {
                        ControllerModel.getInstance().setAdsShieldBean(data.getData());
                    } else {
                        LogUtils.log(LogUtils.W, TAG, "广告屏蔽国家无返回数据");
                    }
                } catch (Exception e) {
                    return;
                }
            }
        };
        RemoteApi.requestShieldCountries("com.example.recover.master", "G_GooglePlay_recovery", simpleCallback);
    }
}
