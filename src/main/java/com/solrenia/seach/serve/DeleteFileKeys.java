/*
 * Holds the action string that identifies a file-deletion request.
 */
package com.solrenia.seach.serve;

public class DeleteFileKeys {
    public static final String DELETE_FILE_ACTION = "delete_file";
}
