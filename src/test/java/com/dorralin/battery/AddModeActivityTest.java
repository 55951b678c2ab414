/*
 * Robolectric tests open AddModeActivity from the main screen's menu or from a preset card's
 * popup, fill in the name, the option dialogs and the toggles, and save. They then check the
 * presets PresetManager holds, whether the activity finishes, and the subtitle of the card the
 * modes list shows for the preset. The first stored preset is expected at card position 4.
 */
package com.dorralin.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorralin.battery.mode.Preset;
import com.dorralin.battery.mode.PresetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddModeActivityTest extends ModeTestBase {
    private AddModeActivity screen;

    private void start(Intent intent) {
        // setup() runs the activity through create, start and resume before the looper is idled.
        screen = Robolectric.buildActivity(AddModeActivity.class, intent).setup().get();
        idle();
    }

    private void startNew() {
        // Robolectric records the intent the menu click starts instead of launching it, so start
        // builds the activity from that intent.
        shadowOf(main.get()).clickMenuItem(R.id.action_add_mode);
        start(shadowOf(main.get()).getNextStartedActivity());
    }

    private void pick(int textId, int option) {
        screen.findViewById(textId).performClick();
        ListView options = dialog().getListView();
        // Picks an entry by position in the dialog the text view opened.
        options.performItemClick(null, option, option);
        idle();
    }

    private void name(String name) {
        ((EditText) screen.findViewById(R.id.mode_name_edit)).setText(name);
        idle();
    }

    private void save() {
        // Checked first so a disabled button fails the test rather than silently storing nothing.
        assertTrue(screen.findViewById(R.id.save_button).isEnabled());
        screen.findViewById(R.id.save_button).performClick();
        idle();
    }

    private static String values(Preset p) {
        // Brightness, timeout and ringer are joined with no separator, so the trailing 221 in
        // expected strings is those three values.
        return p.getName() + " wifi=" + p.isWifiOn() + " data=" + p.isMobileDataOn() + " bt=" + p.isBluetoothOn()
                + " sync=" + p.isAutoSyncOn() + " " + p.getBrightness() + p.getScreenTimeout() + p.getRingerMode();
    }

    private String subtitle(int position) {
        return ((TextView) card(position).findViewById(R.id.mode_subtitle)).getText().toString();
    }

    @Test
    public void newModeFromTheMenuIsStoredAndShownOnTheModesPage() {
        openModes();
        startNew();
        name("Office");
        // Option indices 2, 2, 1 give the same stored values that store(..., 2, 2, 1) sets up in
        // the other tests.
        pick(R.id.brightness_text, 2); // 50 %
        pick(R.id.timeout_text, 2); // 30 min
        pick(R.id.ringer_text, 1); // vibrate
        screen.findViewById(R.id.wifi_toggle).performClick();
        save();

        List<Preset> presets = PresetManager.getInstance().getPresets();
        assertEquals(1, presets.size());
        assertEquals("Office wifi=true data=false bt=false sync=false 221", values(presets.get(0)));
        assertTrue(screen.isFinishing());
        // The new preset appears on the modes page without reopening it.
        assertEquals("Office", subtitle(4));
    }

    @Test
    public void saveFollowsWhetherTheNameIsEmptyAfterADeletion() {
        openModes();
        startNew();
        name("Hikingg");
        ((EditText) screen.findViewById(R.id.mode_name_edit)).getText().delete(6, 7);
        idle();
        assertTrue(screen.findViewById(R.id.save_button).isEnabled());

        name("");
        assertFalse(screen.findViewById(R.id.save_button).isEnabled());
    }

    @Test
    public void takenNameShowsToastAndStoresNothing() {
        store("Office", true, 2, 2, 1);
        openModes();
        startNew();
        name("Office");
        // Bluetooth is turned on here, yet the stored preset keeps bt=false, showing nothing was
        // written.
        screen.findViewById(R.id.bluetooth_toggle).performClick();
        save();

        assertEquals(app.getString(R.string.mode_name_exist), ShadowToast.getTextOfLatestToast());
        List<Preset> presets = PresetManager.getInstance().getPresets();
        assertEquals(1, presets.size());
        assertEquals("Office wifi=true data=false bt=false sync=false 221", values(presets.get(0)));
        // The screen stays open so the name can be changed.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void editingFromThePresetMenuRenamesAndReplacesIt() {
        // Seeds a preset so card 4 exists and carries the Office values the screen should load.
        store("Office", true, 2, 2, 1);
        openModes();
        card(4).findViewById(R.id.mode_menu).performClick();
        clickPopupItem(R.id.custom_modify);
        start(shadowOf(main.get()).getNextStartedActivity());
        assertEquals("Office", ((EditText) screen.findViewById(R.id.mode_name_edit)).getText().toString());

        name("Home");
        screen.findViewById(R.id.bluetooth_toggle).performClick();
        save();

        List<Preset> presets = PresetManager.getInstance().getPresets();
        // One preset with the new name and bluetooth on, so editing replaced the old entry instead
        // of adding one.
        assertEquals(1, presets.size());
        assertEquals("Home wifi=true data=false bt=true sync=false 221", values(presets.get(0)));
        assertTrue(screen.isFinishing());
        // The modes list still holds five items after the edit.
        assertEquals(5, modeList().getAdapter().getItemCount());
        assertEquals("Home", subtitle(4));
    }
}
