/*
 * Robolectric tests start MainActivity and take the charge page's fragment from the ViewPager,
 * then drive it with sticky battery broadcasts, EventBus events and a moved clock. assertPage
 * reads the stage texts, their blinking indicators, the private step of two DotProgress rows and
 * the time text together. The activity is torn down after each test.
 */
package com.dorralin.battery;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorralin.battery.entity.ads.Ads;
import com.dorralin.battery.event.AdsEvent;
import com.dorralin.battery.event.NameChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChargeFragmentTest {
    private ActivityController<MainActivity> controller;
    private View page;

    private static void battery(int level, int plugged) {
        // Sticky, so receivers registered after the send still get the latest state; a scale of
        // 100 makes level a percentage.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        shadowOf(getMainLooper()).idle();
    }

    /** Moves the clock on without running every frame on the way, then runs what is due. */
    private static void later(int minutes) {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes));
        shadowOf(getMainLooper()).idle();
    }

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // page 2 of the ViewPager, under the tag FragmentPagerAdapter gives it
        Fragment charge = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
        page = ((ChargeFragment) charge).getView();
    }

    @After
    public void stop() {
        // Runs the full teardown so the activity does not outlive its test.
        controller.pause().stop().destroy();
    }

    /** Which stage text is enabled and which indicator blinks ("-" for none), the two dot rows, the time text. */
    private void assertPage(String stage, int dots1, int dots2, String time) {
        String shown = "";
        // Pairs of stage text and indicator; a stage is enabled exactly when its indicator has a
        // running animation.
        int[][] stages = {{R.id.text_speed, R.id.speed_indicator}, {R.id.text_continuous, R.id.continuous_indicator},
                {R.id.text_trickle, R.id.trickle_indicator}};
        for (int[] s : stages) {
            boolean enabled = page.findViewById(s[0]).isEnabled();
            assertEquals(enabled, page.findViewById(s[1]).getAnimation() != null);
            // Enabled texts are joined, so two enabled stages give a combined string and fail the
            // check.
            if (enabled) shown += ((TextView) page.findViewById(s[0])).getText();
        }
        assertEquals(stage, shown.isEmpty() ? "-" : shown);
        // DotProgress has no getter, so step is read by reflection.
        assertEquals(dots1, (int) ReflectionHelpers.getField(page.findViewById(R.id.dot_progress_1), "step"));
        assertEquals(dots2, (int) ReflectionHelpers.getField(page.findViewById(R.id.dot_progress_2), "step"));
        assertEquals(time, ((TextView) page.findViewById(R.id.battery_time_info)).getText().toString());
    }

    @Test
    public void showsStageDotsAndTimeForEachBatteryChange() {
        battery(57, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("57%", ((TextView) page.findViewById(R.id.battery_view)).getText().toString());
        // Dots and time are expected for each level and source: 57 on AC gives Fast with three
        // dots lit on row one and none on row two.
        assertPage("Fast", 3, -1, "Full in 25 min");

        battery(90, BatteryManager.BATTERY_PLUGGED_USB);
        assertPage("Continuous", 4, 2, "Full in 6 min");

        battery(100, BatteryManager.BATTERY_PLUGGED_AC);
        assertPage("Trickle", 4, 4, "Trickle charging 30 min");
        // At 100 % the trickle countdown follows the clock with no new broadcast: 30, then 20 min,
        // then complete after 20 more.
        later(10);
        assertPage("Trickle", 4, 4, "Trickle charging 20 min");
        later(20);
        assertPage("-", 4, 4, "Charging complete");

        // Unplugged clears both dot rows and shows standby time instead of charging.
        battery(40, 0);
        assertEquals("40%", ((TextView) page.findViewById(R.id.battery_view)).getText().toString());
        assertPage("-", -1, -1, "Standby 40 h 0 min");
    }

    @Test
    public void adCardHidesWithoutAdFillsFromAdsEventAndHidesOnAdChoiceTap() {
        View card = page.findViewById(R.id.ads_container);
        assertEquals(View.GONE, card.getVisibility());

        Ads ad = new Ads();
        ad.setTitle("Ad title");
        ad.setWidth(16);
        ad.setHeight(9);
        // The assertions follow the post with no looper idle, so the card must update during the
        // post itself.
        EventBus.getDefault().post(new AdsEvent("1", true, Collections.singletonList(ad)));
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Ad title", ((TextView) page.findViewById(R.id.title)).getText().toString());

        // Tapping the ad choice area hides the card again.
        page.findViewById(R.id.ad_choice_container).performClick();
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void nameChangeWhileThePageHasNoViewLogsNoError() {
        Fragment charge = controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
        // Detaching removes the fragment's view while the fragment stays attached to the manager,
        // so a subscriber running now finds no view.
        controller.get().getSupportFragmentManager().beginTransaction().detach(charge).commitNow();
        EventBus.getDefault().post(new NameChangedEvent(Color.RED, "Charge"));
        // Any ERROR entry under the EventBus tag counts as a failed delivery.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) assertNotEquals(Log.ERROR, item.type);
    }
}
