/*
 * Sets the toolbar subtitle to the version from VersionViewModel, and builds a ViewPager whose
 * FragmentPagerAdapter makes HomeFragment, SaveModeFragment and ChargeFragment for positions 0, 1
 * and 2, titled from the titles array; TabLayout takes its tabs from that adapter. The options
 * menu opens AddModeActivity or GameListActivity.
 */
package com.dorralin.battery;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.dorralin.battery.viewmodel.VersionViewModel;

/**
 * The launcher screen: a toolbar with the version label and three pages, home, save modes and
 * charge.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setSubtitle(new VersionViewModel(this).getVersion());

        // This array sets both the page count and the tab titles, so its order must match the
        // switch in getItem.
        final int[] titles = {R.string.tab_home, R.string.tab_save_mode, R.string.tab_charge};
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of length − 1, here 2, keeps every page alive, so switching tabs never destroys
        // a page's view.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager holds no page for this position yet; any
                // position past 1 falls to default and gets ChargeFragment.
                switch (position) {
                    case 0:
                        return HomeFragment.newInstance();
                    case 1:
                        return SaveModeFragment.newInstance();
                    default:
                        return ChargeFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_mode:
                startActivity(new Intent(this, AddModeActivity.class));
                return true;
            case R.id.action_app_list:
                startActivity(new Intent(this, GameListActivity.class));
                return true;
        }
        // Other items, including the up arrow, go to BaseActivity, which finishes the screen on
        // the home id.
        return super.onOptionsItemSelected(item);
    }
}
