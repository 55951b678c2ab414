/*
 * Drives one power-saving mode card: its toggle icon, a details dialog, and applying the chosen
 * mode to system settings. selectedMode picks the mode the card stands for (0 prolong, 1 genera, 2
 * sleep, 3 default, 4 a custom Preset held in mode), and setMode and setSelectedMode must be
 * called before the dialog or menu is used. Applying a mode calls the matching apply method, posts
 * a ModeChangeEvent and records in SharedPreferences which built-in mode is on. Every card
 * receives that ModeChangeEvent and updates its own toggle icon, so only the applied card shows as
 * switched on. Labels for stored brightness, timeout and ringer states are built by small lookup
 * methods that map integer states to string resources.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dorralin.battery.AddModeActivity;
import com.dorralin.battery.ProfileSwitcher;
import com.dorralin.battery.R;
import com.dorralin.battery.SystemToggleManager;
import com.dorralin.battery.common.res.text.util.ResourceStrings;
import com.dorralin.battery.event.ModeChangeEvent;
import com.dorralin.battery.event.ModeDeleteEvent;
import com.dorralin.battery.event.ModeSelectEvent;
import com.dorralin.battery.event.ModeStopEvent;
import com.dorralin.battery.mode.Preset;
import com.dorralin.battery.mode.PresetManager;
import com.dorralin.battery.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Bindable properties call notifyPropertyChanged with the data-binding id for that property, so
 * the layout redraws only that field.
 */
public class SaveModeViewModel extends BaseObservable implements LayoutCard {
    private Context context;

    private String summary;
    private String subtitle;
    private Drawable icon;
    private Drawable toggleIcon;
    private int progress;

    /**
     * The custom Preset this card shows. It is used only when selectedMode is 4, and the custom
     * paths dereference it without a null check.
     */
    private Preset mode;

    /**
     * The -1 start value matches no case, so an unconfigured card shows an empty dialog and its
     * Apply does nothing.
     */
    private int selectedMode = -1;

    public SaveModeViewModel(Context context) {
        this.context = context;
        // Registration lasts until a ModeStopEvent arrives. Until then this instance receives
        // ModeChangeEvents from every card.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_save_mode;
    }

    @Subscribe
    public void onEvent(ModeChangeEvent event) {
        // Each card gets every mode change, including its own, and updateToggleIcon decides
        // whether this card is the one that became active.
        updateToggleIcon(event.mode, event.modeName);
    }

    @Subscribe
    public void onEvent(ModeStopEvent stopEvent) {
        // After unregistering, the card no longer tracks mode changes, and its toggle icon stays
        // as it was last set.
        EventBus.getDefault().unregister(this);
    }

