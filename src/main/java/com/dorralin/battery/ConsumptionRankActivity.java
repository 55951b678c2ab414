/*
 * Lists battery consumption entries from the BatteryInfo singleton in a RecyclerView. The list is
 * read in onCreate, again on every resume, and whenever a BatteryStatsEvent arrives. The EventBus
 * subscription lasts only from onResume to onPause, so changes made while paused are picked up by
 * the reload on resume.
 */
package com.dorralin.battery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.dorralin.battery.adapter.RankingListAdapter;
import com.dorralin.battery.analytics.Analytics;
import com.dorralin.battery.stats.BatteryInfo;
import com.dorralin.battery.event.BatteryStatsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConsumptionRankActivity extends BaseActivity {

    private RankingListAdapter adapter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consumption_rank_activity);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected treats as a request to finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.ranking_title);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RankingListAdapter(BatteryInfo.getInstance().getConsumptionList());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        Analytics.getInstance(this).trackPage("ConsumptionRankActivity");
        // Reloads the list, because events posted while paused were not received.
        if (adapter != null) adapter.setItems(BatteryInfo.getInstance().getConsumptionList());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BatteryStatsEvent event) {
        Log.d("ConsumptionRankActivity", "OnBatteryStatsUpdate !!!");
        // Replaces the adapter's items with a fresh read, since the event itself carries no list.
        adapter.setItems(BatteryInfo.getInstance().getConsumptionList());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        // The up arrow closes this screen; every other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
