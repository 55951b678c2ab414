/*
 * Drives the whole app inside Robolectric and records what each screen shows. run starts a
 * NewsServer, points the app's feed URL at it through HttpApi's shared preferences, sends a sticky
 * battery broadcast and seeds settings, usage stats, packages and database rows with phone, all
 * before the first activity is built. Each activity then goes to show, which advances the main
 * looper, draws the decor view into a PNG under the screens folder and prints visible text through
 * printText, a depth-first walk of the view tree.
 */
package com.dorralin.battery.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralin.battery.AddModeActivity;
import com.dorralin.battery.ConsumptionRankActivity;
import com.dorralin.battery.GameListActivity;
import com.dorralin.battery.MainActivity;
import com.dorralin.battery.OptimizeActivity;
import com.dorralin.battery.R;
import com.dorralin.battery.entity.app.GameDetail;
import com.dorralin.battery.net.HttpApi;
import com.dorralin.battery.utils.DaoManager;
import com.dorralin.newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command's host part: starts the news server stand-in, starts the app from its
 * launcher activity in Robolectric, writes a PNG of each screen to target/screens and prints the
 * text it shows, then stops.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1500dp-xhdpi") // tall enough for the whole home page
public class StartApp {
    /**
     * Resolved against the start.dir system property, or the working directory when it is unset;
     * show writes every PNG here.
     */
    private final File screens = new File(System.getProperty("start.dir", "."), "target/screens");

    @Test
    public void run() throws Exception {
        File base = new File(System.getProperty("start.dir", "."));
        // Port 0 is passed, so the server's address is known only from baseUrl(), which every URL
        // below is built from.
        NewsServer server = NewsServer.start(0, new File(base, "stubs/com/dorralin/newsserver/news.tsv").getPath());
        try {
            // commit() rather than apply() writes synchronously, so the feed URL is stored before
            // any activity reads the preferences.
            RuntimeEnvironment.getApplication().getSharedPreferences(HttpApi.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(HttpApi.KEY_FEED_URL, server.baseUrl() + "/news").commit();
            // Level 57 of scale 100 is 57%; temperature and voltage follow BatteryManager's units
            // of tenths of a degree Celsius and millivolts, so 312 is 31.2 °C and 4100 is 4.1 V,
            // charging on AC.
            Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                    .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                    .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                    .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
            // Sticky, so a receiver registered later for ACTION_BATTERY_CHANGED still gets this
            // intent at once, as on a real device.
            RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
            phone(server.baseUrl());
            // mkdirs does nothing when the folder exists; its result is not checked, so a failure
            // shows up later in show as a FileNotFoundException.
            screens.mkdirs();

            // setup() runs create, start, postCreate, resume and visible, so the views are
            // attached before they are measured and drawn.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
            String[] pages = {"home", "save_modes", "charge"};
            for (int i = 0; i < pages.length; i++) {
                // smoothScroll false switches at once, so the capture that follows shows the
                // chosen page and not one mid-animation; the names in pages follow the adapter
                // order.
                pager.setCurrentItem(i, false);
                show(main, pages[i]);
            }
            // Each further screen is built fresh on its own rather than opened from the main
            // screen, so only the seeded state above is shared.
            show(Robolectric.buildActivity(OptimizeActivity.class).setup().get(), "optimize");
            show(Robolectric.buildActivity(ConsumptionRankActivity.class).setup().get(), "ranking");
            show(Robolectric.buildActivity(AddModeActivity.class).setup().get(), "add_mode");
            show(Robolectric.buildActivity(GameListActivity.class).setup().get(), "app_list");
        } finally {
            // Runs even when a screen throws, so the server is stopped in every case.
            server.stop();
        }
    }

    /**
     * What a phone has and the Robolectric device lacks: display settings, apps used in the last day,
     * and app rows in the database as the app feed stores them (sourceId 93: the quick switches card).
     */
    private void phone(String feed) {
        Application app = RuntimeEnvironment.getApplication();
        // Manual mode, brightness 128 of the 0–255 range, and a 60000 ms (one-minute) screen
        // timeout.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        // Each entry is package, label and minutes in the foreground; the minutes become
        // milliseconds below, so Maps gets 95 × 60000 = 5700000 ms.
        String[][] apps = {{"com.example.maps", "Maps", "95"}, {"com.example.chat", "Chat", "40"}, {"com.example.music", "Music", "25"}};
        // One timestamp for all apps, so every usage window runs from 12 hours ago to one minute
        // ago.
        long now = System.currentTimeMillis();
        for (String[] a : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = a[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = a[0];
            info.applicationInfo.nonLocalizedLabel = a[1];
            // Registers the package with Robolectric's package manager, with nonLocalizedLabel as
            // its label.
            shadowOf(app.getPackageManager()).installPackage(info);
            shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                    UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder().setPackageName(a[0])
                            .setFirstTimeStamp(now - 12 * 3600000L).setLastTimeStamp(now - 60000)
                            .setTotalTimeInForeground(Long.parseLong(a[2]) * 60000).build());
        }
        // Each row is title, package and sourceId; the last field is parsed into GameDetail's
        // final argument, so two rows carry 93 and one carries 0.
        String[][] rows = {{"Puzzle Garden", "com.example.puzzle", "93"}, {"Word Trail", "com.example.words", "93"},
                {"Sky Racer", "com.example.racer", "0"}};
        for (String[] r : rows) {
            // The apk and icon URLs point at the news server's /apps/ path, e.g. baseUrl +
            // "/apps/com.example.puzzle.apk".
            DaoManager.getInstance().getGameDetailDao(app).insert(new GameDetail(null, feed + "/apps/" + r[1] + ".apk",
                    feed + "/apps/" + r[1] + ".png", r[0], r[1], "1.0", 0, 0, 0, false, false, null, Integer.parseInt(r[2])));
        }
    }

    /**
     * Captures one screen: runs queued main-thread work, draws the decor view to name.png, then
     * prints its text.
     */
    private void show(Activity activity, String name) throws Exception {
        // Lets the news load and the bindings run before drawing.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 100 ms of looper time, 2 s in all, each with a real 20 ms sleep so
            // work on other threads can post its result back before the next round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // Sized to the decor view's laid-out size, normally the screen set by the qualifiers: 360
        // × 1500 dp at xhdpi is 720 × 3000 px. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // The quality of 100 has no effect for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== " + name + " (" + file + ")");
        printText(root);
    }

    private void printText(View view) {
        // A view that is not shown or lies wholly off screen is skipped along with its whole
        // subtree, so off-screen pager pages and scrolled-out rows print nothing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped so labels without content print no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, each subtree before the next sibling.
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
