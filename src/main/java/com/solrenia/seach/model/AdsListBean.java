/*
 * Has only getters and no setters or constructors, so its fields are set by whatever reads the
 * server response into it; data stays null when nothing sets it.
 */
package com.solrenia.seach.model;

import java.util.List;

/**
 * The server's list of promoted apps: {data:[{googleUrl, iconUrl, apkName}]}.
 */
public class AdsListBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String googleUrl;
        private String iconUrl;
        private String apkName;

        public String getGoogleUrl() {
            return googleUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getApkName() {
            return apkName;
        }
    }
}
