/*
 * Keeps one manager over the device's system toggles (Wi-Fi, Bluetooth, mobile data, airplane
 * mode, GPS, auto sync, brightness, screen timeout and ringer mode), reading each through its
 * system service or Settings table and writing it where the platform allows, or opening the
 * matching settings screen where it doesn't. After register, a broadcast receiver and four content
 * observers turn outside changes into EventBus posts, and several toggle methods post the same way
 * after their own writes. Every post reuses the single toggleState object: switchType names which
 * toggle moved, and only some cases fill in a matching boolean. Methods that write system settings
 * first check write or Do Not Disturb access and, when it's missing, open the grant screen and
 * return without changing anything.
 */
package com.dorralin.battery;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.dorralin.battery.event.SwitchChangedEvent;
import com.dorralin.battery.utils.LogUtils;
import com.dorralin.battery.utils.ExceptionFormatter;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton over the device toggles. register must run before any other method, since the context,
 * managers and resolver stay null until then. State changes go out through EventBus with the single
 * shared toggleState object.
 */
public class SystemToggleManager {

    /**
     * Created lazily by getInstance; calling the constructor again is impossible, so all callers
     * share the fields below.
     */
    public static SystemToggleManager instance = null;
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private WifiManager wifiManager;
    private LocationManager locationManager;
    private ConnectivityManager connectivityManager;
    private ContentResolver contentResolver;
    private AudioManager audioManager;
    private IntentFilter intentFilter;
    // 开关类型: 0 息屏时间, 1 亮度, 2 铃声模式, 3 WiFi, 4 移动数据, 5 飞行模式, 6 蓝牙, 7 自动同步, 8 GPS
    SwitchChangedEvent toggleState = new SwitchChangedEvent();

