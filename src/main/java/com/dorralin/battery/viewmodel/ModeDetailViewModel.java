/*
 * Holds the texts and row visibilities of the mode dialog and binds them to a layout it inflates
 * itself. Callers set the fields through the setters and then show the root of getBinding(). Each
 * setter stores its value and then notifies the binding, so the bound row reads the new value
 * again.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.dorralin.battery.R;
import com.dorralin.battery.binding.DialogModeDetailBinding;

/**
 * Content of the mode dialog: what a mode sets, one row per setting. It inflates and binds its
 * own layout; rows start visible and empty.
 */
public class ModeDetailViewModel extends BaseObservable {
    /**
     * Made once in the constructor, where it is bound to this model.
     */
    private DialogModeDetailBinding binding;

    private String mobileDataText;
    /**
     * Only mobile data, bluetooth, wifi and ringer have a visibility field. The auto sync,
     * brightness and timeout rows have no visibility property in this model.
     */
    private int mobileDataVisibility = View.VISIBLE;
    private String bluetoothText;
    private int bluetoothVisibility = View.VISIBLE;
    private String wifiText;
    private int wifiVisibility = View.VISIBLE;
    private String ringerText;
    private int ringerVisibility = View.VISIBLE;
    private String autoSyncText;
    private String brightnessText;
    private String timeoutText;

    public ModeDetailViewModel(Context context) {
        // The layout is inflated with no parent and is not attached, so the caller has to put the
        // binding's root into a dialog or view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_mode_detail, null, false);
        // Binding this model makes the layout read its @Bindable getters.
        binding.setModel(this);
    }

    public DialogModeDetailBinding getBinding() {
        return binding;
    }

    @Bindable
    public String getMobileDataText() {
        return mobileDataText;
    }

    /**
     * notifyPropertyChanged takes the property id the binding listens for. A row refreshes only
     * when the number given matches the id of its getter.
     */
    public void setMobileDataText(String mobileDataText) {
        this.mobileDataText = mobileDataText;
        notifyPropertyChanged(55);
    }

    @Bindable
    public int getMobileDataVisibility() {
        return mobileDataVisibility;
    }

    /**
     * Expects a View visibility value such as View.VISIBLE or View.GONE.
     */
    public void setMobileDataVisibility(int mobileDataVisibility) {
        this.mobileDataVisibility = mobileDataVisibility;
        notifyPropertyChanged(56);
    }

    @Bindable
    public String getBluetoothText() {
        return bluetoothText;
    }

    public void setBluetoothText(String bluetoothText) {
        this.bluetoothText = bluetoothText;
        notifyPropertyChanged(57);
    }

    @Bindable
    public int getBluetoothVisibility() {
        return bluetoothVisibility;
    }

    public void setBluetoothVisibility(int bluetoothVisibility) {
        this.bluetoothVisibility = bluetoothVisibility;
        notifyPropertyChanged(58);
    }

    @Bindable
    public String getWifiText() {
        return wifiText;
    }

    public void setWifiText(String wifiText) {
        this.wifiText = wifiText;
        notifyPropertyChanged(59);
    }

    @Bindable
    public int getWifiVisibility() {
        return wifiVisibility;
    }

    public void setWifiVisibility(int wifiVisibility) {
        this.wifiVisibility = wifiVisibility;
        notifyPropertyChanged(60);
    }

    @Bindable
    public String getRingerText() {
        return ringerText;
    }

    /**
     * The ringer text and ringer visibility are notified under different ids. Each id has to match
     * its own getter.
     */
    public void setRingerText(String ringerText) {
        this.ringerText = ringerText;
        notifyPropertyChanged(35);
    }

    @Bindable
    public int getRingerVisibility() {
        return ringerVisibility;
    }

    public void setRingerVisibility(int ringerVisibility) {
        this.ringerVisibility = ringerVisibility;
        notifyPropertyChanged(61);
    }

    @Bindable
    public String getAutoSyncText() {
        return autoSyncText;
    }

    /**
     * Auto sync has a text only, so this row is always shown.
     */
    public void setAutoSyncText(String autoSyncText) {
        this.autoSyncText = autoSyncText;
        notifyPropertyChanged(62);
    }

    @Bindable
    public String getBrightnessText() {
        return brightnessText;
    }

    /**
     * Brightness has a text only, so this row is always shown.
     */
    public void setBrightnessText(String brightnessText) {
        this.brightnessText = brightnessText;
        notifyPropertyChanged(38);
    }

    @Bindable
    public String getTimeoutText() {
        return timeoutText;
    }

    /**
     * The timeout also has a text only, so this row is always shown.
     */
    public void setTimeoutText(String timeoutText) {
        this.timeoutText = timeoutText;
        notifyPropertyChanged(42);
    }
}
