package com.dorralin.battery.stats;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoTest {
    private final BatteryInfo info = BatteryInfo.getInstance();

    private static void battery(int rawLevel, int scale, int plugged) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, rawLevel).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        shadowOf(getMainLooper()).idle();
    }

    private static void later(int seconds) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void estimatesFromLevelCapacityAndScenarioCurrents() {
        battery(114, 200, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(57, info.getBatteryLevel());
        // the power profile's capacity: 1000 mAh, 570 mAh left, 430 mAh missing
        assertEquals(1000, info.getDesignCapacity());
        assertEquals(430 * 3600 / 1000, info.getChargeRemainingSeconds());
        assertEquals(570 / 250.0, info.getAvailableHours(BatteryInfo.SCENARIO_SCREEN_ON), 1e-9);
        assertEquals(570 / 180.0, info.getAvailableHours(BatteryInfo.SCENARIO_CALL), 1e-9);
        assertEquals(570 / 10 * 60, info.getStandbyMinutes());
    }

    @Test
    public void trickleCountsDownOnceAtFullWhileChargingAndStartsOverWhenUnplugged() {
        battery(99, 100, BatteryManager.BATTERY_PLUGGED_AC);
        later(60);
        assertEquals(BatteryInfo.TRICKLE_SECONDS, info.getTrickleRemainingSeconds());

        battery(100, 100, BatteryManager.BATTERY_PLUGGED_AC);
        later(60);
        battery(100, 100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(BatteryInfo.TRICKLE_SECONDS - 60, info.getTrickleRemainingSeconds());
        later(BatteryInfo.TRICKLE_SECONDS);
        assertEquals(0, info.getTrickleRemainingSeconds());
        battery(100, 100, BatteryManager.BATTERY_PLUGGED_AC);
        later(60);
        assertEquals(0, info.getTrickleRemainingSeconds());

        battery(100, 100, 0);
        assertEquals(BatteryInfo.TRICKLE_SECONDS, info.getTrickleRemainingSeconds());
        later(60);
        assertEquals(BatteryInfo.TRICKLE_SECONDS, info.getTrickleRemainingSeconds());
    }
}
