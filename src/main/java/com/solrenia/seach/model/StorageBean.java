/*
 * Setter-filled holder for one volume. The mount state is kept as a string rather than a boolean,
 * and sizes are stored as given, with no conversion.
 */
package com.solrenia.seach.model;

/**
 * One storage volume: its path, mount state, sizes and whether it can be removed.
 */
public class StorageBean {
    private String path;
    private String mounted;
    private boolean removable;
    private long totalSize;
    private long availableSize;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMounted(String mounted) {
        this.mounted = mounted;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setAvailableSize(long availableSize) {
        this.availableSize = availableSize;
    }
}
