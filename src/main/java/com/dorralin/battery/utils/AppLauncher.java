package com.dorralin.battery.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

/**
 * Starts or stops an installed app by package name.
 */
public class AppLauncher {

    /**
     * Starts the package's launcher activity; does nothing when it has none.
     */
    public static void launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtils.d("AppLauncher", "no launch intent for " + packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void stopApp(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
    }
}
