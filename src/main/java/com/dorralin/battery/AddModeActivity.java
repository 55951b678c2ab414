/*
 * Shows the add-mode page bound to a ModeSettingViewModel and closes on the EventBus event for a
 * created or an updated preset. The extra keyed by R.string.extra_mode_name selects the mode: when
 * present, the view model is built for editing and given the preset name; when absent, it starts
 * blank.
 */
package com.dorralin.battery;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dorralin.battery.binding.PageAddModeBinding;
import com.dorralin.battery.event.PresetCreateEvent;
import com.dorralin.battery.event.PresetUpdateEvent;
import com.dorralin.battery.viewmodel.ModeSettingViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Makes a new custom mode or, when the intent names a stored preset, edits that one. Closes once
 * the preset is saved.
 */
public class AddModeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageAddModeBinding binding = DataBindingUtil.setContentView(this, R.layout.page_add_mode);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String name = getIntent().getStringExtra(getString(R.string.extra_mode_name));
        // name != null is passed as the edit flag, so flag and name always agree: true with a
        // name, false with null.
        ModeSettingViewModel viewModel = new ModeSettingViewModel(this, name != null, name);
        if (name != null) {
            viewModel.applyPresetName(name);
        }
        binding.setViewModel(viewModel);
        // Registered once the binding is set, and unregistered in onDestroy so the bus drops its
        // reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(PresetCreateEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(PresetUpdateEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
