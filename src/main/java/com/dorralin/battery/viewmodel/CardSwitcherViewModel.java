/*
 * Drives a card that shows system toggle icons (Wi-Fi, mobile data, GPS, Bluetooth, airplane mode,
 * auto sync, ringer mode, brightness, screen timeout) and up to three promoted app entries read
 * from the local GameDetail table. The constructor registers on EventBus, reads the current toggle
 * states through SystemToggleManager and fills three observable card maps. Afterwards a
 * SwitchChangedEvent swaps one icon, onResume re-reads every icon, and an AppInstallEvent for a
 * shown package clears and refills the cards. Click handlers pass toggles to SystemToggleManager,
 * and onGameItemClick downloads the entry's APK into the app's files directory and hands it to the
 * installer. The constructor registers this object on the bus, so owners must call
 * unregisterEvents when they discard it.
 */
package com.dorralin.battery.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayMap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.download.core.DownloadTask;
import com.download.core.callback.DownloadListener;
import com.download.core.db.DownloadRecordManager;
import com.download.core.entity.DownloadInfo;
import com.dorralin.battery.KApplication;
import com.dorralin.battery.ProfileSwitcher;
import com.dorralin.battery.R;
import com.dorralin.battery.SystemToggleManager;
import com.dorralin.battery.io.file.FileSizeUtils;
import com.dorralin.battery.dao.GameDetailDao;
import com.dorralin.battery.entity.app.GameDetail;
import com.dorralin.battery.event.AppInstallEvent;
import com.dorralin.battery.event.SwitchChangedEvent;
import com.dorralin.battery.glide.GlideDisplay;
import com.dorralin.battery.report.ClickReporter;
import com.dorralin.battery.report.EventTracker;
import com.dorralin.battery.utils.AppInstaller;
import com.dorralin.battery.utils.DaoManager;
import com.dorralin.battery.utils.FileNameUtils;
import com.dorralin.battery.utils.FileUtils;
import com.dorralin.battery.utils.LogUtils;
import com.dorralin.battery.view.BrightnessSwitcher;
import com.dorralin.battery.view.RingerModeSwitcher;
import com.dorralin.battery.view.ScreenTimeoutSwitcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class CardSwitcherViewModel extends BaseObservable implements PowerCard {
    private static final String TAG = CardSwitcherViewModel.class.getSimpleName();
    private Context context;
    private Drawable wifiIcon;
    private Drawable mobileDataIcon;
    private Drawable gpsIcon;
    private Drawable bluetoothIcon;
    private Drawable airplaneIcon;
    private Drawable autoSyncIcon;
    private Drawable ringerModeIcon;
    private Drawable brightnessIcon;
    private Drawable screenTimeoutIcon;

    /**
     * Singleton that supplies both the toggle states read for the icons and the toggle actions
     * behind the click handlers; it is assigned in the constructor before any icon is read.
     */
    private SystemToggleManager cardSettings;
    /**
     * The three switcher views are looked up lazily in the Activity by id and cached once found.
     * They stay null when the context is not an Activity, and the matching icons then keep their
     * default drawables.
     */
    private RingerModeSwitcher ringerModeSwitcher;
    private BrightnessSwitcher brightnessSwitcher;
    private ScreenTimeoutSwitcher screenTimeoutSwitcher;
    private List<Boolean> defaultFlags = Arrays.asList(false, false, false);

    /**
     * One map per promoted slot, using the keys "vis", "gtag", "name", "url" and "pkg" written by
     * updateCards. ObservableArrayMap lets layout bindings refresh when a key changes. The array
     * slots are null until initCardItems fills them.
     */
    public ObservableArrayMap<String, Object>[] cardItems = new ObservableArrayMap[3];

    public CardSwitcherViewModel(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
        // Brightness, screen timeout and ringer mode start with default drawables because their
        // switcher views are not looked up here; refreshSwitchers replaces them later from the
        // views.
        ProfileSwitcher.getInstance().init(context);
        cardSettings = SystemToggleManager.getInstance();
        //init drawables ing
        setWifiIcon(cardSettings.isWifiEnabled() ?
                context.getResources().getDrawable(R.mipmap.switcher_wifi_on) : context.getResources().getDrawable(R.mipmap.switcher_wifi_off));
        setMobileDataIcon(cardSettings.isMobileDataOn() ?
                context.getResources().getDrawable(R.mipmap.switcher_mobile_data_on) : context.getResources().getDrawable(R.mipmap.switcher_mobile_data_off));
        setRingerModeIcon(context.getResources().getDrawable(R.mipmap.switcher_ringer_mode_default));
        setGpsIcon(cardSettings.isGpsEnabled(context) ?
                context.getResources().getDrawable(R.mipmap.switcher_gps_on) : context.getResources().getDrawable(R.mipmap.switcher_gps_off));
        setBluetoothIcon(cardSettings.isBluetoothEnabled() ?
                context.getResources().getDrawable(R.mipmap.switcher_bluetooth_on) : context.getResources().getDrawable(R.mipmap.switcher_bluetooth_off));
        setAirplaneIcon(cardSettings.isAirplaneModeOn(context) ?
                context.getResources().getDrawable(R.mipmap.switcher_airplane_on) : context.getResources().getDrawable(R.mipmap.switcher_airplane_off));
        setAutoSyncIcon(cardSettings.isAutoSync() ?
                context.getResources().getDrawable(R.mipmap.switcher_auto_sync_on) : context.getResources().getDrawable(R.mipmap.switcher_auto_sync_off));
        setBrightnessIcon(context.getResources().getDrawable(R.mipmap.switcher_brightness_default));
        setScreenTimeoutIcon(context.getResources().getDrawable(R.mipmap.switcher_screen_timeout_default));
        // Must run before updateCards below, which writes into the maps this creates.
        initCardItems();
        //查询sourceId =CardSwitcherViewModel.SWITCGER_ADS_SOURCE_ID的广告，并且最多显示3个
        List<GameDetail> list = DaoManager.getInstance().getGameDetailDao(context).queryBuilder().where(GameDetailDao.Properties.SourceId.eq
                (CardSwitcherViewModel.SWITCGER_ADS_SOURCE_ID)).list();
        Log.e("kk", "CardSwitcherViewModel 初始化:  mCardSwitcherViewModel.update(list)");
        this.updateCards(list);
    }

    /**
     * Pairs with the registration in the constructor, so the bus no longer holds or calls this
     * object.
     */
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-reads the six on/off states from cardSettings and picks the matching drawable for each.
     * For brightness, screen timeout and ringer mode it instead copies whatever drawable the
     * switcher view currently shows. onResume calls this so that changes made outside the app
     * appear on return.
     */
    private void refreshSwitchers() {
        setWifiIcon(cardSettings.isWifiEnabled() ?
                context.getResources().getDrawable(R.mipmap.switcher_wifi_on) : context.getResources().getDrawable(R.mipmap.switcher_wifi_off));
        setMobileDataIcon(cardSettings.isMobileDataOn() ?
                context.getResources().getDrawable(R.mipmap.switcher_mobile_data_on) : context.getResources().getDrawable(R.mipmap.switcher_mobile_data_off));
        setGpsIcon(cardSettings.isGpsEnabled(context) ?
                context.getResources().getDrawable(R.mipmap.switcher_gps_on) : context.getResources().getDrawable(R.mipmap.switcher_gps_off));
        setBluetoothIcon(cardSettings.isBluetoothEnabled() ?
                context.getResources().getDrawable(R.mipmap.switcher_bluetooth_on) : context.getResources().getDrawable(R.mipmap.switcher_bluetooth_off));
        setAirplaneIcon(cardSettings.isAirplaneModeOn(context) ?
                context.getResources().getDrawable(R.mipmap.switcher_airplane_on) : context.getResources().getDrawable(R.mipmap.switcher_airplane_off));
        setAutoSyncIcon(cardSettings.isAutoSync() ?
                context.getResources().getDrawable(R.mipmap.switcher_auto_sync_on) : context.getResources().getDrawable(R.mipmap.switcher_auto_sync_off));
        // findViewById can return null if the view is not in the current layout. The field then
        // stays null and the lookup is retried on the next call.
        if (brightnessSwitcher == null) {
            if (context instanceof Activity) {
                brightnessSwitcher = (BrightnessSwitcher) ((Activity) context).findViewById(R.id
                        .brightness);
            }
        }
        if (brightnessSwitcher != null) {
            setBrightnessIcon(brightnessSwitcher.getDrawable());
        }
        if (screenTimeoutSwitcher == null) {
            if (context instanceof Activity) {
                screenTimeoutSwitcher = (ScreenTimeoutSwitcher) ((Activity) context).findViewById
                        (R.id.screen_timeout);
            }
        }
        if (screenTimeoutSwitcher != null) {
            setScreenTimeoutIcon(screenTimeoutSwitcher.getDrawable());
        }
        if (ringerModeSwitcher == null) {
            if (context instanceof Activity) {
                ringerModeSwitcher = (RingerModeSwitcher) ((Activity) context).findViewById
                        (R.id.ringer_mode);
            }
        }
        if (ringerModeSwitcher != null) {
            setRingerModeIcon(ringerModeSwitcher.getDrawable());
        }
    }

    /**
     * Creates empty maps for the three slots; indexOfPackage, updateCards and clearCards all
     * dereference the slots without null checks.
     */
    private void initCardItems() {
        for (int i = 0; i < 3; i++) {
            cardItems[i] = new ObservableArrayMap<>();
        }
    }

    // The numbers passed to notifyPropertyChanged are the generated binding ids of the properties.
    @Bindable
    public Drawable getWifiIcon() {
        return wifiIcon;
    }

    /**
     * Each setter stores the value and then notifies its binding id, so the bound ImageView
     * re-reads the getter.
     */
    public void setWifiIcon(Drawable wifiIcon) {
        this.wifiIcon = wifiIcon;
        notifyPropertyChanged(52);
    }

    @Bindable
    public Drawable getMobileDataIcon() {
        return mobileDataIcon;
    }

    public void setMobileDataIcon(Drawable mobileDataIcon) {
        this.mobileDataIcon = mobileDataIcon;
        notifyPropertyChanged(14);
    }

    @Bindable
    public Drawable getBrightnessIcon() {
        return brightnessIcon;
    }

    public void setBrightnessIcon(Drawable brightnessIcon) {
        this.brightnessIcon = brightnessIcon;
        notifyPropertyChanged(9);
    }

    @Bindable
    public Drawable getGpsIcon() {
        return gpsIcon;
    }

    public void setGpsIcon(Drawable gpsIcon) {
        this.gpsIcon = gpsIcon;
        notifyPropertyChanged(19);
    }

    @Bindable
    public Drawable getBluetoothIcon() {
        return bluetoothIcon;
    }

    public void setBluetoothIcon(Drawable bluetoothIcon) {
        this.bluetoothIcon = bluetoothIcon;
        notifyPropertyChanged(7);
    }

    @Bindable
    public Drawable getAirplaneIcon() {
        return airplaneIcon;
    }

    public void setAirplaneIcon(Drawable airplaneIcon) {
        this.airplaneIcon = airplaneIcon;
        notifyPropertyChanged(1);
    }

    @Bindable
    public Drawable getAutoSyncIcon() {
        return autoSyncIcon;
    }

    public void setAutoSyncIcon(Drawable autoSyncIcon) {
        this.autoSyncIcon = autoSyncIcon;
        notifyPropertyChanged(4);
    }

    @Bindable
    public Drawable getRingerModeIcon() {
        return ringerModeIcon;
    }

    public void setRingerModeIcon(Drawable ringerModeIcon) {
        this.ringerModeIcon = ringerModeIcon;
        notifyPropertyChanged(34);
    }

    @Bindable
    public Drawable getScreenTimeoutIcon() {
        return screenTimeoutIcon;
    }

    public void setScreenTimeoutIcon(Drawable screenTimeoutIcon) {
        this.screenTimeoutIcon = screenTimeoutIcon;
        notifyPropertyChanged(41);
    }

    /**
     * The annotation gives no threadMode, so EventBus runs this on the thread that posted the
     * event.
     */
    @Subscribe
    public void onEvent(SwitchChangedEvent event) {
        handleSwitchEvent(event);
    }


    /**
     * Acts only when the installed package is shown in one of the cards. It re-queries the table,
     * clears every slot and refills them, so updateCards can skip packages listed in
     * installedPackages and move later entries up. When event.action is 1, it first reports an
     * install for the GameDetail stored under "gtag" in that slot.
     */
    @Subscribe
    public void onEventMainThread(AppInstallEvent event) {
        int index = indexOfPackage(event.packageName);
        if (-1 != index) {
            Log.e("kk", "CardSwitcherViewModel onEventMainThread(AppInstallEvent):已经安装了的应用，重新更新页面 ");
            // The query runs before clearCards so the refill below uses fresh rows.
            List<GameDetail> list = DaoManager.getInstance().getGameDetailDao(context).queryBuilder().where(GameDetailDao.Properties.SourceId
                    .eq(CardSwitcherViewModel.SWITCGER_ADS_SOURCE_ID)).list();
            Log.e("kk", "CardSwitcherViewModel onEventMainThread(AppInstallEvent event):  mCardSwitcherViewModel.update(list)");
            if (event.action == 1) {
                Object tag = cardItems[index].get("gtag");
                if (null != tag && tag instanceof GameDetail) {
                    GameDetail detail = (GameDetail) tag;
                    ClickReporter.reportInstalled(context, String.valueOf(detail.getId()), detail.getPkg_name(), detail.getApp_name());
                    EventTracker.trackInstalled(detail.getPkg_name());
                }
            }
            // Clearing first is needed because updateCards always writes from slot 0 and skips any
            // package it still finds in a slot through indexOfPackage.
            clearCards();
            updateCards(list);
        }
    }

    /**
     * @return 返回存储的index
     */
    private int indexOfPackage(String packageName) {
        int location = -1;
        if (null == cardItems) return location;
        int size = cardItems.length;
        for (int i = 0; i < size; i++) {
            Object pkgName = cardItems[i].get("pkg");
            if (null != pkgName && packageName.equals(pkgName.toString())) {
                location = i;
                break;
            }
        }
        return location;
    }

    /**
     * Click handlers only start the system change. The icon is updated later by a
     * SwitchChangedEvent or by onResume, not here.
     */
    public void onWifiClick(View v) {
        cardSettings.toggleWifi();
    }

    public void onMobileDataClick(View v) {
        cardSettings.toggleDataRoaming();
    }

    public void onBrightnessClick(View v) {
        cardSettings.toggleBrightness(context);
    }

    /**
     * Opens the location settings screen instead of toggling GPS directly.
     */
    public void onGpsClick(View v) {
        cardSettings.openLocationSettings();
    }

    public void onBluetoothClick(View v) {
        cardSettings.toggleBluetooth();
    }

    public void onAirplaneClick(View v) {
        cardSettings.toggleAirplaneMode();
    }

    public void onAutoSyncClick(View v) {
        cardSettings.toggleAutoSync();
    }

    public void onRingerModeClick(View v) {
        cardSettings.toggleRingerMode();
    }

    public void onScreenTimeoutClick(View view) {
        cardSettings.toggleScreenTimeout();
    }

    /**
     * Layout resource the PowerCard host inflates for this card.
     */
    @Override
    public int getLayoutId() {
        return R.layout.card_swticher;
    }

    /**
     * For types 0 to 2 the switcher view holds the state, so its current drawable is copied. For
     * types 3 to 8 the on or off drawable is chosen from the event's own boolean. Any other type
     * is ignored. Example: switchType 6 with bluetoothEnabled false sets switcher_bluetooth_off.
     */
    private void handleSwitchEvent(SwitchChangedEvent event) {
        switch (event.switchType) {
            case 0:
                LogUtils.d("SleepTimeoutChanged = " + cardSettings.getScreenTimeoutState());
                if (screenTimeoutSwitcher == null) {
                    // This break leaves the switch, so the icon stays unchanged when no Activity
                    // is available to look the view up.
                    if (!(context instanceof Activity)) {
                        break;
                    }
                    screenTimeoutSwitcher = (ScreenTimeoutSwitcher) ((Activity) context).findViewById
                            (R.id.screen_timeout);
                }
                if (screenTimeoutSwitcher != null) {
                    setScreenTimeoutIcon(screenTimeoutSwitcher.getDrawable());
                }
                break;
            case 1:
                if (brightnessSwitcher == null) {
                    if (!(context instanceof Activity)) {
                        break;
                    }
                    brightnessSwitcher = (BrightnessSwitcher) ((Activity) context).findViewById(R.id
                            .brightness);
                }
                if (brightnessSwitcher != null) {
                    setBrightnessIcon(brightnessSwitcher.getDrawable());
                }
                break;
            case 2:
                if (ringerModeSwitcher == null) {
                    if (!(context instanceof Activity)) {
                        break;
                    }
                    ringerModeSwitcher = (RingerModeSwitcher) ((Activity) context).findViewById(R.id
                            .ringer_mode);
                }
                if (ringerModeSwitcher != null) {
                    setRingerModeIcon(ringerModeSwitcher.getDrawable());
                }
                break;
            case 3:
                setWifiIcon(event.wifiEnabled ? context.getResources().getDrawable(R.mipmap.switcher_wifi_on) :
                        context.getResources().getDrawable(R.mipmap.switcher_wifi_off));
                break;
            case 4:
                setMobileDataIcon(event.mobileDataEnabled ? context.getResources().getDrawable(R.mipmap.switcher_mobile_data_on) :
                        context.getResources().getDrawable(R.mipmap.switcher_mobile_data_off));
                break;
            case 5:
                setAirplaneIcon(event.airplaneModeOn ? context.getResources().getDrawable(R.mipmap.switcher_airplane_on) :
                        context.getResources().getDrawable(R.mipmap.switcher_airplane_off));
                break;
            case 6:
                setBluetoothIcon(event.bluetoothEnabled ? context.getResources().getDrawable(R.mipmap.switcher_bluetooth_on) :
                        context.getResources().getDrawable(R.mipmap.switcher_bluetooth_off));
                break;
            case 7:
                setAutoSyncIcon(event.autoSyncEnabled ? context.getResources().getDrawable(R.mipmap.switcher_auto_sync_on) :
                        context.getResources().getDrawable(R.mipmap.switcher_auto_sync_off));
                break;
            case 8:
                setGpsIcon(event.gpsEnabled ? context.getResources().getDrawable(R.mipmap.switcher_gps_on) :
                        context.getResources().getDrawable(R.mipmap.switcher_gps_off));
                break;
            default:
                break;
        }
    }

    /**
     * Source id used to filter the GameDetail rows shown as promoted cards.
     */
    public static final int SWITCGER_ADS_SOURCE_ID = 93;

    /**
     * @param gameDetails 将从数据库中查询出的游戏信息显示在列表上。
     */
    public void updateCards(List<GameDetail> gameDetails) {
        if (null == gameDetails || gameDetails.isEmpty()) return;
        int size = gameDetails.size();
        int index = 0;
        List<String> installPkgs = KApplication.getInstance().installedPackages;
        for (int i = 0; i < size; i++) {
            GameDetail gameDetail = gameDetails.get(i);
            if (null != installPkgs && !installPkgs.isEmpty() && installPkgs.contains(gameDetail.getPkg_name())) {
                Log.e("kk", "CardSwitcherViewModel update: 去除已经安装的应用=" + gameDetail.getApp_name());
                continue;
            }
            // The slot limit is checked after the installed filter, so installed entries never use
            // up a slot.
            if (index >= 3) return;
            // This check also drops duplicate packages within the same list, because an earlier
            // duplicate is already written to a slot.
            if (-1 != indexOfPackage(gameDetail.getPkg_name())) continue;
            // "vis" is true only when the entry has a non-empty icon URL.
            boolean vis = (null != gameDetail && !TextUtils.isEmpty(gameDetail.getIconUrl()));
            cardItems[index].put("vis", vis);
            cardItems[index].put("gtag", gameDetail);
            cardItems[index].put("name", gameDetail.getApp_name());
            cardItems[index].put("url", gameDetail.getIconUrl());
            cardItems[index].put("pkg", gameDetail.getPkg_name());
            String pkgName = gameDetail.getPkg_name();
            String downloadUrl = gameDetail.getDownloadUrl();
            EventTracker.trackLoad("101", -1, downloadUrl, "", "", pkgName);
            EventTracker.trackShow("101", -1, downloadUrl, "", "", pkgName);
            index++;
        }
    }

    /**
     * Empties the maps but keeps the same map objects, so existing bindings keep observing them.
     */
    public void clearCards() {
        for (int i = 0; i < 3; i++) {
            cardItems[i].clear();
        }
    }

    /**
     * Disables the tapped view so repeated taps cannot start parallel downloads; the download
     * callbacks enable it again. The view's tag must hold a GameDetail. The file name is the URL's
     * last path segment passed through FileNameUtils and forced to end in ".apk". Example: if that
     * returns "app.v1%3f", the code strips "%3f" and the dots and appends the extension, giving
     * "appv1.apk".
     */
    public void onGameItemClick(View view) {
        view.setEnabled(false);
        view.setClickable(false);
        Object tag = view.getTag();
        if (null != tag) {
            final GameDetail gt = (GameDetail) tag;
            EventTracker.trackClick("101", -1, gt.getDownloadUrl(), "", "", gt.getPkg_name());
            String downloadUrl = gt.getDownloadUrl();
            String[] strings = downloadUrl.split("/");
            String fileName = strings[strings.length - 1];
            fileName = FileNameUtils.getFileName(fileName);
            if (!fileName.endsWith(".apk")) {
                fileName = fileName.replaceAll("%3f", "");
                fileName = fileName.replaceAll("[?]", "");
                fileName = fileName.replaceAll("\\.", "");
                fileName += ".apk";
            }
            // The APK is saved in the app's internal files directory, which is created if absent.
            String destDirPath = context.getFilesDir().getAbsolutePath();
            File file = new File(destDirPath);
            if (!file.exists()) file.mkdirs();
            final String savePath = destDirPath + File.separator + fileName;
            Log.e("kk", "CardSwitcherViewModel onGameItemClick: 点击游戏savePath=" + savePath);
            final File savedFile = new File(savePath);
            // An empty file is created before downloading. An IOException here is only printed,
            // and the download is still started.
            if (!savedFile.exists()) {
                try {
                    savedFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            DownloadInfo task = new DownloadInfo();
            task.savePath = savePath;
            task.url = downloadUrl;
            // The first constructor argument is passed as null. The task starts at once, and the
            // listener below reports the outcome.
            new DownloadTask(null, task, context, new DownloadListener() {
                @Override
                public void onDownloadPreExecute(DownloadInfo task) {
                    ClickReporter.reportDownload(context, String.valueOf(gt.getId()), gt.getPkg_name(), gt.getApp_name());
                    EventTracker.trackDownloadStart(gt.getPkg_name());
                }

                @Override
                public void onDownloadSuccess(DownloadInfo task, int i) {
                    //保证安装包没有被用户删除。
                    view.setEnabled(true);
                    view.setClickable(true);
                    File file = new File(task.savePath);
                    long size = FileSizeUtils.getFileSize(file);
                    if (-1 == size || 0 == size) {
                        //点击安装按钮，重新下载该apk。
                        Log.e(TAG, "SelfBrowser downloadApk() onDownloadSuccess: 用户删除了安装包，重新下载。。。 ");
                        // The record manager is initialised with the context before the record is
                        // deleted.
                        DownloadRecordManager.getInstance().init(context);
                        DownloadRecordManager.getInstance().deleteRecord(task.id);
                        FileUtils.delete(file.getAbsolutePath());
                        onGameItemClick(view);
                    } else {
                        AppInstaller.install(context, task.savePath);
                        ClickReporter.reportDownloadComplete(context, String.valueOf(gt.getId()), gt.getPkg_name(), gt.getApp_name());
                        EventTracker.trackDownloadSuccess(gt.getPkg_name());
                    }
                }

                @Override
                public void onDownloadProgress(DownloadInfo task, int i, int total) {

                }

                @Override
                public void onDownloadFailure(DownloadInfo task, int i, String s) {
                    EventTracker.trackDownloadFailure(gt.getPkg_name());
                    view.setEnabled(true);
                    view.setClickable(true);
                }
            }).start();
        }
    }

    /**
     * Handles the "imageUrl" layout attribute by loading the URL into the ImageView through
     * GlideDisplay.
     */
    @BindingAdapter({"imageUrl"})
    public static void setImageUrl(ImageView imageView, String url) {
        GlideDisplay.getInstance().display(imageView.getContext(), imageView, url);
    }

    /**
     * Brings every icon back in line with the current system state when the host resumes.
     */
    @Override
    public void onResume() {
        refreshSwitchers();
    }
}
