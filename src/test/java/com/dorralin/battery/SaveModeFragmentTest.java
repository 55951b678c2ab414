package com.dorralin.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dorralin.battery.mode.PresetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveModeFragmentTest extends ModeTestBase {

    private void apply(int position) {
        card(position).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String state() throws Exception {
        ContentResolver r = app.getContentResolver();
        return ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled() + " "
                + BluetoothAdapter.getDefaultAdapter().isEnabled() + " "
                + ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() + " "
                + (Settings.System.getInt(r, Settings.System.SCREEN_BRIGHTNESS_MODE) == 1 ? "auto"
                : Settings.System.getInt(r, Settings.System.SCREEN_BRIGHTNESS)) + " "
                + Settings.System.getInt(r, Settings.System.SCREEN_OFF_TIMEOUT);
    }

    private String onIcons() {
        String on = "";
        for (int i = 0; i < modeList().getAdapter().getItemCount(); i++) {
            on += resOf(card(i).findViewById(R.id.mode_toggle)) == R.mipmap.mode_switch_on ? i : "";
        }
        return on;
    }

    @Test
    public void applyingSleepModeSetsItsSettingsAndTurnsOnlyItsIconOn() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        openModes();
        assertEquals("3", onIcons());

        apply(2);

        // Wi-Fi, Bluetooth, ringer silent, manual brightness 25, 15 s timeout
        assertEquals("false false 0 25 15000", state());
        assertEquals("2", onIcons());
    }

    @Test
    public void applyingDefaultAfterAnotherModeRestoresItsSnapshot() throws Exception {
        openModes();
        apply(3);
        String snapshot = state();
        assertEquals("true false 1 auto 60000", snapshot);
        apply(2);

        apply(3);

        assertEquals(snapshot, state());
        assertEquals("3", onIcons());
    }

    @Test
    public void afterARestartABuiltInModeAppliedAfterAPresetIsTheOnlyOneOn() {
        store("Trail", true, 2, 2, 1);
        openModes();
        apply(4);
        apply(1);
        main.pause().stop().destroy();

        openModes();

        assertEquals("1", onIcons());
    }

    @Test
    public void deletingAPresetFromItsMenuRemovesItsCardAndThePreset() {
        store("Work", true, 3, 2, 2);
        openModes();
        assertEquals(View.GONE, card(3).findViewById(R.id.mode_menu).getVisibility());

        card(4).findViewById(R.id.mode_menu).performClick();
        clickPopupItem(R.id.custom_delete);

        assertEquals(4, modeList().getAdapter().getItemCount());
        assertNull(PresetManager.getInstance().getPreset("Work"));
    }

    @Test
    public void dialogListsWhatEachModeSets() {
        store("Work", true, 3, 2, 2);
        openModes();
        String[] expected = {
                "Off Vibrate 10% 15 seconds", // prolong
                "- - 50% 15 seconds", // genera: Wi-Fi and ringer rows hidden
                "Off Silent 10% 15 seconds", // sleep
                "On Vibrate Auto 1 minute", // default, nothing stored yet
                "On Normal 100% 30 minutes"}; // the preset
        for (int i = 0; i < expected.length; i++) {
            card(i).performClick();
            idle();
            AlertDialog d = dialog();
            assertEquals(View.GONE, ((View) d.findViewById(R.id.detail_mobile_data).getParent()).getVisibility());
            assertEquals(expected[i], row(d, R.id.detail_wifi) + " " + row(d, R.id.detail_ringer) + " "
                    + row(d, R.id.detail_brightness) + " " + row(d, R.id.detail_timeout));
            d.dismiss();
        }
    }

    private static String row(AlertDialog d, int id) {
        TextView text = d.findViewById(id);
        return ((View) text.getParent()).getVisibility() == View.GONE ? "-" : text.getText().toString();
    }
}
