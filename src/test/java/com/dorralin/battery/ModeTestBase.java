/*
 * Shared setup for save-mode page tests. Before each test, settings access is granted through
 * SystemToggleManagerTest. A test then calls openModes to start MainActivity and reaches the
 * SaveModeFragment's list, cards, dialogs and popup menus through the helpers. store adds presets
 * through PresetManager, and endPage destroys the activity after each test.
 */
package com.dorralin.battery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorralin.battery.mode.Preset;
import com.dorralin.battery.mode.PresetManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The save-mode page (page 1 of MainActivity) with settings access granted. */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class ModeTestBase {
    Application app;
    /**
     * Null until openModes runs, which endPage checks for.
     */
    ActivityController<MainActivity> main;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        // Access is granted before any page is created.
        SystemToggleManagerTest.registerWithAccess(app);
    }

    @After
    public void endPage() {
        // Ends the page, so its cards leave the process-wide EventBus.
        if (main != null) main.pause().stop().destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    void openModes() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    RecyclerView modeList() {
        // Idles first so pending list updates are laid out before the list is read.
        idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SaveModeFragment) return f.getView().findViewById(R.id.recycler_view);
        }
        // Fails the test if MainActivity holds no SaveModeFragment.
        throw new AssertionError("no save-mode page");
    }

    View card(int position) {
        // Throws NullPointerException if that position is not laid out; the tall screen config
        // keeps cards on screen.
        return modeList().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Gives the resource an ImageView's drawable was created from, so icons compare by resource
     * id.
     */
    static int resOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks the item of the last shown popup menu (support PopupMenu has no shadow). */
    void clickPopupItem(int id) {
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Clicks every item with that id, passing its position as the row id too.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == id) list.performItemClick(null, i, i);
        }
        idle();
    }

    /**
     * Returns the preset it passed to addPreset, so a test can compare against what the page
     * shows.
     */
    static Preset store(String name, boolean wifi, int brightness, int timeout, int ringer) {
        Preset p = new Preset();
        p.setName(name);
        p.setWifiOn(wifi);
        p.setBrightness(brightness);
        p.setScreenTimeout(timeout);
        p.setRingerMode(ringer);
        PresetManager.getInstance().addPreset(p);
        return p;
    }
}
