package com.dorralin.battery.stats;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dorralin.battery.event.BatteryStatsEvent;
import com.dorralin.battery.event.BatteryStatusEvent;
import com.dorralin.battery.event.PowerConnectedEvent;
import com.dorralin.battery.event.TrickleTimeEvent;
import com.dorralin.battery.model.PowerUsageItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The battery state from the sticky ACTION_BATTERY_CHANGED broadcast, the time estimates made from
 * it, the trickle countdown at 100 % while charging and the per-app consumption list.
 */
public class BatteryInfo {
    public static final int SCENARIO_SCREEN_ON = 0;
    public static final int SCENARIO_CALL = 1;
    public static final int SCENARIO_AUDIO = 2;
    public static final int SCENARIO_STANDBY = 3;

    /** Average current drawn in each scenario of getAvailableHours, in mA, indexed by scenario. */
    static final int[] SCENARIO_CURRENT_MA = {250, 180, 60, 10};
    /** Average charging current, in mA. */
    static final int CHARGE_CURRENT_MA = 1000;
    /** Length of the trickle stage that follows 100 % while charging, in seconds. */
    static final int TRICKLE_SECONDS = 30 * 60;
    /** Used when the device's power profile gives no battery capacity. */
    static final int DEFAULT_DESIGN_CAPACITY_MAH = 3000;

    private static final BatteryInfo INSTANCE = new BatteryInfo();

    private Context context;
    private Handler handler;
    private int rawLevel;
    private int scale = 100;
    private int plugged;
    private int voltage;
    private int temperature;
    private int designCapacity = DEFAULT_DESIGN_CAPACITY_MAH;
    /** When the trickle stage ends (elapsed realtime, ms); 0 while it has not started. */
    private long trickleEndMillis;
    private Map<String, Long> lastForegroundTimes;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                update(intent);
                EventBus.getDefault().post(new BatteryStatusEvent(getBatteryLevel(), isCharging()));
            } else {
                EventBus.getDefault().post(new PowerConnectedEvent(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())));
            }
        }
    };

    private final Runnable trickleTick = new Runnable() {
        @Override
        public void run() {
            int remaining = getTrickleRemainingSeconds();
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            }
            EventBus.getDefault().post(new TrickleTimeEvent(remaining));
        }
    };

    public static BatteryInfo getInstance() {
        return INSTANCE;
    }

    /** Reads the current battery state and follows battery and plug changes from now on. */
    public void startMonitoring(Context ctx) {
        context = ctx.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        designCapacity = readDesignCapacity(context);
        trickleEndMillis = 0;
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        Intent sticky = context.registerReceiver(receiver, filter);
        if (sticky != null) {
            update(sticky);
        }
    }

    private void update(Intent intent) {
        rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        updateTrickle();
    }

    /** The countdown starts once at 100 % while charging, and starts over after the level or the plug changes. */
    private void updateTrickle() {
        if (isCharging() && getBatteryLevel() == 100) {
            if (trickleEndMillis == 0) {
                trickleEndMillis = SystemClock.elapsedRealtime() + TRICKLE_SECONDS * 1000L;
                handler.postDelayed(trickleTick, 1000);
            }
        } else {
            handler.removeCallbacks(trickleTick);
            trickleEndMillis = 0;
        }
    }

    /** The power profile's battery capacity (a hidden platform class, read by reflection). */
    private static int readDesignCapacity(Context context) {
        try {
            Object profile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            double capacity = (Double) profile.getClass().getMethod("getBatteryCapacity").invoke(profile);
            if (capacity > 0) {
                return (int) capacity;
            }
        } catch (Exception e) {
            // no readable power profile on this device
        }
        return DEFAULT_DESIGN_CAPACITY_MAH;
    }

    public int getBatteryLevel() {
        return scale > 0 ? rawLevel * 100 / scale : 0;
    }

    public boolean isCharging() {
        return plugged != 0;
    }

    public int getRawLevel() {
        return rawLevel;
    }

    public int getScale() {
        return scale;
    }

    /** mV */
    public int getVoltage() {
        return voltage;
    }

    /** Tenths of a degree Celsius. */
    public int getTemperature() {
        return temperature;
    }

    /** mAh */
    public int getDesignCapacity() {
        return designCapacity;
    }

    /** Seconds to full: the missing charge at the average charging current. */
    public int getChargeRemainingSeconds() {
        return (int) ((long) getDesignCapacity() * (100 - getBatteryLevel()) * 3600 / (100L * CHARGE_CURRENT_MA));
    }

    /** Hours the remaining charge lasts at the scenario's average current (see SCENARIO_*). */
    public double getAvailableHours(int scenario) {
        return getDesignCapacity() * getBatteryLevel() / 100.0 / SCENARIO_CURRENT_MA[scenario];
    }

    public int getStandbyMinutes() {
        return (int) (getAvailableHours(SCENARIO_STANDBY) * 60);
    }

    /** Seconds left of the trickle stage; 0 once charging is complete. */
    public int getTrickleRemainingSeconds() {
        if (trickleEndMillis == 0) {
            return TRICKLE_SECONDS;
        }
        return (int) Math.max(0, (trickleEndMillis - SystemClock.elapsedRealtime() + 999) / 1000);
    }

    /**
     * Each app's share of the foreground time of the last day, highest first. Posts a
     * BatteryStatsEvent when the times differ from the previous call.
     */
    public List<PowerUsageItem> getConsumptionList() {
        List<PowerUsageItem> items = new ArrayList<>();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return items;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService("usagestats");
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24 * 3600 * 1000L, now);
        Map<String, Long> times = new HashMap<>();
        long total = 0;
        if (stats != null) {
            for (UsageStats s : stats) {
                long t = s.getTotalTimeInForeground();
                if (t > 0) {
                    Long sum = times.get(s.getPackageName());
                    times.put(s.getPackageName(), sum == null ? t : sum + t);
                    total += t;
                }
            }
        }
        PackageManager pm = context.getPackageManager();
        for (Map.Entry<String, Long> e : times.entrySet()) {
            try {
                ApplicationInfo app = pm.getApplicationInfo(e.getKey(), 0);
                items.add(new PowerUsageItem(pm.getApplicationIcon(app), pm.getApplicationLabel(app).toString(),
                        e.getValue() * 100.0 / total, e.getKey()));
            } catch (PackageManager.NameNotFoundException notInstalled) {
                // uninstalled since: not listed
            }
        }
        Collections.sort(items, new Comparator<PowerUsageItem>() {
            @Override
            public int compare(PowerUsageItem a, PowerUsageItem b) {
                return Double.compare(b.getPercent(), a.getPercent());
            }
        });
        if (!times.equals(lastForegroundTimes)) {
            lastForegroundTimes = times;
            EventBus.getDefault().post(new BatteryStatsEvent(items));
        }
        return items;
    }
}
