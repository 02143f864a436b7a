/*
 * Describes one row of a multi-type list adapter, either a date header or a file entry, with its
 * path, timestamp, grid span size, id, and select and visibility states. getItemType folds every
 * stored type into one of the two view types, and equals and hashCode compare all eight fields.
 */
package com.solrenia.seach.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

public class PrivacyBean implements MultiItemEntity {
    public static final int DATE_VIEW = 10;
    public static final int FILE_VIEW = 20;
    private long date;
    private String dateTime;
    private String path;
    private int itemType;
    private int spanSize;
    private int id;
    private int select, visibility;

    /**
     * Leaves every field at zero or null, which getItemType reports as FILE_VIEW.
     */
    public PrivacyBean() {
    }

    public PrivacyBean(long date, String dateTime, String path, int itemType, int spanSize, int id, int select, int visibility) {
        this.date = date;
        this.dateTime = dateTime;
        this.path = path;
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.id = id;
        this.select = select;
        this.visibility = visibility;
    }

    public long getDate() {
        return date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getPath() {
        return path;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public int getId() {
        return id;
    }

    public int getSelect() {
        return select;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    @Override
    public int getItemType() {
        // Any itemType other than DATE_VIEW, such as 0 or 30, reports FILE_VIEW (20), so beans
        // with no type set render as file rows.
        if (itemType == DATE_VIEW) {
            return DATE_VIEW;
        }
        return FILE_VIEW;
    }

    @Override
    public String toString() {
        return "PrivacyBean{" +
                "date=" + date +
                ", dateTime='" + dateTime + '\'' +
                ", path='" + path + '\'' +
                ", itemType=" + itemType +
                ", spanSize=" + spanSize +
                ", id=" + id +
                ", select=" + select +
                ", visibility=" + visibility +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PrivacyBean that = (PrivacyBean) o;
        // Compares the raw itemType, so beans with itemType 0 and 20 display alike yet are
        // unequal. select and visibility also count, so toggling a selection makes a bean differ
        // from its earlier copy.
        return date == that.date && itemType == that.itemType && spanSize == that.spanSize && id == that.id && select == that.select && visibility == that.visibility && Objects.equals(dateTime, that.dateTime) && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals; changing any of them, selection included, while
        // the bean is in a HashSet or is a HashMap key leaves it filed under the wrong hash.
        return Objects.hash(date, dateTime, path, itemType, spanSize, id, select, visibility);
    }
}
