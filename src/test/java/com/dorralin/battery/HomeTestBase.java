/*
 * Shared fixture for home page tests. Before each test it installs three launchable apps with
 * daily foreground times, posts an unplugged battery broadcast at 50 %, starts MainActivity, and
 * finds its HomeFragment. It keeps the controller, activity, fragment and root view for
 * subclasses. The static helpers change apps, battery or main-looper time, and can be called again
 * mid-test to make the page reload.
 */
package com.dorralin.battery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.time.Duration;

/** Home page started from MainActivity at 50 % on battery, with three apps used 60, 30 and 10 minutes today. */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class HomeTestBase {
    /**
     * Kept so subclasses can drive the lifecycle, for example pause and resume.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    HomeFragment home;
    /**
     * Root view of the home fragment; findViewById on it reaches every card.
     */
    View page;

    @Before
    public void startHome() throws Exception {
        addApp("com.example.maps", "Maps", 60);
        addApp("com.example.chat", "Chat", 30);
        addApp("com.example.notes", "Notes", 10);
        // The broadcast is sent before the activity starts, so its sticky values are what the page
        // reads first.
        battery(50, 0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The fragment is found by type because MainActivity holds several fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        page = home.getView();
        // Lets posted work finish so the cards show data before a test reads them.
        idle();
    }

    /** Installs an app with a launcher activity and adds its foreground time of today. */
    static void addApp(String pkg, String label, long minutes) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Installing the package lets its label resolve for the usage rows.
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter gives the package a launch intent, which clicking a usage row
        // needs.
        pm.addIntentFilterForActivity(main, filter);
        ShadowUsageStatsManager usm = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        // One daily record per app spans time 0 to Long.MAX_VALUE / 2, so a query for today
        // overlaps it; minutes are stored as milliseconds, 60 becoming 3600000.
        usm.addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder().setPackageName(pkg)
                .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).setTotalTimeInForeground(minutes * 60000).build());
    }

    /** Sticky battery broadcast: 4200 mV, 32.5 °C. */
    static void battery(int level, int plugged) {
        // With scale 100, level reads directly as a percent.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 325));
        // Idles so receivers and reloads run before the caller asserts.
        idle();
    }

    static void idle() {
        // Runs main-looper tasks that are due within the next 100 ms, which also covers short
        // posted delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
