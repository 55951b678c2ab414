/*
 * Reads every GameDetail row from the database once, through DaoManager, and hands the list to
 * GameListAdapter in a vertical RecyclerView. The list is read only in onCreate, so rows added
 * later appear only when the screen is opened again.
 */
package com.dorralin.battery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.dorralin.battery.adapter.GameListAdapter;
import com.dorralin.battery.utils.DaoManager;

/**
 * Lists the apps stored in the database; each row downloads, pauses, installs or opens its app.
 */
public class GameListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.appslist_title);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // loadAll reads the whole table on the main thread while the screen is created.
        recyclerView.setAdapter(new GameListAdapter(this, DaoManager.getInstance().getGameDetailDao(this).loadAll()));
    }
}
