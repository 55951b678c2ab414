/*
 * Formats the hours BatteryInfo predicts for screen-on, call and standby use into three bound
 * strings for an available-time card. refreshTimes reads the three figures and passes each through
 * formatHours. The constructor runs it once before registering on the default EventBus. Each
 * BatteryStatusEvent and each refresh() call then repeat it.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.dorralin.battery.R;
import com.dorralin.battery.event.BatteryStatusEvent;
import com.dorralin.battery.stats.BatteryInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BatteryTimeViewModel extends BaseObservable implements PowerCard {
    private String idleTime;
    private String screenOnTime;
    private String callTime;
    /**
     * Needed by formatHours to resolve the localized format strings.
     */
    private Context context;

    public BatteryTimeViewModel(Context context) {
        this.context = context;
        refreshTimes();

        EventBus.getDefault().register(this);
    }

    private void refreshTimes() {
        BatteryInfo info = BatteryInfo.getInstance();
        double screenOnHours = info.getAvailableHours(BatteryInfo.SCENARIO_SCREEN_ON);
        double callHours = info.getAvailableHours(BatteryInfo.SCENARIO_CALL);
        double standByHours = info.getAvailableHours(BatteryInfo.SCENARIO_STANDBY);
        info.getAvailableHours(BatteryInfo.SCENARIO_AUDIO);

        setScreenOnTime(formatHours(screenOnHours));
        setCallTime(formatHours(callHours));
        setIdleTime(formatHours(standByHours));
    }

    @Subscribe
    public void onEvent(BatteryStatusEvent event) {
        refreshTimes();
    }

    @Bindable
    public String getIdleTime() {
        return idleTime;
    }

    @Bindable
    public String getScreenOnTime() {
        return screenOnTime;
    }

    @Bindable
    public String getCallTime() {
        return callTime;
    }

    public void setIdleTime(String idleTime) {
        this.idleTime = idleTime;
        notifyPropertyChanged(47);
    }

    public void setScreenOnTime(String screenOnTime) {
        this.screenOnTime = screenOnTime;
        notifyPropertyChanged(29);
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
        notifyPropertyChanged(54);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_available_time;
    }

    /**
     * Splits fractional hours into whole hours and whole minutes, both truncated: 2.5 gives 2 and
     * 30, and 2.999 gives 2 and 59. When the minutes come to 0, e.g. for 3.0, the hours-only
     * format is used instead of the hours-and-minutes one.
     */
    private String formatHours(double hours) {
        int h = (int) hours;
        int m= (int) ((hours - h) * 60);

        if (m == 0) {
            return context.getString(R.string.available_time_fmt_h, h);
        } else {
            return context.getString(R.string.available_time_fmt_hm, h, m);
        }
    }

    @Override
    public void refresh() {
        refreshTimes();
    }
}
