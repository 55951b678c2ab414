/*
 * Tests the optimize screen's cards, opened from the home page's optimize button with settings
 * access granted. Cards are addressed by adapter position: 0 brightness, 1 screen timeout, 2 lock,
 * 3 Bluetooth, 4 auto-sync, 5 location. Each test sets system state, opens the screen, taps a card
 * and checks both the system value and the card's redrawn state, idling the main looper between
 * tap and read. Destroying the screen must leave no card on the EventBus, and opening from a short
 * home page must log no EventBus error.
 */
package com.dorralin.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorralin.battery.lock.LockManager;
import com.dorralin.battery.viewmodel.LayoutCard;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The tall screen keeps all six cards laid out, so the helpers find their view holders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class OptimizeActivityTest {
    private Application app;
    private ContentResolver resolver;
    /**
     * Kept so a test can drive the screen to destroy.
     */
    private ActivityController<OptimizeActivity> screen;
    private OptimizeActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        SystemToggleManagerTest.registerWithAccess(app);
    }

    /** Opens the screen the way the user does: the optimize card's button on the home page. */
    private void open() {
        // A new home page is built on each call, and its button click queues intents on the
        // application.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.optimize_button).performClick();
        Intent next;
        // Other activities may have been queued first, so intents are drained until the optimize
        // screen's; running out fails the test.
        do {
            next = shadowOf(app).getNextStartedActivity();
            assertNotNull("optimize screen not started", next);
        } while (next.getComponent() == null
                || !next.getComponent().getClassName().equals(OptimizeActivity.class.getName()));
        screen = Robolectric.buildActivity(OptimizeActivity.class, next).setup();
        activity = screen.get();
        idle();
    }

    private static void idle() {
        // Runs every task due now, unlike the 100 ms idle in the base classes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View card(int position, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Passing 0 as the id returns the whole card, which is what switch cards are clicked on.
        return id == 0 ? item : item.findViewById(id);
    }

    private int system(String name) throws Exception {
        return Settings.System.getInt(resolver, name);
    }

    @Test
    public void brightnessTapTurnsAutoOnAndSecondTapRestoresLevel() throws Exception {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        open();
        card(0, R.id.brightness_enable).performClick();
        assertEquals(1, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        // Idles so the card rebinds and shows its restore button.
        idle();
        TextView restore = (TextView) card(0, R.id.brightness_restore);
        assertEquals(View.VISIBLE, restore.getVisibility());
        // The saved level 100 shows as 39, which is 100 × 100 / 255 with the fraction dropped.
        assertEquals("Restore 39", restore.getText().toString());

        restore.performClick();
        assertEquals(0, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        // Restore puts back both the manual mode and the level saved before the tap.
        assertEquals(100, system(Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void timeoutTapShortensToOneMinuteAndSecondTapRestoresTen() throws Exception {
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        open();
        card(1, R.id.timeout_shorten).performClick();
        // The saved 600000 ms is 10 minutes, and the tap writes 60000 ms, one minute.
        assertEquals(60000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        idle();
        TextView restore = (TextView) card(1, R.id.timeout_restore);
        // The saved value is shown in minutes: 600000 / 60000 = 10.
        assertEquals("Restore 10 minutes", restore.getText().toString());

        restore.performClick();
        assertEquals(600000, system(Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void lockTapStoresFlagAndCardShowsIt() {
        // The flag is turned off before opening so the tap's effect can be seen.
        LockManager.getInstance(app).setEnabled(false);
        open();
        card(2, R.id.lock_enable).performClick();
        assertTrue(LockManager.getInstance(app).isEnabled());
        idle();
        assertEquals(View.VISIBLE, card(2, R.id.lock_state).getVisibility());
        // Once enabled, the card hides its button and shows the state instead.
        assertEquals(View.GONE, card(2, R.id.lock_enable).getVisibility());
    }

    @Test
    public void switchCardsShowTheirStateWhenOpened() {
        // Bluetooth on, sync off and GPS off should show the on, off and off icons on cards 3, 4
        // and 5.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ContentResolver.setMasterSyncAutomatically(false);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open();
        assertEquals(R.mipmap.mode_switch_on, stateIcon(3));
        assertEquals(R.mipmap.mode_switch_off, stateIcon(4));
        assertEquals(R.mipmap.mode_switch_off, stateIcon(5));

        // The card list is read before destroy so the cards can still be checked once the activity
        // is gone.
        List<LayoutCard> cards = ReflectionHelpers.getField(activity, "cards");
        screen.pause().stop().destroy();
        for (LayoutCard card : cards) assertFalse(EventBus.getDefault().isRegistered(card));
    }

    /**
     * The 470dp height overrides the class config for this test only.
     */
    @Test
    @Config(qualifiers = "w360dp-h470dp")
    public void openingFromASmallHomePageWhereTheSwitcherCardIsNotShownLogsNoError() {
        open();
        // Only EventBus's own log tag is checked, and no entry at ERROR level is allowed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) assertNotEquals(Log.ERROR, item.type);
    }

    @Test
    public void bluetoothCardFlipsBluetoothAndIcon() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        open();
        card(3, 0).performClick();
        assertTrue(adapter.isEnabled());
        // The system announces the new adapter state; the card follows it.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Idles so the receiver runs before the icon is read.
        idle();
        assertEquals(R.mipmap.mode_switch_on, stateIcon(3));

        card(3, 0).performClick();
        assertFalse(adapter.isEnabled());
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        idle();
        assertEquals(R.mipmap.mode_switch_off, stateIcon(3));
    }

    @Test
    public void autoSyncCardFlipsSyncAndIcon() {
        ContentResolver.setMasterSyncAutomatically(false);
        open();
        // Unlike Bluetooth, no broadcast is sent before the icon is checked, so the card must
        // refresh after its own tap.
        card(4, 0).performClick();
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        idle();
        assertEquals(R.mipmap.mode_switch_on, stateIcon(4));

        card(4, 0).performClick();
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        idle();
        assertEquals(R.mipmap.mode_switch_off, stateIcon(4));
    }

    @Test
    public void locationCardOpensLocationSettings() {
        open();
        // The location card does not switch GPS itself; it opens the system location settings.
        card(5, 0).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * Returns the resource id of the card's state icon.
     */
    private int stateIcon(int position) {
        ImageView state = (ImageView) card(position, R.id.switcher_state);
        return shadowOf(state.getDrawable()).getCreatedFromResId();
    }
}
