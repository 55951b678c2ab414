/*
 * Drives the main optimize card. It shows the remaining standby or charging time and the battery
 * percentage. It also holds a 0–1 level that a binding adapter turns into the optimize button's
 * style. refreshTimes reads everything from the BatteryInfo singleton. It runs once in the
 * constructor before EventBus registration, and again on each BatteryStatusEvent and each
 * refresh() call. onOptimizeClick logs an analytics event and starts OptimizeActivity.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorralin.battery.OptimizeActivity;
import com.dorralin.battery.R;
import com.dorralin.battery.analytics.Analytics;
import com.dorralin.battery.event.BatteryStatusEvent;
import com.dorralin.battery.stats.BatteryInfo;
import com.dorralin.battery.theme.ThemeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OptimizeViewModel extends BaseObservable implements PowerCard {
    /**
     * Battery percentage divided by 100, e.g. 37 becomes 0.37. The background adapter compares
     * this value against 0.25 and 0.4.
     */
    private float batteryLevel;
    private String remainingTimeText;
    private String batteryPercentText;
    private Context context;

    public OptimizeViewModel(Context context) {
        this.context = context;

        refreshTimes();
        EventBus.getDefault().register(this);
    }

    private void refreshTimes() {
        BatteryInfo info = BatteryInfo.getInstance();
        // Not charging: standby minutes are split into hours and minutes, e.g. 125 gives 2 h 5 m.
        // A value of 120 uses the hours-only string.
        if (!info.isCharging()) {
            int totalMinutes = info.getStandbyMinutes();
            Log.d("CardOptViewModel", "timeInMinutes:" + totalMinutes);
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;
            Log.d("CardOptViewModel", "hours:" + hours + ", minutes:" + minutes);

            if (minutes == 0) {
                setRemainingTimeText(context.getString(R.string.remain_battery_time_fmt_h, hours));
            } else {
                setRemainingTimeText(context.getString(R.string.remain_battery_time_fmt_hm, hours, minutes));
            }
        } else {
            // While charging, a level of exactly 100 shows the complete text instead of a
            // countdown.
            if (info.getBatteryLevel() == 100) {
                setRemainingTimeText(context.getString(R.string.charging_complete));
            } else {
                int totalSeconds = info.getChargeRemainingSeconds();
                int h = totalSeconds / 3600;
                // Minutes left after removing whole hours, e.g. 5400 s gives h = 1 and m = 30.
                // Leftover seconds are dropped, and m = 0 selects the hours-only string.
                int m = (totalSeconds - 3600 * h) / 60;
                Log.d("CardOptViewModel", "charging hours:" + h + ", minutes:" + m);
                if (m == 0) {
                    setRemainingTimeText(context.getString(R.string.remain_charging_time_fmt_h, h));
                } else {
                    setRemainingTimeText(context.getString(R.string.remain_charging_time_fmt_hm, h, m));
                }
            }
        }
        // The percent text and the level are set on every path, charging or not.
        setBatteryPercentText(context.getString(R.string.remain_battery_percentage_fmt, info.getBatteryLevel()));
        setBatteryLevel(info.getBatteryLevel() / 100f);
    }

    @Subscribe
    public void onEvent(BatteryStatusEvent event) {
        refreshTimes();
    }

    @Bindable
    public String getRemainingTimeText() {
        return remainingTimeText;
    }

    @Bindable
    public String getBatteryPercentText() {
        return batteryPercentText;
    }

    @Bindable
    public float getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
        notifyPropertyChanged(30);
    }

    public void setRemainingTimeText(String remainingTimeText) {
        this.remainingTimeText = remainingTimeText;
        notifyPropertyChanged(32);
    }

    public void setBatteryPercentText(String batteryPercentText) {
        this.batteryPercentText = batteryPercentText;
        notifyPropertyChanged(31);
    }

    public void onOptimizeClick(View view) {
        Analytics.getInstance(context).logEvent("optimize", "click_optimize");
        Intent i = new Intent(context, OptimizeActivity.class);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_optimize_main;
    }

    /**
     * Binding adapter for the background attribute. The text always takes the theme colour. The
     * drawable is low below 0.25, normal from 0.25 through 0.4 inclusive, and good above 0.4, e.g.
     * 0.4 is normal and 0.41 is good. A NaN level matches no branch and leaves the background as
     * it was.
     */
    @BindingAdapter(value = "background")
    public static void setBackgroundLevel(TextView button, float level) {
        int color = ThemeManager.getInstance(button.getContext()).getThemeColor();
        button.setTextColor(color);

        if (level < 0.25f) {
            button.setBackgroundResource(R.drawable.btn_roundrect_low);
        } else if (level >= 0.25f && level <= 0.4f) {
            button.setBackgroundResource(R.drawable.btn_roundrect_normal);
        } else if (level > 0.4f) {
            button.setBackgroundResource(R.drawable.btn_roundrect_good);
        }
    }


    @Override
    public void refresh() {
        refreshTimes();
    }

}
