/*
 * Groups ad units by format into four lists, each initialised empty so a format missing from the
 * stored table reads as an empty list rather than null. The four format classes extend Unit and
 * add nothing, giving each list its own element type.
 */
package com.solrenia.seach.model.ads.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad unit table stored under "ad_data": per format a list of {id, name, style}, where name
 * holds the placement key and style the ad type. A format the table leaves out is an empty list.
 */
public class AdsBaseBean {
    private List<Ad_native> ad_native = new ArrayList<>();
    private List<Ad_open> ad_open = new ArrayList<>();
    private List<Ad_insert> ad_insert = new ArrayList<>();
    private List<Ad_rewarded> ad_rewarded = new ArrayList<>();

    public List<Ad_native> getAd_native() {
        return ad_native;
    }

    public List<Ad_open> getAd_open() {
        return ad_open;
    }

    public List<Ad_insert> getAd_insert() {
        return ad_insert;
    }

    public List<Ad_rewarded> getAd_rewarded() {
        return ad_rewarded;
    }

    /**
     * Shared shape of every unit: id, name and style, with getters only.
     */
    public static class Unit {
        private String id;
        private String name;
        private int style;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStyle() {
            return style;
        }
    }

    public static class Ad_native extends Unit {
    }

    public static class Ad_open extends Unit {
    }

    public static class Ad_insert extends Unit {
    }

    public static class Ad_rewarded extends Unit {
    }
}
