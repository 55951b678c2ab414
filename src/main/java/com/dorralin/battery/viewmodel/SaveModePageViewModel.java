/*
 * Builds the save-mode page's cards: four built-in mode cards first, then one card for each stored
 * preset. Each card gets its title, summary, icon and on/off switch icon. After the cards are
 * built the page registers on the EventBus. Preset create, update and delete events then add,
 * refresh or remove custom cards and notify the adapter of the changed position. stop() must be
 * called to unregister the page, or it keeps receiving events.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;

import com.dorralin.battery.R;
import com.dorralin.battery.adapter.BaseCardAdapter;
import com.dorralin.battery.event.ModeDeleteEvent;
import com.dorralin.battery.event.ModeStopEvent;
import com.dorralin.battery.event.PresetCreateEvent;
import com.dorralin.battery.event.PresetUpdateEvent;
import com.dorralin.battery.mode.Preset;
import com.dorralin.battery.mode.PresetManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The save-mode page: a card for each of the four built-in modes and one for each stored preset.
 * It follows presets created, updated and deleted while it lives; stop() ends it.
 */
public class SaveModePageViewModel extends BaseObservable {
    private Context context;
    private List<SaveModeViewModel> cards = new ArrayList<>();
    /**
     * The adapter is built on this same list, so every change to cards below must be followed by
     * the matching adapter notify call.
     */
    private BaseCardAdapter<SaveModeViewModel> adapter = new BaseCardAdapter<>(cards);

    public SaveModePageViewModel(Context context) {
        this.context = context;
        // Each row holds a title, a summary and an icon. A row's position is also its mode number,
        // 0 to 3.
        int[][] modes = {
                {R.string.mode_prolong, R.string.mode_prolong_summary, R.mipmap.mode_prolong},
                {R.string.mode_genera, R.string.mode_genera_summary, R.mipmap.mode_genera},
                {R.string.mode_sleep, R.string.mode_sleep_summary, R.mipmap.mode_sleep},
                {R.string.mode_default, R.string.mode_default_summary, R.mipmap.mode_default}};
        for (int i = 0; i < modes.length; i++) {
            SaveModeViewModel card = new SaveModeViewModel(context);
            // Built-in cards get mode numbers 0 to 3. Custom preset cards get 4.
            card.setSelectedMode(i);
            card.setSubtitle(context.getString(modes[i][0]));
            card.setSummary(context.getString(modes[i][1]));
            card.setIcon(context.getResources().getDrawable(modes[i][2]));
            // The card's own check for the mode at this index decides the switch. For example, i =
            // 2 uses isSleepOn().
            boolean on = i == 0 ? card.isProlongOn() : i == 1 ? card.isGeneraOn()
                    : i == 2 ? card.isSleepOn() : card.isDefaultOn();
            setToggle(card, on);
            cards.add(card);
        }
        // Preset cards come after the four built-ins, so the first preset card is at index 4.
        for (Preset preset : PresetManager.getInstance().getPresets()) {
            cards.add(customCard(preset));
        }
        // Registration comes after the cards are built, so no event handler sees a half-filled
        // list.
        EventBus.getDefault().register(this);
    }

    public BaseCardAdapter<SaveModeViewModel> getAdapter() {
        return adapter;
    }

    @Subscribe
    public void onEvent(PresetCreateEvent event) {
        // The card is built from the preset that PresetManager stores under the event's name, not
        // from the event's copy. It is added last, so the inserted position is size - 1.
        cards.add(customCard(PresetManager.getInstance().getPreset(event.preset.getName())));
        adapter.notifyItemInserted(cards.size() - 1);
    }

    @Subscribe
    public void onEvent(PresetUpdateEvent event) {
        // A renamed preset is found by its original name, and the card is then filled from the
        // preset stored under its new name.
        String oldName = event.preset.getOriginalName() != null
                ? event.preset.getOriginalName() : event.preset.getName();
        int i = indexOf(oldName);
        // An update for a preset that has no card is ignored.
        if (i >= 0) {
            showPreset(cards.get(i), PresetManager.getInstance().getPreset(event.preset.getName()));
            adapter.notifyItemChanged(i);
        }
    }

    @Subscribe
    public void onEvent(ModeDeleteEvent event) {
        int i = indexOf(event.preset.getName());
        if (i >= 0) {
            // The removed card is unregistered from the EventBus, so it stops receiving events.
            EventBus.getDefault().unregister(cards.remove(i));
            adapter.notifyItemRemoved(i);
        }
    }

    /**
     * Ends the page: it stops following presets and its cards stop following mode changes.
     */
    public void stop() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new ModeStopEvent());
    }

    /**
     * Every custom card has mode 4 and the shared custom summary and icon. Its title and switch
     * come from the preset.
     */
    private SaveModeViewModel customCard(Preset preset) {
        SaveModeViewModel card = new SaveModeViewModel(context);
        card.setSelectedMode(4);
        card.setSummary(context.getString(R.string.mode_custom_summary));
        card.setIcon(context.getResources().getDrawable(R.mipmap.mode_custom));
        showPreset(card, preset);
        return card;
    }

    private void showPreset(SaveModeViewModel card, Preset preset) {
        card.setMode(preset);
        card.setSubtitle(preset.getName());
        // Applying a built-in mode leaves the preset's stored flag: the preset is on only when no built-in mode is
        setToggle(card, preset.active && !(card.isProlongOn() || card.isGeneraOn() || card.isSleepOn() || card.isDefaultOn()));
    }

    /**
     * Only the switch icon changes. A true value shows the on drawable, and a false value shows
     * the off drawable.
     */
    private void setToggle(SaveModeViewModel card, boolean on) {
        card.setToggleIcon(context.getResources().getDrawable(on ? R.mipmap.mode_switch_on : R.mipmap.mode_switch_off));
    }

    /**
     * Cards that have no preset are skipped. Names are compared exactly, the first match wins, and
     * -1 means no card has that preset name.
     */
    private int indexOf(String presetName) {
        for (int i = 0; i < cards.size(); i++) {
            Preset preset = cards.get(i).getMode();
            if (preset != null && preset.getName().equals(presetName)) {
                return i;
            }
        }
        return -1;
    }
}
