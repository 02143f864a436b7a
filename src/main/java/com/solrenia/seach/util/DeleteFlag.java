/*
 * Keeps one process-wide boolean in an eagerly created shared instance; callers read and write it
 * through the accessors, and it starts false.
 */
package com.solrenia.seach.util;

public class DeleteFlag {

    public static final DeleteFlag instance = new DeleteFlag();

    public static DeleteFlag getInstance() {
        return instance;
    }

    public boolean deleteFlag;

    public boolean getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
