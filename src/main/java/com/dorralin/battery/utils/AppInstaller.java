/*
 * Hands an apk file to the system installer by sending a view intent with the file's URI and the
 * apk MIME type.
 */
package com.dorralin.battery.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AppInstaller {
    /**
     * Hands the apk at path to the system installer.
     */
    public static void install(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // The caller's context may not be an activity, so the flag is set to let startActivity run
        // outside an activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
