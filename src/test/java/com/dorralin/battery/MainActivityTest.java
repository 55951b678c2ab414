/*
 * Starts MainActivity once and checks that its pager has three pages and that the home, save-mode
 * and charge fragments each have a view. It also checks that the toolbar subtitle is the version
 * prefix plus 1.3.4, and that the add-mode and app-list menu items start their screens.
 */
package com.dorralin.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithThreePagesVersionAndMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments with a created view count as shown pages.
            if (fragment.getView() != null) pages.add(fragment.getClass());
        }
        assertTrue(pages.contains(HomeFragment.class));
        assertTrue(pages.contains(SaveModeFragment.class));
        assertTrue(pages.contains(ChargeFragment.class));

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The subtitle is the version prefix string followed by the version name.
        assertEquals(activity.getString(R.string.version_prefix) + "1.3.4", toolbar.getSubtitle().toString());

        // The handler is called with a fake menu item, so the menu does not need to be inflated or
        // opened.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_mode));
        assertEquals(AddModeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_app_list));
        assertEquals(GameListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
