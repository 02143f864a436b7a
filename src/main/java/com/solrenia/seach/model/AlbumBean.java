/*
 * Immutable leaf node for the node adapter, holding one file's type, path, date, extension and
 * byte size and converting the size for display. getChildNode returns null, so the node has no
 * children.
 */
package com.solrenia.seach.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * One media file of an album page. The byte size is shown as a number in "KB" below one
 * megabyte and in "MB" from there on.
 */
public class AlbumBean extends BaseNode {
    /**
     * 1024 * 1024 is computed in int as 1048576 and then widened to long.
     */
    private static final long MB = 1024 * 1024;

    private final int fileType;
    private final String path;
    private final long date;
    private final String extension;
    private final long bytes;

    public AlbumBean(int fileType, String path, long date, String extension, long size) {
        this.fileType = fileType;
        this.path = path;
        this.date = date;
        this.extension = extension;
        this.bytes = size;
    }

    public int getFileType() {
        return fileType;
    }

    public String getPath() {
        return path;
    }

    public long getDate() {
        return date;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * The size in the unit getUnit names.
     */
    public float getSize() {
        // Example: 512000 bytes is under MB and gives 500.0 in KB; 3145728 bytes gives 3.0 in MB;
        // exactly 1048576 gives 1.0 in MB.
        return bytes < MB ? bytes / 1024f : bytes / (float) MB;
    }

    public String getUnit() {
        return bytes < MB ? "KB" : "MB";
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
