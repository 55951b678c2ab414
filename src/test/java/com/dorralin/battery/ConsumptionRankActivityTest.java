/*
 * Opens the consumption ranking screen from the home page's usage card, using the HomeTestBase
 * fixture of three apps and 50 % battery. It checks the title and the ranked rows, and that a
 * row's stop button hands that app's package to the activity manager. It then checks that a new
 * battery broadcast re-ranks the same list with a newly used app, and that the home button
 * finishes the screen.
 */
package com.dorralin.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsumptionRankActivityTest extends HomeTestBase {

    /**
     * Requires exactly as many child views as expected rows, then compares each child's name and
     * percent text, joined by one space, in order.
     */
    private static void assertRows(RecyclerView list, String... rows) {
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], text(list.getChildAt(i), R.id.name) + " " + text(list.getChildAt(i), R.id.percent));
        }
    }

    @Test
    public void ranksAppsStopsTappedAppReloadsOnNewStatsAndCloses() throws Exception {
        page.findViewById(R.id.usage_more).performClick();
        // The click only queues an intent, and building the activity from that intent starts the
        // screen the way the app would.
        ConsumptionRankActivity rank = Robolectric.buildActivity(ConsumptionRankActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(rank.getString(R.string.ranking_title), rank.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) rank.findViewById(R.id.recycler_view);
        // Each percent is the app's share of all foreground time: 60 of 100 minutes gives 60.0%.
        assertRows(list, "Maps 60.0%", "Chat 30.0%", "Notes 10.0%");

        // Child 1 is Chat, the second-ranked row.
        list.getChildAt(1).findViewById(R.id.btn_stop).performClick();
        ActivityManager am = (ActivityManager) rank.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.chat", shadowOf(am).getBackgroundPackage());

        // new usage, then a battery change: the home card reloads and BatteryInfo posts a BatteryStatsEvent
        addApp("com.example.game", "Game", 300);
        battery(49, 0);
        // With 300 more minutes the total is 400, so Game is 300/400 = 75.0% and Maps falls to
        // 60/400 = 15.0%; the list object is the one read earlier, so it must have refreshed in
        // place.
        assertRows(list, "Game 75.0%", "Maps 15.0%", "Chat 7.5%", "Notes 2.5%");

        shadowOf(rank).clickMenuItem(android.R.id.home);
        assertTrue(rank.isFinishing());
    }
}
