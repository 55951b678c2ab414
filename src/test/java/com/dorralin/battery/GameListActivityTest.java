/*
 * Exercises the game list's download buttons against a local ApkServer. setUp stores five
 * GameDetail rows whose paths the server holds, then opens GameListActivity through MainActivity's
 * menu, so each download stalls at half its bytes until the test releases that path. The helpers
 * read rows by adapter position and reach into KApplication's downloadCache to clear tap times,
 * find saved files, or call a running task's listener. Tests cover the limit of four running
 * downloads, stopping and continuing, a rebuilt row near completion, and launching an app that is
 * already installed.
 */
package com.dorralin.battery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorralin.battery.entity.app.GameDetail;
import com.dorralin.battery.utils.DaoManager;
import com.download.core.db.DownloadRecordManager;
import com.download.core.entity.DownloadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * The tall screen lets all five rows be laid out; findViewHolderForAdapterPosition returns null
 * for rows that are not laid out, and the helpers would then fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class GameListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApkServer server;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = new ApkServer();
        for (int i = 0; i < 5; i++) {
            GameDetail game = new GameDetail();
            game.setApp_name("App " + i);
            game.setPkg_name("pkg" + i);
            game.setDownloadUrl(server.url("/app" + i + ".apk"));
            DaoManager.getInstance().getGameDetailDao(app).insert(game);
            // A held path answers only part of the file and waits, which keeps a row at 50.0%
            // until release is called.
            server.hold("/app" + i + ".apk");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_app_list);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent starts the list exactly as the menu item does.
        list = (RecyclerView) Robolectric.buildActivity(GameListActivity.class, intent).setup().get()
                .findViewById(R.id.recycler_view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Throws NullPointerException if the row has no laid-out view holder.
     */
    private TextView view(int row, int id) {
        return (TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private String button(int row) {
        return view(row, R.id.btn_stop).getText().toString();
    }

    /** Taps a row's button, past the adapter's 1.5 s double-tap guard. */
    private void tap(int row) {
        KApplication.getInstance().downloadCache.lastClickTimes.clear();
        view(row, R.id.btn_stop).performClick();
    }

    private byte[] saved(int row) throws Exception {
        // savePaths is keyed by package name, and setUp gave row i the package "pkg" + i.
        String path = KApplication.getInstance().downloadCache.savePaths.get("pkg" + row);
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void fourDownloadsRunFifthWaitsThenStartsAndFinishedRowInstalls() throws Exception {
        // All five rows are tapped at once, but only four requests may start.
        for (int i = 0; i < 5; i++) tap(i);
        // Waits for the fourth request and for row 3 at half progress, so the fifth row is checked
        // after the running set has filled.
        ApkServer.waitFor(() -> server.requests.size() == 4 && view(3, R.id.percent).getText().toString().equals("50.0%"));
        assertEquals(app.getString(R.string.appslist_item_download_install_wait), button(4));
        assertEquals(4, server.requests.size());

        // Finishing row 0 frees a slot, which starts row 4.
        server.release("/app0.apk");
        ApkServer.waitFor(() -> server.requests.size() == 5);
        // Row 4 had never written anything, so its request carries no Range header and is logged
        // with null.
        assertEquals("/app4.apk null", server.requests.get(4));
        for (int i = 1; i < 5; i++) server.release("/app" + i + ".apk");
        String done = app.getString(R.string.appslist_item_success);
        ApkServer.waitFor(() -> button(0).equals(done) && button(4).equals(done));

        // Tapping a finished row opens the package installer for the saved file instead of
        // downloading again.
        tap(0);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(KApplication.getInstance().downloadCache.savePaths.get("pkg0"), install.getData().getPath());
        assertArrayEquals(ApkServer.APK, saved(0));
        assertArrayEquals(ApkServer.APK, saved(4));
    }

    @Test
    public void secondTapStopsDownloadAndThirdContinuesIt() throws Exception {
        tap(2);
        ApkServer.waitFor(() -> view(2, R.id.percent).getText().toString().equals("50.0%"));
        // The second tap asks the task to stop; the row shows stopping until the held response is
        // released and the task ends.
        tap(2);
        assertEquals(app.getString(R.string.appslist_item_download_stopping), button(2));
        server.release("/app2.apk");
        ApkServer.waitFor(() -> button(2).equals(app.getString(R.string.appslist_item_download_contuine)));

        // Continuing asks for the bytes after those already saved, so the second logged request
        // has a Range header.
        tap(2);
        ApkServer.waitFor(() -> button(2).equals(app.getString(R.string.appslist_item_success)));
        assertTrue(server.requests.get(1).startsWith("/app2.apk bytes="));
        assertArrayEquals(ApkServer.APK, saved(2));
    }

    @Test
    public void reboundRowJustShortOfTheEndDoesNotInstall() throws Exception {
        tap(0);
        ApkServer.waitFor(() -> view(0, R.id.percent).getText().toString().equals("50.0%"));
        // A new list activity binds its rows again from downloadCache, which still holds the
        // running task.
        list = (RecyclerView) Robolectric.buildActivity(GameListActivity.class).setup().get().findViewById(R.id.recycler_view);
        // Reporting progress 300 bytes short of the total through the task's listener puts the
        // rebuilt row close to the end without finishing it.
        KApplication.getInstance().downloadCache.tasks.get("pkg0").listener.onDownloadProgress(null, ApkServer.APK.length - 300, ApkServer.APK.length);
        tap(0);
        // Being near the end is not being finished, so the tap must not start the installer.
        assertNull(shadowOf(app).getNextStartedActivity());
        server.release("/app0.apk");
        // The tap stopped the task, so once the held response is released the row offers to
        // continue.
        ApkServer.waitFor(() -> button(0).equals(app.getString(R.string.appslist_item_download_contuine)));
    }

    @Test
    public void downloadedRowOfInstalledAppLaunchesIt() throws Exception {
        GameDetail game = DaoManager.getInstance().getGameDetailDao(app).loadAll().get(0);
        // Game state 1001, a saved record in state 2, and pkg0 being listed as installed with a
        // launcher activity are together what make row 0 offer to launch.
        game.setState(1001);
        DaoManager.getInstance().getGameDetailDao(app).update(game);
        DownloadInfo record = new DownloadInfo();
        record.url = game.getDownloadUrl();
        record.state = 2;
        DownloadRecordManager.getInstance().init(app);
        DownloadRecordManager.getInstance().saveRecord(record);
        KApplication.getInstance().installedPackages.add("pkg0");
        ComponentName launcher = new ComponentName("pkg0", "pkg0.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher entry gives the package manager a launch intent for pkg0, which the tap
        // resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        // A new activity binds the changed state from the start.
        list = (RecyclerView) Robolectric.buildActivity(GameListActivity.class).setup().get().findViewById(R.id.recycler_view);
        assertEquals(app.getString(R.string.appslist_item_download_install_launch), button(0));
        tap(0);
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
