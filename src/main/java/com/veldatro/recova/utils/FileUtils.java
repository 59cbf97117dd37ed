/*
 * Small file helpers: reading a name's extension and deleting a whole file tree.
 */
package com.veldatro.recova.utils;

import java.io.File;

public class FileUtils {

    /**
     * 文件后缀（不带点），如 "jpg"；没有后缀时返回 ""
     */
    public static String getSuffis(File file) {
        String name = file.getName();
        int index = name.lastIndexOf('.');
        // Uses the last dot only: "a.tar.gz" gives "gz", ".nomedia" gives "nomedia".
        return index == -1 ? "" : name.substring(index + 1);
    }

    /**
     * 删除文件或目录（连同目录里的全部内容）
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Children go first because a directory can only be deleted once empty; a
                    // failed delete is not reported.
                    deleteFile(f);
                }
            }
        }
        file.delete();
    }
}
