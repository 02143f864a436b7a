/*
 * Message codes and Bundle keys shared by both ends of the worker protocol. Request codes are 100
 * to 102, and each reply code is its request code plus 100. The constants need to be the same in
 * the sending and receiving processes, because each side matches incoming messages against them.
 */
package com.tellalor.restore.handler;

public class WorkMessage {
    /**
     * 请求剩余可打开的文件数量信息
     */
    public static final int MSG_QUERY_LIMIT = 100;
    /**
     * 打开文件<br>
     */
    public static final int MSG_OPEN_FILES = 101;
    /**
     * 复制文件的内容
     */
    public static final int MSG_COPY_FILE = 102;

    /**
     * 回复文件使用数量的信息(Arg1为打开文件的进程Pid).
     */
    public static final int MSG_QUERY_LIMIT_REPLY = 200;
    /**
     * 回复打开文件的消息(Arg1为打开文件的进程Pid, Bundle中为打开的文件信息列表).
     */
    public static final int MSG_OPEN_FILES_REPLY = 201;
    /**
     * 回复将副本文件的信息
     */
    public static final int MSG_COPY_FILE_REPLY = 202;

    /**
     * MSG_OPEN_FILES的Bundle内容码值
     */
    public static final String KEY_OPEN_FILES = "key_open_files";
    /**
     * MSG_OPEN_FILES_REPLY的Bundle内容码值(成功)
     */
    public static final String KEY_REPLY_OPEN_FILES = "key_reply_open_files";
    /**
     * MSG_OPEN_FILES_REPLY的Bundle内容码值(失败)
     */
    public static final String KEY_REPLY_FAIL_FILES = "key_reply_fail_files";
    /**
     * MSG_COPY_FILE_REPLY的Bundle内容码值
     * ProtectFileInfo(文件信息)
     */
    public static final String KEY_REPLY_COPY_FILE = "key_reply_copy_protect_file";
    /**
     * Read from an MSG_COPY_FILE request. KEY_COPY_DELETE_TIME and KEY_COPY_IS_DELETE are also
     * echoed in MSG_COPY_FILE_REPLY.
     */
    public static final String KEY_COPY_FOLDER_PATH = "key_copy_folder_path";
    public static final String KEY_COPY_FILE_SIZE = "key_copy_file_size";
    public static final String KEY_COPY_DELETE_TIME = "key_copy_delete_time";
    public static final String KEY_COPY_IS_DELETE = "key_copy_is_delete";
    /**
     * Holds the worker process's own pid in MSG_OPEN_FILES_REPLY.
     */
    public static final String KEY_WORK_PID = "key_work_pid";
    public static final String KEY_COPY_FILE_NAME = "key_copy_file_name";
    /**
     * MSG_QUERY_LIMIT_REPLY的Bundle内容码值
     * long(限制能够打开的数量)
     */
    public static final String KEY_PROCESS_RES_LIMIT_COUNT = "key_process_res_limit_count";
}
