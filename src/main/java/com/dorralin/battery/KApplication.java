/*
 * Keeps installedPackages in step with the device. onCreate fills it from the package manager; a
 * receiver for package-added and package-removed broadcasts then updates it and posts an
 * AppInstallEvent, with action 1 for added and 2 for removed. getInstance returns the instance set
 * in onCreate, so it is null before then. onCreate also starts ProfileSwitcher and BatteryInfo.
 */
package com.dorralin.battery;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.dorralin.battery.event.AppInstallEvent;
import com.dorralin.battery.stats.BatteryInfo;
import com.download.core.DownloadTask;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The application: keeps the installed package names current and starts the toggle and battery
 * monitoring.
 */
public class KApplication extends Application {
    private static KApplication instance;

    /**
     * Download state shared by the app list screens; GameListAdapter creates it on first use.
     */
    public DownloadCache downloadCache;
    /**
     * Added packages skip names already present; the initial fill adds each installed package as
     * the package manager lists it.
     */
    public List<String> installedPackages = new ArrayList<>();

    /**
     * None of the maps is initialised here, so each field stays null until something assigns it.
     */
    public static class DownloadCache {
        public Map<String, DownloadTask> tasks;
        public Map<String, Long> lastClickTimes;
        public Map<String, Boolean> stoppingStates;
        public Map<Integer, String> waitingQueue;
        public Map<String, String> savePaths;
    }

    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppInstallEvent event = new AppInstallEvent();
            // Package broadcasts carry a URI of the form package:<name>, so the scheme-specific
            // part is the bare name: package:com.example.maps gives com.example.maps.
            event.packageName = intent.getData().getSchemeSpecificPart();
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                event.action = 1;
                if (!installedPackages.contains(event.packageName)) {
                    installedPackages.add(event.packageName);
                }
            } else {
                // The filter admits only added and removed, so every other action reaching here is
                // a removal.
                event.action = 2;
                // remove drops the first match only; removing a name that is not listed does
                // nothing.
                installedPackages.remove(event.packageName);
            }
            EventBus.getDefault().post(event);
        }
    };

    public static KApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            installedPackages.add(info.packageName);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);

        ProfileSwitcher.getInstance().init(this);
        BatteryInfo.getInstance().startMonitoring(this);
    }
}
