package com.solrenia.seach.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrivacyFileMover {

    /**
     * Copies into files/Privacy in the app's private storage under the same name, so an existing
     * file of that name there is overwritten; the source is deleted only after the copy finishes.
     * Returns null when the copy failed.
     */
    public static String moveToPrivacy(Context context, File sourceFile) {
        //将sourceFile移动到Privacy目录，返回移动之后的路径
        File destFile = null;
        try {
            // 先检查目标目录是否存在
            File privacyDir = new File(context.getFilesDir(), "Privacy");

            if (!privacyDir.exists()) {
                privacyDir.mkdirs();
            }

            destFile = new File(privacyDir, sourceFile.getName());

            // 执行文件复制
            copyFile(sourceFile, destFile);

            // 删除原始文件
            sourceFile.delete();
            return destFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void copyFile(File source, File dest) throws IOException {
        // 使用try-with-resources确保资源自动关闭
        try (InputStream in = new java.io.FileInputStream(source);
             OutputStream out = new java.io.FileOutputStream(dest)) {
            byte[] buffer = new byte[1024];
            int length;
            // Reads 1024 bytes at a time until read returns -1 at end of file.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            // 在try-with-resources中，这里不需要手动关闭流
        }
    }
}