    @Bindable
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
        notifyPropertyChanged(27);
    }

    @Bindable
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyPropertyChanged(23);
    }

    @Bindable
    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        notifyPropertyChanged(24);
    }

    @Bindable
    public Drawable getToggleIcon() {
        return toggleIcon;
    }

    public void setToggleIcon(Drawable toggleIcon) {
        this.toggleIcon = toggleIcon;
        notifyPropertyChanged(26);
    }

    @Bindable
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        notifyPropertyChanged(12);
    }

    /**
     * The popup offers delete and modify for the custom preset in mode. Any other item returns
     * false, so the click falls through to other handlers.
     */
    public void showModeMenu(final View v) {
        PopupMenu popupMenu = new PopupMenu(context, v);

        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_custom_mode, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean handled = true;
                switch (item.getItemId()) {
                    case R.id.custom_delete:
                        ModeDeleteEvent modeDeleteEvent = new ModeDeleteEvent();
                        modeDeleteEvent.preset = mode;
                        // The delete event is posted before the preset is removed from
                        // PresetManager, so subscribers get the preset object while it is still
                        // stored there.
                        EventBus.getDefault().post(modeDeleteEvent);
                        PresetManager.getInstance().removePreset(mode);
                        break;
                    case R.id.custom_modify:
                        Intent intent = new Intent(context, AddModeActivity.class);
                        // The preset is passed by name only, under an extra key read from a string
                        // resource, so AddModeActivity must look it up by that same key.
                        intent.putExtra(context.getString(R.string.extra_mode_name), mode.getName());
                        context.startActivity(intent);
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });

        popupMenu.show();
    }

    /**
     * The dialog is built first, and then the switch on selectedMode fills a ModeDetailViewModel
     * with one label per setting and attaches its root view. The Apply listener reads selectedMode
     * when it is clicked, not when the dialog is built.
     */
    public void showModeDialog(View v) {
        final ModeDetailViewModel detail;
        final ModeChangeEvent modeChangeEvent = new ModeChangeEvent();
        int onLabelId = R.string.mode_switch_open;
        int offLabelId = R.string.mode_switch_close;
        String text;
        // This preferences file holds the settings saved for default mode. Missing keys fall back
        // to wifi on, ringer 1 (vibrate), brightness 0 (auto) and timeout 1 (1 min), with data,
        // Bluetooth and auto-sync off. applyDefaultMode uses the same defaults.
        final SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.default_mode_preference_key),
                Context.MODE_PRIVATE);
        detail = new ModeDetailViewModel(context);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.dialog_mode_title)).setPositiveButton(context.getResources().getString(R.string.mode_apply), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each branch applies the mode, posts the ModeChangeEvent, and then writes the
                // on-flags so that only the chosen built-in mode is marked on.
                switch (selectedMode) {
                    case 4: // custom mode
                        applyCustomMode();
                        modeChangeEvent.mode = 4;
                        modeChangeEvent.modeName = mode.getName();
                        // The preset is marked active and saved through PresetManager before the
                        // events are posted, so listeners read the updated preset.
                        mode.active = true;
                        PresetManager.getInstance().updatePreset(mode);

                        EventBus.getDefault().post(modeChangeEvent);
                        ModeSelectEvent modeSelectEvent = new ModeSelectEvent();
                        modeSelectEvent.preset = mode;
                        EventBus.getDefault().post(modeSelectEvent);
                        // A custom preset turns all four built-in flags off and calls no save
                        // method. Its own active state lives in the Preset instead.
                        setProlongOn(false);
                        setDefaultOn(false);
                        setSleepOn(false);
                        setGeneraOn(false);
                        break;
                    case 3: // default mode
                        applyDefaultMode();
                        modeChangeEvent.mode = 3;
                        EventBus.getDefault().post(modeChangeEvent);
                        // The default branch calls saveDefaultMode instead of setDefaultOn. That
                        // writes its on-flag and also captures the system state just applied as
                        // the stored default configuration.
                        saveDefaultMode(true);
                        setProlongOn(false);
                        setGeneraOn(false);
                        setSleepOn(false);
                        Log.e("kk", "onClick: DEFAULT defaultOn=" + isDefaultOn() + ",generaOn=" + isGeneraOn() +
                                ",prolongOn=" + isProlongOn() + ",sleepOn=" + isSleepOn());
                        break;
                    case 2: // sleep mode
                        applySleepMode();
                        modeChangeEvent.mode = 2;
                        EventBus.getDefault().post(modeChangeEvent);
                        // As with default mode, saveSleepMode sets the sleep flag and snapshots
                        // the current system toggles into the sleep preferences file.
                        saveSleepMode(true);
                        setDefaultOn(false);
                        setProlongOn(false);
                        setGeneraOn(false);
                        Log.e("kk", "onClick: SLEEP defaultOn=" + isDefaultOn() + ",generaOn=" + isGeneraOn() +
                                ",prolongOn=" + isProlongOn() + ",sleepOn=" + isSleepOn());
                        break;
                    case 1: // genera mode
                        applyGeneraMode();
                        modeChangeEvent.mode = 1;
                        EventBus.getDefault().post(modeChangeEvent);
                        // Genera mode stores only auto-sync, brightness and timeout, the three
                        // settings applyGeneraMode changes.
                        saveGeneraMode(true);
                        setDefaultOn(false);
                        setProlongOn(false);
                        setSleepOn(false);
                        Log.e("kk", "onClick: GENERA defaultOn=" + isDefaultOn() + ",generaOn=" + isGeneraOn() +
                                ",prolongOn=" + isProlongOn() + ",sleepOn=" + isSleepOn());
                        break;
                    case 0: // prolong mode
                        applyProlongMode();
                        modeChangeEvent.mode = 0;
                        EventBus.getDefault().post(modeChangeEvent);
                        // saveProlongMode syncs profile state before snapshotting, like the other
                        // save methods, then stores the prolong flag and current toggles.
                        saveProlongMode(true);
                        setDefaultOn(false);
                        setGeneraOn(false);
                        setSleepOn(false);
                        Log.e("kk", "onClick: PROLONG defaultOn=" + isDefaultOn() + ",generaOn=" + isGeneraOn() +
                                ",prolongOn=" + isProlongOn() + ",sleepOn=" + isSleepOn());
                        break;
                }
            }
        }).setNegativeButton(context.getResources().getString(R.string.mode_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();

        // Each case fills the detail rows to match what the matching apply method will set. For
        // example, sleep mode shows brightness 10% and timeout 15s, which are states 1 and 0 in
        // applySleepMode.
        switch (selectedMode) {
            case 4: // custom mode
                //set text
                if (applyMobileData()) {
                    // applyMobileData returns false above API 19, and then the mobile-data row is
                    // hidden instead of showing a state that cannot be applied.
                    text = mode.isMobileDataOn() ? context.getResources().getString(onLabelId) : context.getResources().getString(offLabelId);
                    detail.setMobileDataText(text);
                } else {
                    detail.setMobileDataVisibility(View.GONE);
                }
                text = mode.isBluetoothOn() ? context.getResources().getString(onLabelId) : context.getResources().getString(offLabelId);
                detail.setBluetoothText(text);
                text = mode.isWifiOn() ? context.getResources().getString(onLabelId) : context.getResources().getString(offLabelId);
                detail.setWifiText(text);
                // Ringer, brightness and timeout are stored as integer states, so they go through
                // the label lookups. An unknown state shows default_string.
                text = getRingerLabel(mode.getRingerMode());
                detail.setRingerText(text);
                text = mode.isAutoSyncOn() ? context.getResources().getString(onLabelId) : context.getResources().getString(offLabelId);
                detail.setAutoSyncText(text);
                text = getBrightnessLabel(mode.getBrightness());
                detail.setBrightnessText(text);
                text = getTimeoutLabel(mode.getScreenTimeout());
                detail.setTimeoutText(text);

                dialog.setView(detail.getBinding().getRoot());
                dialog.show();
                break;
            case 3: // default mode
                if (applyMobileData()) {
                    // The labels come from the saved default-mode values, with the same fallbacks
                    // applyDefaultMode uses. An empty file shows wifi on and everything else off.
                    text = sp.getBoolean(context.getString(R.string.default_mode_preference_data_key), false) ? context.getString(onLabelId) : context.getString(offLabelId);
                    detail.setMobileDataText(text);
                } else {
                    detail.setMobileDataVisibility(View.GONE);
                }
                text = sp.getBoolean(context.getString(R.string.default_mode_preference_bt_key), false) ? context.getString(onLabelId) : context.getString(offLabelId);
                detail.setBluetoothText(text);
                text = sp.getBoolean(context.getString(R.string.default_mode_preference_wifi_key), true) ? context.getString(onLabelId) : context.getString(offLabelId);
                detail.setWifiText(text);
                text = sp.getBoolean(context.getString(R.string.default_mode_preference_autosync_key), false) ? context.getString(onLabelId) : context.getString(offLabelId);
                detail.setAutoSyncText(text);
                text = getRingerLabel(sp.getInt(context.getString(R.string.default_mode_preference_ringer_key), 1));
                detail.setRingerText(text);
                text = getBrightnessLabel(sp.getInt(context.getString(R.string.default_mode_preference_brightness_key), 0));
                detail.setBrightnessText(text);
                text = getTimeoutLabel(sp.getInt(context.getString(R.string.default_mode_preference_timeout_key), 1));
                detail.setTimeoutText(text);

                dialog.setView(detail.getBinding().getRoot());
                dialog.show();
                break;
            case 2: // sleep mode
                if (applyMobileData()) {
                    detail.setMobileDataText(context.getString(offLabelId));
                } else {
                    detail.setMobileDataVisibility(View.GONE);
                }
                detail.setBluetoothText(context.getResources().getString(offLabelId));
                detail.setWifiText(context.getResources().getString(offLabelId));
                // These labels are fixed text that describe the values applySleepMode hard-codes.
                detail.setRingerText(context.getResources().getString(R.string.ringer_mode_silent));
                detail.setAutoSyncText(context.getResources().getString(offLabelId));
                detail.setBrightnessText(context.getResources().getString(R.string.screen_brightness_10percent));
                detail.setTimeoutText(context.getResources().getString(R.string.screen_timeout_15s));

                dialog.setView(detail.getBinding().getRoot());
                dialog.show();

                break;
            case 1: // genera mode
                // Genera mode never touches data, wifi, Bluetooth or ringer, so those rows are
                // hidden and only the three settings it changes are shown.
                detail.setMobileDataVisibility(View.GONE);
                detail.setWifiVisibility(View.GONE);
                detail.setBluetoothVisibility(View.GONE);
                detail.setRingerVisibility(View.GONE);
                detail.setBrightnessText(context.getResources().getString(R.string.screen_brightness_50percent));
                detail.setTimeoutText(context.getResources().getString(R.string.screen_timeout_15s));
                detail.setAutoSyncText(context.getResources().getString(offLabelId));

                dialog.setView(detail.getBinding().getRoot());
                dialog.show();

                break;
            case 0: // prolong mode
                if (applyMobileData()) {
                    detail.setMobileDataText(context.getString(offLabelId));
                } else {
                    detail.setMobileDataVisibility(View.GONE);
                }
                detail.setBluetoothText(context.getResources().getString(offLabelId));
                detail.setWifiText(context.getResources().getString(offLabelId));
                // Prolong mode differs from sleep mode only in its ringer, vibrate instead of
                // silent. The labels follow that.
                detail.setRingerText(context.getResources().getString(R.string.ringer_mode_vibrate));
                detail.setAutoSyncText(context.getResources().getString(offLabelId));
                detail.setBrightnessText(context.getResources().getString(R.string.screen_brightness_10percent));
                detail.setTimeoutText(context.getResources().getString(R.string.screen_timeout_15s));

                dialog.setView(detail.getBinding().getRoot());
                dialog.show();

                break;
            default:
                // No detail view is attached, so an unknown selectedMode such as the initial -1
                // shows only the title and buttons.
                dialog.show();
                break;

        }
    }

    /**
     * Pushes each field of the custom preset to SystemToggleManager. Mobile data is set only when
     * applyMobileData returns true.
     */
    public void applyCustomMode() {
        SystemToggleManager.getInstance().setBluetoothEnabled(
                mode.isBluetoothOn());
        SystemToggleManager.getInstance().setWifiEnabled(
                mode.isWifiOn());
        SystemToggleManager.getInstance().setRingerMode(
                mode.getRingerMode());
        SystemToggleManager.getInstance().setAutoSync(
                mode.isAutoSyncOn());
        SystemToggleManager.getInstance().setBrightnessState(
                mode.getBrightness());
        SystemToggleManager.getInstance().setScreenTimeoutState(
                mode.getScreenTimeout());
        if (applyMobileData()) {
            SystemToggleManager.getInstance().setMobileData(
                    mode.isMobileDataOn());
        }
    }

    public void applyDefaultMode() {
        // The fallbacks here must match the ones showModeDialog uses for case 3, or the dialog
        // would describe different values than those applied.
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.default_mode_preference_key),
                Context.MODE_PRIVATE);
        if (applyMobileData()) {
            SystemToggleManager.getInstance().setMobileData(sp.getBoolean(context.getString(R.string.default_mode_preference_data_key), false));
        }
        SystemToggleManager.getInstance().setBluetoothEnabled
                (sp.getBoolean(context.getString(R.string.default_mode_preference_bt_key), false));
        SystemToggleManager.getInstance().setWifiEnabled(sp.getBoolean(context.getString(R.string.default_mode_preference_wifi_key), true));
        SystemToggleManager.getInstance().setAutoSync(sp.getBoolean(context.getString(R.string.default_mode_preference_autosync_key), false));
        SystemToggleManager.getInstance().setRingerMode(sp.getInt(context.getString(R.string.default_mode_preference_ringer_key), 1));
        SystemToggleManager.getInstance().setScreenTimeoutState(sp.getInt(context.getString(R.string.default_mode_preference_timeout_key), 1));
        SystemToggleManager.getInstance().setBrightnessState(sp.getInt(context.getString(R.string.default_mode_preference_brightness_key), 0));
    }

    /**
     * Brightness state 1 and timeout state 0 map to the 10% and 15s labels in getBrightnessLabel
     * and getTimeoutLabel.
     */
    public void applySleepMode() {
        SystemToggleManager.getInstance().setBluetoothEnabled(false);
        SystemToggleManager.getInstance().setWifiEnabled(false);
        SystemToggleManager.getInstance().setRingerMode(AudioManager.RINGER_MODE_SILENT);
        SystemToggleManager.getInstance().setAutoSync(false);
        SystemToggleManager.getInstance().setBrightnessState(1);
        SystemToggleManager.getInstance().setScreenTimeoutState(0);
    }

    /**
     * Sets only auto-sync off, brightness state 2 (50%) and timeout state 0 (15s). Radios and
     * ringer stay as they are.
     */
    public void applyGeneraMode() {
        SystemToggleManager.getInstance().setAutoSync(false);
        SystemToggleManager.getInstance().setBrightnessState(2);
        SystemToggleManager.getInstance().setScreenTimeoutState(0);
    }

    /**
     * Same as applySleepMode except the ringer goes to vibrate.
     */
    public void applyProlongMode() {
        SystemToggleManager.getInstance().setBluetoothEnabled(false);
        SystemToggleManager.getInstance().setWifiEnabled(false);
        SystemToggleManager.getInstance().setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        SystemToggleManager.getInstance().setAutoSync(false);
        SystemToggleManager.getInstance().setBrightnessState(1);
        SystemToggleManager.getInstance().setScreenTimeoutState(0);
    }

    /**
     * The status of default mode
     *
     * @return true means the mode is being applied,
     * otherwise false
     */
    public boolean isDefaultOn() {
        // When the flag has never been written, default mode counts as on, while prolong, genera
        // and sleep count as off.
        return readPreference(R.string.default_mode_preference_key,
                R.string.default_mode_preference_is_on_key, true);
    }

    /**
     * The status of prolong mode
     *
     * @return true means the mode is being applied,
     * otherwise false
     */
    public boolean isProlongOn() {
        return readPreference(R.string.prolong_mode_preference_key,
                R.string.prolong_mode_preference_is_on_key, false);
    }

    /**
     * The status of genera mode
     *
     * @return true means the mode is being applied,
     * otherwise false
     */
    public boolean isGeneraOn() {
        return readPreference(R.string.genera_mode_preference_key,
                R.string.genera_mode_preference_is_on_key, false);
    }

    /**
     * The status of sleep mode
     *
     * @return true means the mode is being applied,
     * otherwise false
     */
    public boolean isSleepOn() {
        return readPreference(R.string.sleep_mode_preference_key,
                R.string.sleep_mode_preference_is_on_key, false);
    }

    /**
     * Read the value of the item, which is marked by groupId and itemId
     *
     * @return the value of the item
     */
    public boolean readPreference(int groupId, int itemId, boolean defaultValue) {
        // groupId names the preferences file and itemId the key, and both are resolved from string
        // resources through ResourceStrings.
        return context.getSharedPreferences(
                ResourceStrings.get(groupId), Context.MODE_PRIVATE)
                .getBoolean(ResourceStrings.get(itemId), defaultValue);
    }

    /**
     * Save the default mode is on or off
     *
     * @param isOn the status of the mode
     */
    private void saveDefaultMode(boolean isOn) {
        SharedPreferences sp = context.getSharedPreferences(
                ResourceStrings.get(R.string.default_mode_preference_key),
                Context.MODE_PRIVATE);
        // All puts go to one editor and are committed together by apply() at the end, so the flag
        // and the snapshot are written as one batch.
        SharedPreferences.Editor editor = sp.edit();
        // The default mode is being applied now, save if it is on.
        editor.putBoolean(ResourceStrings.get(R.string.default_mode_preference_is_on_key), isOn);

        // the system has been switched to default mode already, so either the default is on or
        // off, save the default mode's configurations
        ProfileSwitcher.getInstance().syncState(context);
        // Each value is read from SystemToggleManager after syncState, so it reflects the settings
        // that applyDefaultMode has just set.
        editor.putBoolean(ResourceStrings.get(R.string.default_mode_preference_wifi_key),
                SystemToggleManager.getInstance().isWifiEnabled());
        editor.putBoolean(ResourceStrings.get(R.string.default_mode_preference_data_key),
                SystemToggleManager.getInstance().isMobileDataOn());
        editor.putBoolean(ResourceStrings.get(R.string.default_mode_preference_autosync_key),
                SystemToggleManager.getInstance().isAutoSync());
        editor.putBoolean(ResourceStrings.get(R.string.default_mode_preference_bt_key),
                SystemToggleManager.getInstance().isBluetoothEnabled());
        editor.putInt(ResourceStrings.get(R.string.default_mode_preference_brightness_key),
                SystemToggleManager.getInstance().getBrightnessState());
        editor.putInt(ResourceStrings.get(R.string.default_mode_preference_timeout_key),
                SystemToggleManager.getInstance().getScreenTimeoutState());
        editor.putInt(ResourceStrings.get(R.string.default_mode_preference_ringer_key),
                SystemToggleManager.getInstance().getRingerMode());
        editor.apply();
    }

    /**
     * Save the sleep mode is on or off
     *
     * @param isOn the status of the mode
     */
    private void saveSleepMode(boolean isOn) {
        SharedPreferences sp = context.getSharedPreferences(
                ResourceStrings.get(R.string.sleep_mode_preference_key),
                Context.MODE_PRIVATE);
        // The sleep snapshot omits mobile data, which applySleepMode does not set.
        SharedPreferences.Editor editor = sp.edit();
        // The Sleep mode is being applied now, save if it is on.
        editor.putBoolean(ResourceStrings.get(R.string.sleep_mode_preference_is_on_key), isOn);

        // the system has been switched to Sleep mode already, so either the Sleep is on or
        // off, save the Sleep mode's configurations
        ProfileSwitcher.getInstance().syncState(context);
        editor.putBoolean(ResourceStrings.get(R.string.sleep_mode_preference_wifi_key),
                SystemToggleManager.getInstance().isWifiEnabled());
        editor.putBoolean(ResourceStrings.get(R.string.sleep_mode_preference_autosync_key),
                SystemToggleManager.getInstance().isAutoSync());
        editor.putBoolean(ResourceStrings.get(R.string.sleep_mode_preference_bt_key),
                SystemToggleManager.getInstance().isBluetoothEnabled());
        editor.putInt(ResourceStrings.get(R.string.sleep_mode_preference_brightness_key),
                SystemToggleManager.getInstance().getBrightnessState());
        editor.putInt(ResourceStrings.get(R.string.sleep_mode_preference_timeout_key),
                SystemToggleManager.getInstance().getScreenTimeoutState());
        editor.putInt(ResourceStrings.get(R.string.sleep_mode_preference_ringer_key),
                SystemToggleManager.getInstance().getRingerMode());
        editor.apply();
    }

    /**
     * Save the genera mode is on or off
     *
     * @param isOn the status of the mode
     */
    private void saveGeneraMode(boolean isOn) {
        SharedPreferences sp = context.getSharedPreferences(
                ResourceStrings.get(R.string.genera_mode_preference_key),
                Context.MODE_PRIVATE);
        // Only the three settings genera mode controls are snapshotted.
        SharedPreferences.Editor editor = sp.edit();
        // The genera mode is being applied now, save if it is on.
        editor.putBoolean(ResourceStrings.get(R.string.genera_mode_preference_is_on_key), isOn);

        // the system has been switched to genera mode already, so either the genera is on or
        // off, save the genera mode's configurations
        ProfileSwitcher.getInstance().syncState(context);
        editor.putBoolean(ResourceStrings.get(R.string.genera_mode_preference_autosync_key),
                SystemToggleManager.getInstance().isAutoSync());
        editor.putInt(ResourceStrings.get(R.string.genera_mode_preference_brightness_key),
                SystemToggleManager.getInstance().getBrightnessState());
        editor.putInt(ResourceStrings.get(R.string.genera_mode_preference_timeout_key),
                SystemToggleManager.getInstance().getScreenTimeoutState());
        editor.apply();
    }

    /**
     * writing an value of an item, which is marked by item itemId in group groupId,
     * into shared preference file
     */
    private void writePreference(int groupId, int itemId, boolean isOn) {
        // Writes one boolean flag and commits it asynchronously with apply(). The four setXOn
        // helpers below use it to clear other modes' flags.
        SharedPreferences sp = context.getSharedPreferences(
                ResourceStrings.get(groupId), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(ResourceStrings.get(itemId), isOn);
        editor.apply();
    }

    private void setDefaultOn(boolean isOn) {
        writePreference(R.string.default_mode_preference_key,
                R.string.default_mode_preference_is_on_key, isOn);
    }

    private void setProlongOn(boolean isOn) {
        writePreference(R.string.prolong_mode_preference_key,
                R.string.prolong_mode_preference_is_on_key, isOn);
    }

    private void setGeneraOn(boolean isOn) {
        writePreference(R.string.genera_mode_preference_key,
                R.string.genera_mode_preference_is_on_key, isOn);
    }

    private void setSleepOn(boolean isOn) {
        writePreference(R.string.sleep_mode_preference_key,
                R.string.sleep_mode_preference_is_on_key, isOn);
    }

    /**
     * Save the prolong mode is on or off
     *
     * @param isOn the status of the mode
     */
    private void saveProlongMode(boolean isOn) {
        SharedPreferences sp = context.getSharedPreferences(
                ResourceStrings.get(R.string.prolong_mode_preference_key),
                Context.MODE_PRIVATE);
        // Here syncState runs before the on-flag is put, but the order makes no difference because
        // everything is committed together at apply().
        SharedPreferences.Editor editor = sp.edit();

        // the system has been switched to prolong mode already, so either the prolong is on or
        // off, save the Prolong mode's configurations
        ProfileSwitcher.getInstance().syncState(context);

        // The Prolong mode is being applied now, save if it is on.
        editor.putBoolean(ResourceStrings.get(R.string.prolong_mode_preference_is_on_key), isOn);
        editor.putBoolean(ResourceStrings.get(R.string.prolong_mode_preference_wifi_key),
                SystemToggleManager.getInstance().isWifiEnabled());
        editor.putBoolean(ResourceStrings.get(R.string.prolong_mode_preference_autosync_key),
                SystemToggleManager.getInstance().isAutoSync());
        editor.putBoolean(ResourceStrings.get(R.string.prolong_mode_preference_bt_key),
                SystemToggleManager.getInstance().isBluetoothEnabled());
        editor.putInt(ResourceStrings.get(R.string.prolong_mode_preference_brightness_key),
                SystemToggleManager.getInstance().getBrightnessState());
        editor.putInt(ResourceStrings.get(R.string.prolong_mode_preference_timeout_key),
                SystemToggleManager.getInstance().getScreenTimeoutState());
        editor.putInt(ResourceStrings.get(R.string.prolong_mode_preference_ringer_key),
                SystemToggleManager.getInstance().getRingerMode());
        editor.apply();
    }

    public void setMode(Preset mode) {
        this.mode = mode;
    }

    public Preset getMode() {
        return mode;
    }

    /**
     * Sets which mode this card stands for (0 to 4). It must be set before showModeDialog or
     * updateToggleIcon, which both branch on it.
     */
    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
    }

    /**
     * Shows the on icon only when the event's mode id equals this card's. For example, a card with
     * selectedMode 2 receiving mode 3 switches to off.
     */
    public void updateToggleIcon(int modeId, String modeName) {
        if (selectedMode == modeId) {
            // 4 is the custom mode
            if (modeId == 4) {
                // For custom cards the name must also match. If card "A" receives a mode-4 change
                // named "B", card A marks its preset inactive, saves it, and shows off. modeName
                // must not be null here.
                if (modeName.equals(mode.getName())) {
                    setToggleIcon(context.getResources().getDrawable(R.mipmap.mode_switch_on));
                } else {
                    mode.active = false;
                    PresetManager.getInstance().updatePreset(mode);
                    setToggleIcon(context.getResources().getDrawable(R.mipmap.mode_switch_off));
                }
            } else {
                setToggleIcon(context.getResources().getDrawable(R.mipmap.mode_switch_on));
            }
        } else {
            setToggleIcon(context.getResources().getDrawable(R.mipmap.mode_switch_off));
        }
    }

    /**
     * Timeout states are 0 for 15s, 1 for 1 min and 2 for 30 min. Any other value shows
     * default_string.
     */
    private String getTimeoutLabel(int state) {
        String label;
        switch (state) {
            case 0:
                label = context.getResources().getString(R.string.screen_timeout_15s);
                break;
            case 1:
                label = context.getResources().getString(R.string.screen_timeout_1min);
                break;
            case 2:
                label = context.getResources().getString(R.string.screen_timeout_30min);
                break;
            default:
                label = context.getResources().getString(R.string.default_string);
        }
        return label;
    }

    /**
     * Brightness states are 0 for auto, then 1, 2 and 3 for 10%, 50% and 100%. Any other value
     * shows default_string.
     */
    private String getBrightnessLabel(int state) {
        String label;
        switch (state) {
            case 0:
                label = context.getResources().getString(R.string.screen_brightness_auto);
                break;
            case 1:
                label = context.getResources().getString(R.string.screen_brightness_10percent);
                break;
            case 2:
                label = context.getResources().getString(R.string.screen_brightness_50percent);
                break;
            case 3:
                label = context.getResources().getString(R.string.screen_brightness_100percent);
                break;
            default:
                label = context.getResources().getString(R.string.default_string);
                break;
        }
        return label;
    }

    /**
     * Ringer states 0, 1 and 2 match AudioManager's silent, vibrate and normal constants, which
     * are the values the apply methods pass to setRingerMode.
     */
    private String getRingerLabel(int state) {
        LogUtils.d("lin", "CardSaveModeViewModel getRingerModeString state =" + state);
        String label;
        switch (state) {
            case 0:
                label = context.getResources().getString(R.string.ringer_mode_silent);
                break;
            case 1:
                label = context.getResources().getString(R.string.ringer_mode_vibrate);
                break;
            case 2:
                label = context.getResources().getString(R.string.ringer_mode_normal);
                break;
            default:
                label = context.getResources().getString(R.string.default_string);
                break;
        }
        return label;
    }

    // Mobile data can only be switched through the hidden setMobileDataEnabled up to API 19
    private boolean applyMobileData() {
        boolean applied = false;
        // KITKAT is API 19, so on any later release this returns false without trying the call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            applied = false;
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                @SuppressWarnings("all")
                Class ownerClass = ConnectivityManager.class;
                Class[] argsClass = new Class[1];
                argsClass[0] = boolean.class;
                // Looks up the hidden setMobileDataEnabled(boolean) on ConnectivityManager and
                // makes it accessible before invoking it.
                Method method = ownerClass.getDeclaredMethod("setMobileDataEnabled", argsClass);
                method.setAccessible(true);
                // Calling it also sets mobile data to the state SystemToggleManager reports. Any
                // exception, such as a missing method or a denied permission, is printed and
                // leaves the result false.
                method.invoke(connectivityManager, SystemToggleManager.getInstance().isMobileDataOn());
                applied = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applied;


    }

}
