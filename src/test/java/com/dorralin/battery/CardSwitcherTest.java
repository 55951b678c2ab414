/*
 * Robolectric tests start MainActivity on a very tall screen, find the quick switches card's data
 * binding, and drive its icons. Each tap compares the six values read from SystemToggleManager
 * before and after, so only the tapped value may change, and reads which mipmap the icon was built
 * from. setUp resets the singletons and fixes a known system state that the expected values depend
 * on. A local HTTP server backs the recommended-apps rows for the download and install flow.
 */
package com.dorralin.battery;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.dorralin.battery.binding.CardSwitcherBinding;
import com.dorralin.battery.entity.app.GameDetail;
import com.dorralin.battery.utils.DaoManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The quick switches card on the home page, started from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CardSwitcherTest {
    private Application app;
    private ContentResolver cr;
    private ShadowApplication sa;
    private SystemToggleManager m;
    private CardSwitcherBinding card;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        sa = shadowOf(app);
        // Passes the AppOpsManager mode and a flag to a helper in SystemToggleManagerTest before
        // any manager is built.
        SystemToggleManagerTest.grantAccess(app, AppOpsManager.MODE_ALLOWED, true);
        // The singletons outlive Robolectric's per-test application.
        SystemToggleManager.instance = null;
        // The field is private, so it is cleared by reflection.
        ReflectionHelpers.setStaticField(ProfileSwitcher.class, "instance", null);
        // Baseline every test starts from: brightness mode 1, 15 s screen timeout, normal ringer,
        // auto sync off, wifi off.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ContentResolver.setMasterSyncAutomatically(false);
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
    }

    private void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        m = SystemToggleManager.getInstance();
        // Walks up from the brightness view until a view carries a data binding, which is the
        // card; the loop assumes such an ancestor exists.
        for (View v = activity.findViewById(R.id.brightness); card == null; v = (View) v.getParent()) {
            ViewDataBinding b = DataBindingUtil.getBinding(v);
            if (b != null) card = (CardSwitcherBinding) b;
        }
        while (sa.getNextStartedActivity() != null) ;
    }

    private void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private int icon(ImageView v) {
        // Applies pending binding updates first, since bindings refresh on the next frame.
        card.executePendingBindings();
        // ImageView exposes no resource id, so the private drawable field is read and its shadow
        // tells which resource created it.
        return shadowOf((Drawable) ReflectionHelpers.getField(v, "mDrawable")).getCreatedFromResId();
    }

    private List<Object> state() {
        // The order fixes the indices tap uses: 0 brightness, 1 ringer, 2 timeout, 3 wifi, 4
        // bluetooth, 5 auto sync.
        return Arrays.<Object>asList(m.getBrightnessState(), m.getRingerMode(), m.getScreenTimeoutState(),
                m.isWifiEnabled(), m.isBluetoothEnabled(), m.isAutoSync());
    }

    /** Taps v; only state index i may change, to now; then v shows iconRes. */
    private void tap(ImageView v, int i, Object now, String systemBroadcast, int iconRes) {
        // Copy of the current state with only index i replaced, so any other change fails the
        // assertion.
        List<Object> expected = new ArrayList<>(state());
        expected.set(i, now);
        v.performClick();
        // Without this the wifi and bluetooth icons would keep their old state, as the card
        // refreshes on these broadcasts.
        if (systemBroadcast != null) app.sendBroadcast(new Intent(systemBroadcast)); // Robolectric sends none
        idle();
        assertEquals(expected, state());
        assertEquals(iconRes, icon(v));
    }

    private void opens(ImageView v, String action) {
        List<Object> before = state();
        v.performClick();
        idle();
        // These icons only open a settings screen and must leave every tracked value as it was.
        assertEquals(action, sa.getNextStartedActivity().getAction());
        assertEquals(before, state());
    }

    @Test
    public void eachIconTogglesWhatItShows() {
        start();
        // Taps build on each other and start from the setUp baseline, so their order matters.
        tap(card.brightnessSwitcher, 0, 1, null, R.mipmap.switcher_brightness_low);
        tap(card.ringerModeSwitcher, 1, AudioManager.RINGER_MODE_VIBRATE, null, R.mipmap.switcher_ringer_mode_vibrate);
        tap(card.screenTimeoutSwitcher, 2, 1, null, R.mipmap.switcher_screen_timeout_60s);
        tap(card.wifiSwitcher, 3, true, WifiManager.WIFI_STATE_CHANGED_ACTION, R.mipmap.switcher_wifi_on);
        tap(card.bluetoothSwitcher, 4, true, BluetoothAdapter.ACTION_STATE_CHANGED, R.mipmap.switcher_bluetooth_on);
        tap(card.autoSyncSwitcher, 5, true, null, R.mipmap.switcher_auto_sync_on);
        opens(card.gpsSwitcher, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        opens(card.airplaneSwitcher, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        opens(card.mobileDataSwitcher, "android.settings.DATA_ROAMING_SETTINGS");
    }

    @Test
    public void firstFrameShowsBrightnessRingerAndTimeoutState() {
        // Set before start so the first binding already reads them: manual brightness 128, 30 min
        // timeout, silent ringer.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 1800000);
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        start();
        assertEquals(R.mipmap.switcher_brightness_medium, icon(card.brightnessSwitcher));
        assertEquals(R.mipmap.switcher_ringer_mode_silent, icon(card.ringerModeSwitcher));
        assertEquals(R.mipmap.switcher_screen_timeout_30min, icon(card.screenTimeoutSwitcher));
    }

    @Test
    public void changesMadeOutsideTheAppUpdateTheIcons() {
        start();
        assertEquals(R.mipmap.switcher_airplane_off, icon(card.airplaneSwitcher));
        // The brightness change comes with no broadcast and still reaches the icon, while airplane
        // mode is announced by the broadcast sent below.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 255);
        ShadowSettings.setAirplaneMode(true);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        idle();
        assertEquals(R.mipmap.switcher_brightness_high, icon(card.brightnessSwitcher));
        assertEquals(R.mipmap.switcher_airplane_on, icon(card.airplaneSwitcher));
    }

    @Test
    public void recommendedAppsDownloadInstallAndLeaveWhenInstalled() throws Exception {
        final byte[] apk = "PK fake apk".getBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Serves the fixed bytes for any .apk path and 404 otherwise, so the icon .png requests
        // fail.
        server.createContext("/", ex -> {
            boolean isApk = ex.getRequestURI().getPath().endsWith(".apk");
            ex.sendResponseHeaders(isApk ? 200 : 404, isApk ? apk.length : -1);
            try (OutputStream out = ex.getResponseBody()) {
                if (isApk) out.write(apk);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            for (String n : new String[]{"one", "two"}) {
                // Two rows go into the database before start, so the card shows two apps and hides
                // the third row.
                DaoManager.getInstance().getGameDetailDao(app).insert(new GameDetail(null, base + n + ".apk",
                        base + n + ".png", "App " + n, "com.example." + n, "1", 0, 0, 0, false, false, null, 93));
            }
            start();
            assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE), rowVisibility());
            assertEquals("App one", card.firstTitle.getText().toString());

            ((View) card.firstTitle.getParent()).performClick();
            Intent install = null;
            // Polls for up to about 5 s of real time, running the looper each time; if nothing
            // starts, install stays null and the next assertion throws.
            for (int i = 0; i < 250 && install == null; i++) {
                Thread.sleep(20);
                idle();
                install = sa.getNextStartedActivity();
            }
            File saved = new File(app.getFilesDir(), "one.apk");
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(Uri.fromFile(saved), install.getData());
            // NEW_TASK is needed because the install intent is started from outside an activity
            // task.
            assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertEquals(apk.length, saved.length());

            // Announcing the first package as installed removes its row, moving App two to the top
            // and leaving one row visible.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.one")));
            idle();
            assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), rowVisibility());
            assertEquals("App two", card.firstTitle.getText().toString());
        } finally {
            // Stopped even when an assertion fails, freeing the port.
            server.stop(0);
        }
    }

    private List<Integer> rowVisibility() {
        card.executePendingBindings();
        // Visibility of each row is that of its title's parent view.
        return Arrays.asList(((View) card.firstTitle.getParent()).getVisibility(),
                ((View) card.secondTitle.getParent()).getVisibility(), ((View) card.thirdTitle.getParent()).getVisibility());
    }
}
