/*
 * Runs Google's User Messaging Platform consent flow for an Activity and turns the outcome into
 * ConsentCallback calls. requestConsent first refreshes consent information. On success it loads
 * and shows the consent form only when UMP says one is required, and handleConsentStatus then maps
 * the result to error, granted or denied. On failure, onConsentFormError reports only the error.
 * Granted versus denied is decided by canRequestAds after the form step, not by which button the
 * user pressed.
 */
package com.solrenia.seach.util;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * 同意弹窗管理类
 */
public class ConsentHelper {

    /**
     * error receives the FormError message text; granted and denied follow canRequestAds.
     */
    public interface ConsentCallback {
        void onConsentGranted();
        void onConsentDenied();
        void error(String error);
    }

    public static void requestConsent(Activity activity,ConsentCallback consentCallback) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        // Both callbacks run asynchronously after this call returns; consentInformation is
        // captured so that the form's completion can read canRequestAds.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                //成功回调
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity,
                        formError -> handleConsentStatus(consentCallback,consentInformation,formError)),
                //失败回调
                formError -> onConsentFormError(consentCallback,formError));
    }


    /**
     * 显示用于收集同意的表单,不显示可以投放广告
     */
    public static void showConsentFormIfRequired(Activity activity, ConsentCallback callback,ConsentInformation consentInformation) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity, formError -> {
                    // Unlike handleConsentStatus, a form error does not end the callbacks here:
                    // error is called, and granted or denied still follows.
                    if (formError != null) callback.error(formError.getMessage());
                    if (consentInformation.canRequestAds()){
                        callback.onConsentGranted();
                    } else {
                        // 用户不同意
                        callback.onConsentDenied();
                    }
                }
        );
    }

    /**
     * 处理电子表单错误
     */
    public static void onConsentFormError(ConsentCallback callback, FormError formError){
        callback.error(formError.getMessage());
    }


    public static void handleConsentStatus(ConsentCallback callback,
                                            ConsentInformation consentInformation,
                                            FormError formError) {
        // Exactly one call follows: the error if there is one, else granted or denied, decided by
        // canRequestAds.
        if (formError != null) callback.error(formError.getMessage());
        else if (consentInformation.canRequestAds()){
            callback.onConsentGranted();
        } else {
            callback.onConsentDenied();
        }
    }
}
