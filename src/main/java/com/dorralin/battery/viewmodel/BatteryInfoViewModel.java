/*
 * Turns the BatteryInfo singleton's readings into three formatted strings for a data-bound card:
 * temperature, voltage and remaining capacity. It also exposes the theme text colour. The
 * constructor fills the strings once and then registers on the default EventBus. After that, each
 * BatteryStatusEvent and each refresh() call recompute all three through updateInfo. A
 * NameChangedEvent instead overwrites only the voltage string with the event's text, which stays
 * until the next recompute.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.dorralin.battery.R;
import com.dorralin.battery.event.BatteryStatusEvent;
import com.dorralin.battery.event.NameChangedEvent;
import com.dorralin.battery.stats.BatteryInfo;
import com.dorralin.battery.theme.ThemeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BatteryInfoViewModel extends BaseObservable implements PowerCard {
    private String temperatureText;
    private String voltageText;
    private String capacityText;
    private int textColor;
    /**
     * Kept for the object's lifetime because every updateInfo call resolves its format strings
     * through it.
     */
    private Context context;

    public BatteryInfoViewModel(Context context) {
        this.context = context;

        textColor = ThemeManager.getInstance(context).getThemeColor();
        // updateInfo runs before registration, so all three strings are set before any event can
        // trigger a recompute.
        updateInfo();
        EventBus.getDefault().register(this);
    }

    private void updateInfo() {
        BatteryInfo info = BatteryInfo.getInstance();
        // Float division, e.g. 4200 becomes 4.2. The int temperature division below truncates,
        // e.g. 253 becomes 25.
        float voltage = info.getVoltage() / 1000.0f;
        int temperatureInC = info.getTemperature() / 10;
        // Design capacity scaled by raw level over scale, e.g. 3000 * 50 / 100 = 1500. The value
        // is cast to int when formatted, which drops any fraction.
        double realCapacity = info.getDesignCapacity() * info.getRawLevel() / info.getScale();

        setTemperatureText(context.getString(R.string.battery_temperature_c_unit_fmt, temperatureInC));
        setVoltageText(context.getString(R.string.battery_voltage_v_unit_fmt, voltage));
        setCapacityText(context.getString(R.string.battery_remain_capacity_mah_unit_fmt, (int)realCapacity));
    }

    @Subscribe
    public void onEvent(BatteryStatusEvent event) {
        updateInfo();
    }

    @Subscribe
    public void onEvent(NameChangedEvent event){
        // Replaces the voltage string verbatim. The next BatteryStatusEvent or refresh() puts the
        // formatted reading back.
        setVoltageText(event.text);
    }

    @Bindable
    public String getTemperatureText() {
        return temperatureText;
    }

    @Bindable
    public String getVoltageText() {
        return voltageText;
    }

    @Bindable
    public String getCapacityText() {
        return capacityText;
    }

    @Bindable
    public int getTextColor() {
        return textColor;
    }

    public void setVoltageText(String voltageText) {
        this.voltageText = voltageText;
        notifyPropertyChanged(50);
    }

    public void setTemperatureText(String temperatureText) {
        this.temperatureText = temperatureText;
        notifyPropertyChanged(43);
    }

    public void setCapacityText(String capacityText) {
        this.capacityText = capacityText;
        notifyPropertyChanged(11);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyPropertyChanged(44);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_battery_info;
    }

    @Override
    public void refresh() {
        updateInfo();
    }
}
