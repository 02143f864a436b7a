/*
 * Mutable holder with a no-argument constructor. ScanManager.createScanBean fills every field but
 * recovery from the file, so recovery stays false until setRecovery is called.
 */
package com.solrenia.seach.model;

/**
 * One file found by a scan: its type ("photo", "video" or "document"), where it is, and whether it
 * has been recovered in this session.
 */
public class ScanBean {
    private String fileType;
    private String fileExtension;
    private String filePath;
    /**
     * Bytes, as File.length reports them.
     */
    private long fileSize;
    /**
     * The bare name from FileUtils.getFileName; filePath holds the full path.
     */
    private String fileName;
    /**
     * Last-modified time in milliseconds since the epoch, from FileUtils.getFileLastModified.
     */
    private long fileDate;
    private boolean recovery;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileDate() {
        return fileDate;
    }

    public void setFileDate(long fileDate) {
        this.fileDate = fileDate;
    }

    public boolean isRecovery() {
        return recovery;
    }

    public void setRecovery(boolean recovery) {
        this.recovery = recovery;
    }
}
