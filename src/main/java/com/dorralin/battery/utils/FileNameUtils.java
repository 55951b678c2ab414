package com.dorralin.battery.utils;

public class FileNameUtils {
    /**
     * The file name of a URL or path: the text after its last '/'.
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
