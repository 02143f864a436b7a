/*
 * Mutable value object carrying an ad's id, key and type, with plain getters and setters and no
 * validation.
 */
package com.solrenia.seach.model.ads.bean;

public class AdsBean {
    private String adId;
    private String adKey;
    private int adType;

    public AdsBean(String adId, String adKey, int adType) {
        this.adId = adId;
        this.adKey = adKey;
        this.adType = adType;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public String toString() {
        // Labels the output AdData and prints adKey under the name adName, with adType quoted like
        // a string, so log searches must use those labels.
        return "AdData{" +
                "adId='" + adId + '\'' +
                ", adName='" + adKey + '\'' +
                ", adType='" + adType + '\'' +
                '}';
    }
}