    /**
     * Handles the five actions added to intentFilter in register; each case refreshes one boolean
     * on toggleState and posts it. Because the object is shared, booleans set by earlier posts
     * stay in place, so a subscriber should trust only the field that matches switchType.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action not listed falls to default and posts nothing.
            switch (intent.getAction()) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    toggleState.switchType = 4;
                    // Mobile data changes arrive both here, on connectivity broadcasts, and
                    // through the mobile_data observer in register, so one switch can yield two
                    // posts with switchType 4.
                    toggleState.mobileDataEnabled = isMobileDataOn();
                    EventBus.getDefault().post(toggleState);
                    break;
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    toggleState.switchType = 3;
                    toggleState.wifiEnabled = isWifiEnabled();
                    EventBus.getDefault().post(toggleState);
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    toggleState.switchType = 6;
                    toggleState.bluetoothEnabled = isBluetoothEnabled();
                    EventBus.getDefault().post(toggleState);
                    break;
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    toggleState.switchType = 8;
                    // Uses the receiver's context argument rather than the stored field, so this
                    // works even if the field were different.
                    toggleState.gpsEnabled = isGpsEnabled(context);
                    EventBus.getDefault().post(toggleState);
                    break;
                case Intent.ACTION_AIRPLANE_MODE_CHANGED:
                    toggleState.switchType = 5;
                    toggleState.airplaneModeOn = isAirplaneModeOn(context);
                    EventBus.getDefault().post(toggleState);
                    break;
                default:
                    break;
            }
        }
    };
    private SystemToggleManager() {
    }

    /**
     * Must run once before anything else: it fills every manager field and contentResolver, and
     * only the application context is kept, so later startActivity calls all need
     * FLAG_ACTIVITY_NEW_TASK. Calling it twice registers the receiver and observers again,
     * doubling every post.
     */
    public void register(Context context) {
        this.context = context.getApplicationContext();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // On API 23 and up, missing write-settings access opens the grant screen here, but
        // registration still goes on; the write methods check again on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        contentResolver = context.getContentResolver();

        // Passing true as notifyForDescendants also reports changes under these URIs. Each
        // observer's Handler is on the main looper, so onChange and the post run on the main
        // thread.
        Uri mobileDataUri = Settings.Secure.getUriFor("mobile_data");
        contentResolver.registerContentObserver(mobileDataUri, true, new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                toggleState.switchType = 4;
                toggleState.mobileDataEnabled = isMobileDataOn();
                EventBus.getDefault().post(toggleState);
            }
        });

        // Brightness, screen timeout and ringer posts carry only switchType; subscribers must read
        // the value back through getBrightnessState, getScreenTimeoutState or getRingerMode.
        Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        contentResolver.registerContentObserver(brightnessUri, true, new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                toggleState.switchType = 1;
                EventBus.getDefault().post(toggleState);
            }
        });

        Uri screenTimeoutUri = Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);
        contentResolver.registerContentObserver(screenTimeoutUri, true, new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                toggleState.switchType = 0;
                EventBus.getDefault().post(toggleState);
            }
        });

        Uri modeRingerUri = Settings.System.getUriFor("mode_ringer");
        contentResolver.registerContentObserver(modeRingerUri, true, new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                toggleState.switchType = 2;
                EventBus.getDefault().post(toggleState);
            }
        });

        intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver stays registered for the life of the stored context; this class has no
        // matching unregister call.
        context.registerReceiver(stateReceiver, intentFilter);
    }

    /**
     * Returns the shared instance without registering it, so a caller that gets it first must
     * still call register before any toggle method.
     */
    public static SystemToggleManager getInstance() {
        if (instance == null) {
            instance = new SystemToggleManager();
        }
        return instance;
    }


    /**
     * Location can't be switched here, so this only opens the location settings screen; GPS
     * changes come back through the PROVIDERS_CHANGED_ACTION case above.
     */
    public void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Flips the current Wi-Fi state and posts nothing itself; the WIFI_STATE_CHANGED_ACTION
     * broadcast drives the event.
     */
    public void toggleWifi() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        } else {
            wifiManager.setWifiEnabled(true);
        }
    }

    public void setWifiEnabled(boolean enabled) {
        // Writes only when the wanted state differs from the current one, e.g. enabled true while
        // Wi-Fi is off; a matching state makes no call.
        if (enabled && !isWifiEnabled() || !enabled && isWifiEnabled()) {
            wifiManager.setWifiEnabled(enabled);
        }
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * enable and disable only request the change; the ACTION_STATE_CHANGED broadcast reports when
     * it takes effect.
     */
    public void toggleBluetooth() {
        LogUtils.d("toggleBluetooth ");
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        } else {
            bluetoothAdapter.disable();
        }
    }

    /**
     * Unlike setWifiEnabled, this calls enable or disable without first checking the current
     * state.
     */
    public void setBluetoothEnabled(boolean enabled) {
        if (enabled) {
            bluetoothAdapter.enable();
        } else {
            bluetoothAdapter.disable();
        }
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter.isEnabled();
    }

    /**
     * There is no observer for auto sync, so this method posts switchType 7 itself, with the state
     * read back after the write; setAutoSync below posts nothing.
     */
    public void toggleAutoSync() {
        if (ContentResolver.getMasterSyncAutomatically()) {
            ContentResolver.setMasterSyncAutomatically(false);
        } else {
            ContentResolver.setMasterSyncAutomatically(true);
        }
        toggleState.switchType = 7;
        toggleState.autoSyncEnabled = isAutoSync();
        EventBus.getDefault().post(toggleState);
    }

    /**
     * Sets the global auto-sync flag directly, with no event; callers that need listeners updated
     * should use toggleAutoSync or post themselves.
     */
    public void setAutoSync(boolean isOn){
        ContentResolver.setMasterSyncAutomatically(isOn);
    }
    public boolean isAutoSync() {
        return ContentResolver.getMasterSyncAutomatically();
    }

    /**
     * The setter is looked up by name on ConnectivityManager through reflection and made
     * accessible; any failure (missing method, access refusal) is logged and the state stays
     * unchanged with no error to the caller.
     */
    public void setMobileData(boolean enable) {
        try {
            ConnectivityManager systemService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method setMobileDataMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            setMobileDataMethod.setAccessible(true);
            setMobileDataMethod.invoke(systemService, enable);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("setDataDirectly " + e);
        }
    }

    /**
     * Above KitKat this opens the data roaming settings screen; on KitKat and below it instead
     * flips mobile data through the same reflective setter as setMobileData, falling back to that
     * screen if the call throws.
     */
    public void toggleDataRoaming() {
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                context.startActivity(intent);
            } else {
                try {
                    ConnectivityManager systemService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    Method setMobileDataMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
                    setMobileDataMethod.setAccessible(true);
                    // The new value is the inverse of isMobileDataOn, so a failed read (reported
                    // as false) makes this request data on.
                    setMobileDataMethod.invoke(systemService, !isMobileDataOn());
                } catch (Exception e) {
                    e.printStackTrace();
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // The outer catch covers a startActivity failure in either branch, such as no activity
            // for the intent, and only logs it.
            LogUtils.d(ExceptionFormatter.format(e));
        }
    }

    /**
     * Both branches only open the airplane mode settings screen; just the pre-API-17 branch
     * catches ActivityNotFoundException, the other lets it reach the caller.
     */
    public void toggleAirplaneMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try{
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch(ActivityNotFoundException e){
                LogUtils.d("toggleAirPlane " + e);
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Before API 17 the flag sits in Settings.System, later in Settings.Global; a missing value
     * reads as 0, so the result is false.
     */
    public boolean isAirplaneModeOn(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0;

        else
            return Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Builds its own LocationManager from the given context instead of using the field, so it
     * needs a context but not register.
     */
    public boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Reads the flag through reflection on the runtime class of connectivityManager; any
     * exception, including a null manager before register, leaves the default false.
     */
    public boolean isMobileDataOn() {
        boolean mobileDataEnabled = false; // Assume disabled
        try {
            Class cmClass = Class.forName(connectivityManager.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke(connectivityManager);
        } catch (Exception e) {
            LogUtils.d("isDataOn " + e);
        }
        return mobileDataEnabled;
    }

    /**
     * Falls back to RINGER_MODE_NORMAL if the read throws, for example when audioManager is still
     * null.
     */
    public int getRingerMode() {
        int state = AudioManager.RINGER_MODE_NORMAL;
        try {
            state = audioManager.getRingerMode();
        } catch (Exception e) {
            LogUtils.d("getRingerMode " + e);
        }
        return state;
    }

    /**
     * Returns 0 if the setting can't be read; the value is compared elsewhere to
     * SCREEN_BRIGHTNESS_MODE_AUTOMATIC and SCREEN_BRIGHTNESS_MODE_MANUAL.
     */
    public int getBrightnessMode() {
        int state = 0;
        try {
            state = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("getBrightnessMode " + e);
        }
        return state;
    }

    /**
     * Returns 255 if the setting can't be read, so a failed read looks like full brightness.
     */
    public int getBrightnessLevel() {
        int state = 255;
        try {
            state = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("getSysScreenBrightness " + e);
        }
        return state;
    }

    /**
     * @return 0:自动亮度或其他亮度 1:低亮度 2:中亮度 3:高亮度
     */
    public int getBrightnessState() {
        // Only exact levels match: manual mode at 128 gives 2, while manual mode at 100 gives 0
        // just like automatic mode.
        int state = 0;
        try {
            if (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                switch (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)) {
                    case 25:
                        state = 1;
                        break;
                    case 128:
                        state = 2;
                        break;
                    case 255:
                        state = 3;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("getScreenBrightness " + e);
        }
        return state;
    }

    /**
     * @return 0:15秒后息屏 1:其他时长(如60秒) 2:30分钟后息屏
     */
    public int getScreenTimeoutState() {
        // Defaults to 1, so both unmatched timeouts and a failed read count as "other".
        int state = 1;
        try {
            // e.g. 15000 ms gives 0, 1800000 ms gives 2, and 60000 ms or 120000 ms stay 1.
            switch (Settings.System.getInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT)) {
                case 15000:
                    state = 0;
                    break;
                case 1800000:
                    state = 2;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("getScreenTimeout " + e);
        }
        return state;
    }

    /**
     * The screen timeout in milliseconds, or -1 when it can't be read.
     */
    public int getScreenTimeout() {
        // Uses the getInt overload with a default, so unlike the state methods above it needs no
        // try block.
        return Settings.System.getInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, -1);
    }

    /**
     * Cycles through the four brightness states in order 0 to 1 to 2 to 3 and back to 0, then
     * posts switchType 1. The context parameter is unused; checks and writes use the stored
     * context and resolver.
     */
    public void toggleBrightness(Context context) {
        //动态检测是否拥有写系统设置的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this.context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
                return;
            }
        }
        // The next step follows from the current state, so a manual level like 100 (state 0) moves
        // to 25, the same as from automatic.
        int currentState = getBrightnessState();
        LogUtils.d("toggleBrightness currentState = " + currentState);
        try {
            // Each manual step writes the mode before the level so the level isn't overridden by
            // automatic brightness.
            switch (currentState) {
                case 0:
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 25);
                    break;
                case 1:
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128);
                    break;
                case 2:
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);
                    break;
                // Reached from state 3 (manual 255); only the mode is switched to automatic and
                // the stored level stays 255.
                default:
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("toggleBrightness " + e);
        }
        // The post happens even if the writes above threw, so subscribers may see an unchanged
        // state.
        LogUtils.d("toggleBrightness nowState = " + getBrightnessState());
        toggleState.switchType = 1;
        EventBus.getDefault().post(toggleState);
    }

    /**
     * Writes manual mode and the given level with no range check and no event; the brightness
     * observer from register reports the change.
     */
    public void setBrightnessLevel(int level) {
        //动态检测是否拥有写系统设置的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this.context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
                return;
            }
        }
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, level);
    }

    /**
     * Maps 0 to automatic and 1, 2, 3 to manual levels 25, 128 and 255, the inverse of
     * getBrightnessState; any other state writes nothing after the permission check.
     */
    public void setBrightnessState(int state) {
        //动态检测是否拥有写系统设置的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this.context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
                return;
            }
        }
        switch (state) {
            case 0:
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                break;
            case 1:
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 25);
                break;
            case 2:
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128);
                break;
            case 3:
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);
                break;
        }
    }

    /**
     * Needs Do Not Disturb policy access on API 24 and up; without it this opens the grant screen
     * and returns with no change and no post.
     */
    public void toggleRingerMode() {
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // 此应用是否已被授予“请勿打扰”方案访问权限。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
                return;
            }
        }
        // Cycle is normal to vibrate to silent and back to normal; an unlisted mode is left as is
        // but the event is still posted.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
        }
        toggleState.switchType = 2;
        EventBus.getDefault().post(toggleState);
    }

    /**
     * Same access gate as toggleRingerMode, but this method posts nothing; the mode_ringer
     * observer reports the change.
     */
    public void setRingerMode(int code) {
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // 此应用是否已被授予“请勿打扰”方案访问权限。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
                return;
            }
        }
        // Only the three AudioManager ringer constants are applied; any other code is ignored.
        switch (code) {
            case AudioManager.RINGER_MODE_NORMAL:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;
        }
    }

    /**
     * Cycles the timeout by state: 0 (15 s) goes to 60000 ms, 1 to 1800000 ms, 2 back to 15000 ms,
     * then posts switchType 0. The state is read before the permission check, so a return there
     * discards it.
     */
    public void toggleScreenTimeout() {
        int timeoutState = getScreenTimeoutState();
        LogUtils.d("screen timeout state = " + timeoutState);
        //动态检测是否拥有写系统设置的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this.context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
                return;
            }
        }
        try {
            // Since unmatched timeouts read as state 1, a 120000 ms timeout jumps to 1800000 ms
            // rather than to 60000 ms.
            switch (timeoutState) {
                case 0:
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
                    break;
                case 1:
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 1800000);
                    break;
                case 2:
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
                    break;
                // getScreenTimeoutState only returns 0, 1 or 2, so this branch mirrors case 2 for
                // completeness.
                default:
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(e);
        }
        // Posted even when putInt threw, and the screen timeout observer may post the same
        // switchType again.
        toggleState.switchType = 0;
        EventBus.getDefault().post(toggleState);
    }

    /**
     * Maps 0, 1, 2 to 15000, 60000 and 1800000 ms; other states are ignored. The permission check
     * happens in setScreenTimeout.
     */
    public void setScreenTimeoutState(int state) {
        switch (state) {
            case 0:
                setScreenTimeout(15000);
                break;
            case 1:
                setScreenTimeout(60000);
                break;
            case 2:
                setScreenTimeout(1800000);
                break;
        }
    }

    /**
     * Writes the given milliseconds with no range check and no event; the observer from register
     * reports the change.
     */
    public void setScreenTimeout(int timeout) {
        //动态检测是否拥有写系统设置的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this.context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
                return;
            }
        }
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, timeout);
    }
}
