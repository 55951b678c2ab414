package com.dorralin.battery.io.file;

import java.io.File;

public class FileSizeUtils {
    /**
     * The size in bytes of the file, or -1 when it is missing.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.isFile()) {
            return -1;
        }
        return file.length();
    }
}
