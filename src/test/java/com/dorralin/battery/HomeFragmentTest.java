/*
 * Checks each card of the home page set up by HomeTestBase. It covers the optimize card's
 * remaining time and button style, the available-time and battery info cards, and the usage
 * ranking and its clicks. It also covers pull to refresh, picking up settings on resume, and the
 * cards leaving the EventBus when the page is destroyed. Most times come from the 500 mAh left at
 * 50 % divided by a fixed current.
 */
package com.dorralin.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.BatteryManager;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.dorralin.battery.viewmodel.CardSwitcherViewModel;
import com.dorralin.battery.viewmodel.HomeViewModel;
import com.dorralin.battery.viewmodel.LayoutCard;
import com.dorralin.battery.widget.SwipeTopBottomLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Design capacity here is the power profile's 1000 mAh, so 50 % leaves 500 mAh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends HomeTestBase {

    /**
     * Returns the drawable resource the view's background was inflated from, so the test can tell
     * which button style the card chose.
     */
    private int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Reads one usage row as name and percent, joined by a space.
     */
    private String row(int rowId) {
        View row = page.findViewById(rowId);
        return text(row, R.id.usage_name) + " " + text(row, R.id.usage_percent);
    }

    @Test
    public void optimizeCardShowsStandbyTimeAndOpensOptimizeScreen() {
        // 500 mAh at the 10 mA standby current lasts 50 h.
        assertEquals("50 h left", text(page, R.id.remaining_time));
        assertEquals(activity.getString(R.string.remain_battery_percentage_fmt, 50), text(page, R.id.battery_percent));
        View button = page.findViewById(R.id.optimize_button);
        assertEquals(R.drawable.btn_roundrect_good, background(button));
        button.performClick();
        assertEquals(OptimizeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optimizeCardWhileChargingShowsTimeToFullThenComplete() {
        // Once plugged in, the card shows time to full instead of time left, and 20 % switches the
        // button to the low style.
        battery(20, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("0 h 48 min to full", text(page, R.id.remaining_time));
        assertEquals(R.drawable.btn_roundrect_low, background(page.findViewById(R.id.optimize_button)));
        // At 100 % while plugged there is nothing left to charge, so a completion text replaces
        // the time.
        battery(100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(activity.getString(R.string.charging_complete), text(page, R.id.remaining_time));
    }

    @Test
    public void availableTimeCardShowsScreenOnCallAndStandby() {
        // 500 mAh at 250, 180 and 10 mA; minutes are truncated
        assertEquals("2 h", text(page, R.id.screen_on_time));
        // 500/180 = 2.78 h, which truncates to 2 h 46 min; 500/250 is exactly 2 h, so no minutes
        // are shown.
        assertEquals("2 h 46 min", text(page, R.id.call_time));
        assertEquals("50 h", text(page, R.id.standby_time));
    }

    @Test
    public void batteryInfoCardShowsTemperatureVoltageAndCapacity() {
        // The broadcast's temperature of 325 is in tenths of a degree and is shown without
        // decimals, as 32.
        assertEquals("32 °C", text(page, R.id.temperature));
        // 4200 mV is shown in volts with two decimals.
        assertEquals("4.20 V", text(page, R.id.voltage));
        assertEquals("500 mAh", text(page, R.id.capacity));
        assertEquals(activity.getResources().getColor(R.color.colorPrimary),
                ((TextView) page.findViewById(R.id.capacity)).getCurrentTextColor());
    }

    @Test
    public void powerUsageCardRanksAppsLaunchesTappedAppAndOpensRanking() {
        assertEquals("Maps 60.0%", row(R.id.usage_row_0));
        assertEquals("Chat 30.0%", row(R.id.usage_row_1));
        assertEquals("Notes 10.0%", row(R.id.usage_row_2));
        // Row 1 is Chat, so the click launches that package.
        page.findViewById(R.id.usage_row_1).performClick();
        assertEquals("com.example.chat", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        page.findViewById(R.id.usage_more).performClick();
        assertEquals(ConsumptionRankActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullRefreshesCardsAndEndsRefreshing() throws Exception {
        addApp("com.example.game", "Game", 300);
        SwipeTopBottomLayout swipe = (SwipeTopBottomLayout) page;
        // Refreshing is turned on first so the test can see the listener turn it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The listener is read from the layout's mListener field and called directly, as a pull
        // gesture would call it; idle then runs the reload it posts.
        idle();
        // With 300 more minutes, Game ranks first at 300/400 = 75.0%.
        assertEquals("Game 75.0%", row(R.id.usage_row_0));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void resumeResumesCards() {
        // viewModel is private, so it is read by reflection; card 3 is the switcher card.
        HomeViewModel model = ReflectionHelpers.getField(home, "viewModel");
        CardSwitcherViewModel switcher = (CardSwitcherViewModel) model.getCards().get(3);
        // Airplane mode changes while the page is running, so only the resume can make the card
        // pick it up.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        controller.pause().resume();
        assertEquals(R.mipmap.switcher_airplane_on, shadowOf(switcher.getAirplaneIcon()).getCreatedFromResId());
    }

    @Test
    public void closedPageTakesItsCardsOffTheEventBus() {
        HomeViewModel model = ReflectionHelpers.getField(home, "viewModel");
        controller.pause().stop().destroy();
        // Cards register on the process-wide default EventBus; any left registered after destroy
        // would still receive events meant for live pages.
        for (LayoutCard card : model.getCards()) assertFalse(EventBus.getDefault().isRegistered(card));
    }
}
