/*
 * Builds the optimize screen as a fixed list of six card view models shown by an animated
 * BaseCardAdapter: three setting cards, then three SwitcherCardViewModels made by switchCard with
 * types 1, 2 and 3. After every card exists, it posts one SwitchChangedEvent. onDestroy
 * unregisters only the switch cards from the EventBus, which is why the list is kept as a field.
 */
package com.dorralin.battery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.dorralin.battery.adapter.BaseCardAdapter;
import com.dorralin.battery.event.SwitchChangedEvent;
import com.dorralin.battery.viewmodel.BrightnessCardViewModel;
import com.dorralin.battery.viewmodel.LayoutCard;
import com.dorralin.battery.viewmodel.LockCardViewModel;
import com.dorralin.battery.viewmodel.SwitcherCardViewModel;
import com.dorralin.battery.viewmodel.TimeoutCardViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The optimize screen: brightness, screen timeout and lock cards, then one switch card each for
 * Bluetooth, auto-sync and location.
 */
public class OptimizeActivity extends BaseActivity {
    /**
     * Kept as a field so onDestroy can find the switch cards to unregister.
     */
    private final List<LayoutCard> cards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.optimize_title);

        cards.add(new BrightnessCardViewModel(this));
        cards.add(new TimeoutCardViewModel(this));
        cards.add(new LockCardViewModel(this));
        // The first argument is the card's switch type: 1 for Bluetooth, 2 for sync and 3 for
        // location, matching the titles beside them.
        cards.add(switchCard(1, R.string.optimize_bluetooth_title, R.string.optimize_bluetooth_summary, R.mipmap.optimize_bluetooth));
        cards.add(switchCard(2, R.string.optimize_sync_title, R.string.optimize_sync_summary, R.mipmap.optimize_sync));
        cards.add(switchCard(3, R.string.optimize_location_title, R.string.optimize_location_summary, R.mipmap.optimize_location));
        EventBus.getDefault().post(new SwitchChangedEvent()); // the switch cards show their state from the start

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseCardAdapter<LayoutCard> adapter = new BaseCardAdapter<>(cards);
        adapter.setAnimationEnabled(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The type is fixed when the card is built; title, summary and icon are set from resources
     * afterwards, and the card returns ready for the list.
     */
    private SwitcherCardViewModel switchCard(int type, int title, int summary, int icon) {
        SwitcherCardViewModel card = new SwitcherCardViewModel(this, type);
        card.setTitle(getString(title));
        card.setSummary(getString(summary));
        card.setIcon(getResources().getDrawable(icon));
        return card;
    }

    @Override
    protected void onDestroy() {
        // The switch cards register themselves on the EventBus; they go with this screen.
        for (LayoutCard card : cards) {
            // Only switch cards are unregistered; the brightness, timeout and lock cards are left
            // as they are.
            if (card instanceof SwitcherCardViewModel) {
                EventBus.getDefault().unregister(card);
            }
        }
        super.onDestroy();
    }
}
