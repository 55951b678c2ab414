/*
 * Backs a switch card whose behaviour is chosen by an int type: 1 for Bluetooth, 2 for auto-sync,
 * 3 for location. A click goes to SystemToggleManager, which toggles Bluetooth or auto-sync or
 * opens the location settings. The on/off secondary icon is not set on click. It is refreshed only
 * when a SwitchChangedEvent arrives on the default EventBus, and updateState then re-reads the
 * matching system state. Title, summary and main icon are plain bindable properties that this
 * class never fills itself.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dorralin.battery.R;
import com.dorralin.battery.SystemToggleManager;
import com.dorralin.battery.event.SwitchChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwitcherCardViewModel extends BaseObservable implements LayoutCard {
    private Context context;
    private SystemToggleManager settings;
    /**
     * Only 1, 2 and 3 have cases in onClick and updateState; any other value makes both do
     * nothing.
     */
    private int switchType;

    /**
     * These stay null until their setters are called. The secondary icon stays null until the
     * first SwitchChangedEvent.
     */
    private Drawable icon;
    private String title;
    private String summary;
    private Drawable secondaryIcon;

    public SwitcherCardViewModel(Context context, int type) {
        this.context = context;
        switchType = type;
        settings = SystemToggleManager.getInstance();

        EventBus.getDefault().register(this);
    }

    public void onClick(View view) {
        switch (switchType) {
            case 1:
                settings.toggleBluetooth();
                break;
            case 2:
                settings.toggleAutoSync();
                break;
            case 3:
                // Location is not toggled directly; the settings screen is opened instead, and the
                // icon changes only on a later event.
                settings.openLocationSettings();
                break;
            default:
                break;
        }
    }

    /**
     * The event's contents are never read; the state is queried fresh from SystemToggleManager.
     * Any SwitchChangedEvent therefore refreshes every card, whichever switch changed.
     */
    private void updateState(SwitchChangedEvent event) {
        switch (switchType) {
            case 1:
                if (!settings.isBluetoothEnabled()) {
                    setSecondaryIcon(context.getResources().getDrawable(R.mipmap.mode_switch_off));
                } else {
                    setSecondaryIcon(context.getResources().getDrawable(R.mipmap.mode_switch_on));
                }
                break;

            case 2:
                if (!settings.isAutoSync()) {
                    setSecondaryIcon(context.getResources().getDrawable(R.mipmap.mode_switch_off));
                } else {
                    setSecondaryIcon(context.getResources().getDrawable(R.mipmap.mode_switch_on));
                }
                break;
            case 3:
                if (!settings.isGpsEnabled(context)) {
                    setSecondaryIcon(context.getResources().getDrawable(R.mipmap.mode_switch_off));
                } else {
                    setSecondaryIcon(context.getResources().getDrawable(R.mipmap.mode_switch_on));
                }
                break;
            default:
                break;
        }
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(27);
    }

    @Bindable
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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
    public Drawable getSecondaryIcon() {
        return secondaryIcon;
    }

    public void setSecondaryIcon(Drawable enabledIcon) {
        this.secondaryIcon = enabledIcon;
        notifyPropertyChanged(26);
    }

    @Subscribe
    public void onEvent(SwitchChangedEvent event) {
        updateState(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_enable_switcher;
    }
}
