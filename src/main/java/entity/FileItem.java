/*
 * Room stores each FileItem as one row of the FileItem table, one column per stored field, and
 * FileDao_Impl fills it back through the setters. Being Serializable lets a record travel in an
 * Intent or Bundle.
 */
package entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One recycle-bin record: a protected copy of a file and where it came from. fileType is 0 for an
 * image, 1 for a video and 2 for any other file. recovered marks a record of a file that was
 * recovered from a scan rather than caught when deleted. selected is list state only, not stored.
 */
@Entity(tableName = "FileItem")
public class FileItem implements Serializable {
    /**
     * Fixed, so the serialized form keeps the same version while the fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 0 means not yet stored; the insert turns 0 into a new key and returns it, but does not write
     * it back into this object.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String fileName;
    private long fileSize;
    /**
     * The sort key for the recycle bin's pages, newest first, with id breaking ties.
     */
    private long deleteTime;
    /**
     * Stored as a plain integer, with no check on its range.
     */
    private int fileType;
    private String mimeType;
    private String protectPath;
    private String originalPath;
    private boolean recovered;
    /**
     * Not a column, so readPage never sets it and every loaded record starts unselected.
     */
    @Ignore
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getProtectPath() {
        return protectPath;
    }

    public void setProtectPath(String protectPath) {
        this.protectPath = protectPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean isRecovered() {
        return recovered;
    }

    public void setRecovered(boolean recovered) {
        this.recovered = recovered;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
