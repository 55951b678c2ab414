/*
 * Edits a mode preset on a form, either an existing preset looked up by name or a fresh one. The
 * constructor builds the localized option lists and decides whether the mobile-data row is shown.
 * It then calls refreshState, which copies the preset's values into the bound icons, texts, flags
 * and choice indexes. Each toggle, dialog choice and name edit writes into the preset field as
 * well as into the UI state, so the preset holds what the form shows. savePreset hands that preset
 * to PresetManager and posts a create or update event on the default EventBus, or shows a toast
 * when the name clashes.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorralin.battery.R;
import com.dorralin.battery.SystemToggleManager;
import com.dorralin.battery.event.PresetCreateEvent;
import com.dorralin.battery.event.PresetUpdateEvent;
import com.dorralin.battery.mode.Preset;
import com.dorralin.battery.mode.PresetManager;
import com.dorralin.battery.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

public class ModeSettingViewModel extends BaseObservable {
    /**
     * The object every edit goes to. In preset mode, refreshState replaces it with the object
     * copyPreset returns, so edits land there rather than on the instance getPreset returned.
     */
    private Preset preset;
    private String modeName;
    private Context context;

    private Drawable mobileDataIcon;
    private Drawable bluetoothIcon;
    private String ringerText;
    private Drawable wifiIcon;
    private String brightnessText;
    private String timeoutText;

    private Drawable autoSyncIcon;

    /**
     * Option labels in index order. The index chosen in a dialog is what the preset stores, so
     * reordering these arrays changes what saved indexes mean.
     */
    private String[] brightnessOptions;
    private String[] timeoutOptions;
    private String[] ringerOptions;

    /**
     * Local mirrors of the preset's switches, flipped by the toggle handlers. They start false,
     * which is what a new preset shows.
     */
    private boolean mobileDataEnabled = false;
    private boolean bluetoothEnabled = false;
    private boolean wifiEnabled = false;
    private boolean autoSyncEnabled = false;
    /**
     * Either View.VISIBLE or View.GONE, set once in the constructor from isMobileDataSettable.
     */
    private int mobileDataVisibility;

    private boolean presetMode = false;

    /**
     * Current choice for each dialog, used as the preselected item when that dialog opens.
     */
    private int timeoutIndex = 0;
    private int brightnessIndex = 0;
    private int ringerIndex = 0;

    /**
     * Bound flag that is true while the name field is non-empty.
     */
    public ObservableBoolean textChanged = new ObservableBoolean();

    public ModeSettingViewModel(Context context, boolean isPresetMode, String modeName) {
        this.context = context;

        // In preset mode, modeName is only a lookup key; the displayed name is later taken from
        // the preset in refreshState.
        if(isPresetMode) {
            preset = PresetManager.getInstance().getPreset(modeName);
        }else {
            preset = new Preset();
        }
        presetMode = isPresetMode;

        // These arrays must be built before refreshState, which indexes into all three.
        brightnessOptions = new String[]{context.getResources().getString(R.string.screen_brightness_auto),
                context.getResources().getString(R.string.screen_brightness_10percent),
                context.getResources().getString(R.string.screen_brightness_50percent),
                context.getResources().getString(R.string.screen_brightness_100percent)};

        timeoutOptions = new String[]{context.getResources().getString(R.string.screen_timeout_15s),
                context.getResources().getString(R.string.screen_timeout_1min),
                context.getResources().getString(R.string.screen_timeout_30min)};

        ringerOptions = new String[]{context.getResources().getString(R.string.ringer_mode_silent),
                context.getResources().getString(R.string.ringer_mode_vibrate),
                context.getResources().getString(R.string.ringer_mode_normal)};

        if (isMobileDataSettable()) {
            setMobileDataVisibility(View.VISIBLE);
        } else {
            setMobileDataVisibility(View.GONE);
        }

        refreshState();
    }

    @Bindable
    public int getMobileDataVisibility() {
        return mobileDataVisibility;
    }

    public void setMobileDataVisibility(int mobileDataVisibility) {
        this.mobileDataVisibility = mobileDataVisibility;
        notifyPropertyChanged(16);
    }

    @Bindable
    public Drawable getWifiIcon() {
        return wifiIcon;
    }

    public void setWifiIcon(Drawable wifiIcon) {
        this.wifiIcon = wifiIcon;
        notifyPropertyChanged(53);
    }

    @Bindable
    public Drawable getMobileDataIcon() {
        return mobileDataIcon;
    }

    public void setMobileDataIcon(Drawable mobileDataIcon) {
        this.mobileDataIcon = mobileDataIcon;
        notifyPropertyChanged(15);
    }

    @Bindable
    public Drawable getBluetoothIcon() {
        return bluetoothIcon;
    }

    public void setBluetoothIcon(Drawable bluetoothIcon) {
        this.bluetoothIcon = bluetoothIcon;
        notifyPropertyChanged(10);
    }

    @Bindable
    public Drawable getAutoSyncIcon() {
        return autoSyncIcon;
    }

    public void setAutoSyncIcon(Drawable autoSyncIcon) {
        this.autoSyncIcon = autoSyncIcon;
        notifyPropertyChanged(5);
    }

    @Bindable
    public String getRingerText() {
        return ringerText;
    }

    public void setRingerText(String ringerText) {
        this.ringerText = ringerText;
        notifyPropertyChanged(35);
    }

    @Bindable
    public String getBrightnessText() {
        return brightnessText;
    }

    public void setBrightnessText(String brightnessText) {
        this.brightnessText = brightnessText;
        notifyPropertyChanged(38);
    }

    @Bindable
    public String getTimeoutText() {
        return timeoutText;
    }

    public void setTimeoutText(String timeoutText) {
        this.timeoutText = timeoutText;
        notifyPropertyChanged(42);
    }

    @Bindable
    public String getModeName() {
        return modeName;
    }

    @BindingAdapter(value = "editSelection")
    public static void moveCursorToEnd(EditText view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setSelection(text.length());
        }
    }

    public void setModeName(String modeName) {
        // Writes the preset as well as the field. onTextChanged updates only the preset, so after
        // typing, this field can lag behind the preset's name.
        preset.setName(modeName);
        this.modeName = modeName;
        notifyPropertyChanged(25);
    }

    /**
     * The original name is what savePreset compares against to tell an unchanged name from a
     * rename.
     */
    public void applyPresetName(String name){
        preset.setOriginalName(name);
    }

    /**
     * Each toggle flips its flag, stores it in the preset and swaps the matching icon.
     */
    public void onBluetoothToggle(View view) {
        bluetoothEnabled = !bluetoothEnabled;
        preset.setBluetoothOn(bluetoothEnabled);
        setBluetoothIcon(bluetoothEnabled ? context.getResources().getDrawable(R.mipmap.mode_switch_on)
                : context.getResources().getDrawable(R.mipmap.mode_switch_off));
    }

    public void onWifiToggle(View view) {
        wifiEnabled = !wifiEnabled;
        preset.setWifiOn(wifiEnabled);
        setWifiIcon(wifiEnabled ? context.getResources().getDrawable(R.mipmap.mode_switch_on)
                : context.getResources().getDrawable(R.mipmap.mode_switch_off));
    }

    public void onMobileDataToggle(View view) {
        mobileDataEnabled = !mobileDataEnabled;
        preset.setMobileDataOn(mobileDataEnabled);
        setMobileDataIcon(mobileDataEnabled ? context.getResources().getDrawable(R.mipmap.mode_switch_on)
                : context.getResources().getDrawable(R.mipmap.mode_switch_off));
    }

    public void onAutoSyncToggle(View view) {
        autoSyncEnabled = !autoSyncEnabled;
        preset.setAutoSyncOn(autoSyncEnabled);
        setAutoSyncIcon(autoSyncEnabled ? context.getResources().getDrawable(R.mipmap.mode_switch_on)
                : context.getResources().getDrawable(R.mipmap.mode_switch_off));
    }

    /**
     * Opens a single-choice dialog with the current index preselected. Picking an item stores the
     * index in the preset, shows its label and dismisses the dialog. The timeout and ringer
     * dialogs below work the same way with their own arrays and indexes.
     */
    public void showBrightnessDialog(View view) {
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.switcher_brightness))
                .setSingleChoiceItems(brightnessOptions, brightnessIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        brightnessIndex = i;
                        preset.setBrightness(i);
                        setBrightnessText(brightnessOptions[i]);
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }


    public void showTimeoutDialog(View view) {
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.switcher_screen_timeout))
                .setSingleChoiceItems(timeoutOptions, timeoutIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        timeoutIndex = i;
                        preset.setScreenTimeout(i);
                        setTimeoutText(timeoutOptions[i]);
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }

    public void showRingerDialog(View view) {
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.switcher_ringer_mode))
                .setSingleChoiceItems(ringerOptions, ringerIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ringerIndex = i;
                        preset.setRingerMode(i);
                        setRingerText(ringerOptions[i]);
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Picks an outcome from three tests: whether PresetManager already knows the name, whether
     * this is preset mode, and whether the name equals the original. Editing with an unchanged
     * name, or editing with a name not yet taken, updates the preset and posts PresetUpdateEvent.
     * Creating with a free name adds the preset and posts PresetCreateEvent. Every other case,
     * e.g. creating with a taken name or renaming to another preset's name, only shows the
     * name-exists toast.
     */
    public void savePreset(View view) {
        if(PresetManager.getInstance().nameExists(preset) && presetMode &&
                preset.getName().equals(preset.getOriginalName())){
            PresetUpdateEvent event = new PresetUpdateEvent();
            event.preset = preset;
            // The manager is updated before the event is posted, so subscribers handling the event
            // find the saved state.
            PresetManager.getInstance().updatePreset(preset);
            EventBus.getDefault().post(event);
        }else if(!PresetManager.getInstance().nameExists(preset) && presetMode){
            PresetUpdateEvent event = new PresetUpdateEvent();
            event.preset = preset;
            PresetManager.getInstance().updatePreset(preset);
            EventBus.getDefault().post(event);
        }else if(!PresetManager.getInstance().nameExists(preset) && !presetMode) {
            PresetCreateEvent event = new PresetCreateEvent();
            event.preset = preset;
            PresetManager.getInstance().addPreset(preset);
            EventBus.getDefault().post(event);
        }else{
            Toast.makeText(context, context.getString(R.string.mode_name_exist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * textChanged (Save enabled) follows whether the name is empty. The preset name follows every
     * keystroke.
     */
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        preset.setName(charSequence.toString());
        textChanged.set(charSequence.length() > 0);
    }

    private void refreshState() {
        if (presetMode) {
            // Every later edit goes to the object copyPreset returns, not to the one the
            // constructor fetched.
            Preset p = PresetManager.getInstance().copyPreset(preset);
            preset = p;
            // setModeName also writes the name back into the preset, here its own name.
            setModeName(preset.getName());
            setBluetoothIcon(context.getResources().getDrawable(p.isBluetoothOn()?
                    R.mipmap.mode_switch_on : R.mipmap.mode_switch_off));
            // Each flag is synced from the preset so that the first toggle flips from the stored
            // value rather than from false.
            bluetoothEnabled = p.isBluetoothOn();
            setWifiIcon(context.getResources().getDrawable(p.isWifiOn()?
                    R.mipmap.mode_switch_on : R.mipmap.mode_switch_off));
            wifiEnabled = p.isWifiOn();
            setMobileDataIcon(context.getResources().getDrawable(p.isMobileDataOn()?
                    R.mipmap.mode_switch_on : R.mipmap.mode_switch_off));
            mobileDataEnabled = p.isMobileDataOn();
            setAutoSyncIcon(context.getResources().getDrawable(p.isAutoSyncOn()?
                    R.mipmap.mode_switch_on : R.mipmap.mode_switch_off));
            autoSyncEnabled = p.isAutoSyncOn();
            // Stored brightness, timeout and ringer values are used directly as array indexes.
            // They must therefore lie in 0–3, 0–2 and 0–2 respectively.
            setBrightnessText(brightnessOptions[p.getBrightness()]);
            brightnessIndex = p.getBrightness();
            setTimeoutText(timeoutOptions[p.getScreenTimeout()]);
            timeoutIndex = p.getScreenTimeout();
            setRingerText(ringerOptions[p.getRingerMode()]);
            ringerIndex = p.getRingerMode();
        } else {
            // A new preset gets the custom-mode name. With every flag false and every index 0, it
            // shows switched-off icons and the first option of each list.
            setModeName(context.getString(R.string.custom_mode));
            setBluetoothIcon(context.getResources().getDrawable(bluetoothEnabled?
                    R.mipmap.mode_switch_on : R.mipmap.mode_switch_off));
            setWifiIcon(context.getResources().getDrawable(wifiEnabled?
                    R.mipmap.mode_switch_on : R.mipmap.mode_switch_off));
            setMobileDataIcon(context.getResources().getDrawable(mobileDataEnabled?
                    R.mipmap.mode_switch_on : R.mipmap.mode_switch_off));
            setAutoSyncIcon(context.getResources().getDrawable(autoSyncEnabled?
                    R.mipmap.mode_switch_on : R.mipmap.mode_switch_off));
            setBrightnessText(brightnessOptions[brightnessIndex]);
            setTimeoutText(timeoutOptions[brightnessIndex]);
            setRingerText(ringerOptions[ringerIndex]);
        }
    }

    /**
     * Above KitKat the answer is always false. On KitKat or older, it looks up
     * ConnectivityManager's setMobileDataEnabled by reflection and invokes it. It returns true
     * only if that call completes; any exception makes it false.
     */
    private boolean isMobileDataSettable() {
        boolean dataCanSwitch = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            dataCanSwitch =  false;
        } else {
            try {
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Method setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
                setMobileDataEnabledMethod.setAccessible(true);
                // Passing the state SystemToggleManager reports means a successful probe requests
                // no change.
                setMobileDataEnabledMethod.invoke(cm, SystemToggleManager.getInstance().isMobileDataOn());
                dataCanSwitch = true;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("dataCanSetDirectly "+e);
                dataCanSwitch = false;
            }
        }

        return dataCanSwitch;
    }
}
