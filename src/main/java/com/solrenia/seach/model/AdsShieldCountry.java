/*
 * Read-only holder of the server's country lists; each Data entry carries both lists as single
 * strings, and data stays null when nothing sets it.
 */
package com.solrenia.seach.model;

import java.util.List;

/**
 * The server's country lists: {data:[{shieldCountry, noAdsCountry}]}, ISO country codes.
 */
public class AdsShieldCountry {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String shieldCountry;
        private String noAdsCountry;

        public String getShieldCountry() {
            return shieldCountry;
        }

        public String getNoAdsCountry() {
            return noAdsCountry;
        }
    }
}
