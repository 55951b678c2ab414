package com.dorralin.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.media.AudioManager;
import android.os.Process;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemToggleManagerTest {
    private Application app;
    private ContentResolver cr;
    private SystemToggleManager m;

    /** Write-settings (app op mode) and notification-policy access. */
    static void grantAccess(Application app, int mode, boolean policy) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), mode);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(policy);
    }

    /**
     * Grants both accesses and binds the process-wide SystemToggleManager to this test's
     * application.
     */
    static SystemToggleManager registerWithAccess(Application app) {
        grantAccess(app, AppOpsManager.MODE_ALLOWED, true);
        SystemToggleManager.instance = null;
        SystemToggleManager.getInstance().register(app);
        return SystemToggleManager.getInstance();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        m = registerWithAccess(app);
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    @Test
    public void brightnessCyclesLowMediumHighAuto() throws Exception {
        m.setBrightnessState(0);
        List<Integer> levels = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            m.toggleBrightness(app);
            levels.add(m.getBrightnessState());
        }
        assertEquals(Arrays.asList(1, 2, 3, 0), levels);
        assertEquals(1, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void ringerCyclesNormalVibrateSilent() {
        m.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        List<Integer> modes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            m.toggleRingerMode();
            modes.add(m.getRingerMode());
        }
        assertEquals(Arrays.asList(AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT,
                AudioManager.RINGER_MODE_NORMAL), modes);
    }

    @Test
    public void timeoutCyclesAndAnOtherValueJumpsToThirtyMinutes() {
        m.setScreenTimeout(100000);
        List<Integer> timeouts = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            m.toggleScreenTimeout();
            timeouts.add(m.getScreenTimeout());
        }
        assertEquals(Arrays.asList(1800000, 15000, 60000), timeouts);
    }

    @Test
    public void withoutAccessTogglesOpenTheGrantScreensAndWriteNothing() {
        grantAccess(app, AppOpsManager.MODE_ERRORED, false);
        Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        ShadowApplication sa = shadowOf(app);
        m.toggleScreenTimeout();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, sa.getNextStartedActivity().getAction());
        m.setScreenTimeoutState(2);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, sa.getNextStartedActivity().getAction());
        m.toggleRingerMode();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, sa.getNextStartedActivity().getAction());
        assertEquals(15000, m.getScreenTimeout());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, m.getRingerMode());
        assertNull(sa.getNextStartedActivity());
    }
}
