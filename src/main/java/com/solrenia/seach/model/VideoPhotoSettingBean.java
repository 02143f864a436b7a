/*
 * Adds three read-only settings to SettingBean; with no setters, the values come from however the
 * object is created.
 */
package com.solrenia.seach.model;

import java.util.Set;

/**
 * Album filter settings: the smallest size in KB shown, and the photo and video extensions shown
 * (null or empty shows every type).
 */
public class VideoPhotoSettingBean extends SettingBean {
    /**
     * Kilobytes, unlike the byte sizes in AlbumBean, so a comparison must convert one side.
     */
    private int sizeKb;
    private Set<String> photoType;
    private Set<String> videoType;

    public int getSizeKb() {
        return sizeKb;
    }

    public Set<String> getPhotoType() {
        return photoType;
    }

    public Set<String> getVideoType() {
        return videoType;
    }
}
