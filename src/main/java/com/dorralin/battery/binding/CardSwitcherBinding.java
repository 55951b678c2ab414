/*
 * Binds a card layout of nineteen views to a CardSwitcherViewModel. Nine switcher buttons show
 * drawables supplied by the model and pass their clicks to model handlers. Three rows each show
 * the name, image URL, tag and visibility taken from one ObservableArrayMap in the model's
 * cardItems array. Every change goes through the shared bit set mDirtyFlags: setModel,
 * invalidateAll and the observer callbacks that arrive through onFieldChange set bits under the
 * object's lock, and requestRebind then schedules executeBindings. executeBindings takes and
 * clears those bits, recomputes only the values whose masks match, moves the row observers onto
 * the current maps, and writes the results into the views.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableArrayMap;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralin.battery.entity.app.GameDetail;
import com.dorralin.battery.view.BrightnessSwitcher;
import com.dorralin.battery.view.RingerModeSwitcher;
import com.dorralin.battery.view.ScreenTimeoutSwitcher;
import com.dorralin.battery.view.SimpleTagImageView;
import com.dorralin.battery.viewmodel.CardSwitcherViewModel;

public class CardSwitcherBinding extends ViewDataBinding {
    /**
     * A null includes table and a null id table mean this layout has no included layouts, and
     * mapBindings finds every view by its binding tag, not by its view id.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView airplaneSwitcher;
    public final ImageView autoSyncSwitcher;
    public final ImageView bluetoothSwitcher;
    public final BrightnessSwitcher brightnessSwitcher;
    public final CardView cardView;
    public final ImageView mobileDataSwitcher;
    public final ImageView gpsSwitcher;
    public final SimpleTagImageView firstTagImage;
    public final SimpleTagImageView secondTagImage;
    public final SimpleTagImageView thirdTagImage;
    private final LinearLayout firstRow;
    private final LinearLayout secondRow;
    private final LinearLayout thirdRow;
    public final RingerModeSwitcher ringerModeSwitcher;
    public final ScreenTimeoutSwitcher screenTimeoutSwitcher;
    public final TextView firstTitle;
    public final TextView secondTitle;
    public final TextView thirdTitle;
    public final ImageView wifiSwitcher;
    /**
     * The tag, gameDetail, name, extras, subtitle, map and tagName fields are filled only by their
     * setters and are not read by executeBindings.
     */
    private String tag;
    private GameDetail gameDetail;
    private String name;
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 0x100000.
     * Bit layout: 0x1, 0x4 and 0x8 are the third, first and second row maps; 0x2 is the title map;
     * 0x10 is the model as a whole; 0x800 through 0x80000 are single icon properties; 0x100000 is
     * a full invalidation.
     */
    private long mDirtyFlags = -1;
    private Object[] extras;
    /**
     * One listener instance per kind, created on the first bind that has a model and reused after
     * that, so a rebind does not allocate new listeners.
     */
    private RowClickListener rowClickListener;
    private CardSwitcherViewModel model;
    private BrightnessClickListener brightnessClickListener;
    private String subtitle;
    private ObservableArrayMap<String, Object> map;
    private WifiClickListener wifiClickListener;
    private RingerModeClickListener ringerModeClickListener;
    private AutoSyncClickListener autoSyncClickListener;
    private AirplaneClickListener airplaneClickListener;
    private ScreenTimeoutClickListener screenTimeoutClickListener;
    private String tagName;
    private BluetoothClickListener bluetoothClickListener;
    private GpsClickListener gpsClickListener;
    private MobileDataClickListener mobileDataClickListener;

    public CardSwitcherBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the number of observable slots; slots 0 to 4 match the localFieldId cases in
        // onFieldChange.
        super(bindingComponent, root, 5);
        // Nineteen slots, one per view in the layout. Index 0 is the root, and the casts below
        // depend on the fixed layout order.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.airplaneSwitcher = (ImageView) bindings[6];
        // mapBindings has already used the binding tag to find this view. Clearing it frees the
        // plain tag; the row layouts later reuse theirs to hold the item's gtag value.
        this.airplaneSwitcher.setTag(null);
        this.autoSyncSwitcher = (ImageView) bindings[7];
        this.autoSyncSwitcher.setTag(null);
        this.bluetoothSwitcher = (ImageView) bindings[5];
        this.bluetoothSwitcher.setTag(null);
        this.brightnessSwitcher = (BrightnessSwitcher) bindings[3];
        this.brightnessSwitcher.setTag(null);
        this.cardView = (CardView) bindings[0];
        // cardView is slot 0, the root. Clearing its tag removes the layout marker, so a later
        // bind() call on this same view fails its tag check.
        this.cardView.setTag(null);
        this.mobileDataSwitcher = (ImageView) bindings[2];
        this.mobileDataSwitcher.setTag(null);
        this.gpsSwitcher = (ImageView) bindings[4];
        this.gpsSwitcher.setTag(null);
        this.firstTagImage = (SimpleTagImageView) bindings[11];
        this.firstTagImage.setTag(null);
        this.secondTagImage = (SimpleTagImageView) bindings[14];
        this.secondTagImage.setTag(null);
        this.thirdTagImage = (SimpleTagImageView) bindings[17];
        this.thirdTagImage.setTag(null);
        this.firstRow = (LinearLayout) bindings[10];
        this.firstRow.setTag(null);
        this.secondRow = (LinearLayout) bindings[13];
        this.secondRow.setTag(null);
        this.thirdRow = (LinearLayout) bindings[16];
        this.thirdRow.setTag(null);
        this.ringerModeSwitcher = (RingerModeSwitcher) bindings[8];
        this.ringerModeSwitcher.setTag(null);
        this.screenTimeoutSwitcher = (ScreenTimeoutSwitcher) bindings[9];
        this.screenTimeoutSwitcher.setTag(null);
        this.firstTitle = (TextView) bindings[12];
        this.firstTitle.setTag(null);
        this.secondTitle = (TextView) bindings[15];
        this.secondTitle.setTag(null);
        this.thirdTitle = (TextView) bindings[18];
        this.thirdTitle.setTag(null);
        this.wifiSwitcher = (ImageView) bindings[1];
        this.wifiSwitcher.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Queues the first full binding. The views stay unbound until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 0x100000, so this single bit forces all
            // icons, listeners and rows to be recomputed on the next pass.
            mDirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Becomes false again only after executeBindings has taken the bits. A change that
            // arrives during a pass sets new bits and shows up here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids are generated binding variable ids; 48 is the same id that setModel reports
        // through notifyPropertyChanged. An unknown id returns false, which tells the caller this
        // layout does not define that variable.
        switch (variableId) {
            case 2:
                setExtras((Object[]) variable);
                return true;
            case 18:
                setGameDetail((GameDetail) variable);
                return true;
            case 20:
                setName((String) variable);
                return true;
            case 22:
                // The unchecked cast accepts any ObservableArrayMap, and a wrong type in variable
                // fails here with ClassCastException.
                setMap((ObservableArrayMap<String, Object>) variable);
                return true;
            case 28:
                setTag((String) variable);
                return true;
            case 45:
                setSubtitle((String) variable);
                return true;
            case 48:
                setModel((com.dorralin.battery.viewmodel.CardSwitcherViewModel) variable);
                return true;
            case 49:
                setTagName((String) variable);
                return true;
        }
        return false;
    }

    /**
     * Like setName, setSubtitle, setExtras, setGameDetail, setTag and setTagName, this only stores
     * the value. It sets no dirty bit and requests no rebind.
     */
    public void setMap(ObservableArrayMap<String, Object> map) {
        this.map = map;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setExtras(Object[] extras) {
        this.extras = extras;
    }

    public void setGameDetail(GameDetail gameDetail) {
        this.gameDetail = gameDetail;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setModel(CardSwitcherViewModel model) {
        // Moves observable slot 4 from the previous model to this one, so property changes on the
        // new model come back through onModelChanged. A null model just unregisters the slot.
        updateRegistration(4, model);
        this.model = model;
        synchronized (this) {
            // Bit 0x10 appears in every model-derived mask, so swapping the model recomputes all
            // icons, listeners and rows.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        // The binding only updates on the scheduled pass; calling executePendingBindings would be
        // needed to update immediately.
        super.requestRebind();
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots come from updateRegistration: 0 is the third row map, 2 the first, 3 the
        // second, 4 the model, and 1 leads to onTitleChanged. A true return tells the base class
        // to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onThirdItemChanged((ObservableArrayMap<String, Object>) object, fieldId);
            case 1:
                return onTitleChanged((ObservableArrayMap<String, Object>) object, fieldId);
            case 2:
                return onFirstItemChanged((ObservableArrayMap<String, Object>) object, fieldId);
            case 3:
                return onSecondItemChanged((ObservableArrayMap<String, Object>) object, fieldId);
            case 4:
                return onModelChanged((CardSwitcherViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onThirdItemChanged(ObservableArrayMap<String, Object> map, int fieldId) {
        switch (fieldId) {
            // Map changes arrive with field id 0, so any put or remove on the third row's map sets
            // bit 0x1. That bit rereads only that row's name, url, gtag and vis.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTitleChanged(ObservableArrayMap<String, Object> map, int fieldId) {
        switch (fieldId) {
            // Field id 0 on slot 1 sets bit 0x2.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFirstItemChanged(ObservableArrayMap<String, Object> map, int fieldId) {
        switch (fieldId) {
            // Sets bit 0x4, which matches only mask 0x100014, so only the first row is rewritten.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSecondItemChanged(ObservableArrayMap<String, Object> map, int fieldId) {
        switch (fieldId) {
            // Sets bit 0x8, which matches only mask 0x100018, so only the second row is rewritten.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onModelChanged(CardSwitcherViewModel model, int fieldId) {
        switch (fieldId) {
            // Field id 0 is a notification that the whole model changed. Bit 0x10 is in every
            // model-derived mask, so everything is reread.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // Each named property sets only its own icon bit. Example: airplane, field 1, sets
            // 0x10000, which matches only 0x110010, so only the airplane drawable is reread and
            // applied.
            case 1: {
                // airplaneIcon
                synchronized (this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
            case 4: {
                // autoSyncIcon
                synchronized (this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
            case 7: {
                // bluetoothIcon
                synchronized (this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
            case 9: {
                // brightnessIcon
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            case 14: {
                // mobileDataIcon
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            case 19: {
                // gpsIcon
                synchronized (this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            case 34: {
                // ringerModeIcon
                synchronized (this) {
                    mDirtyFlags |= 0x40000L;
                }
                return true;
            }
            case 41: {
                // screenTimeoutIcon
                synchronized (this) {
                    mDirtyFlags |= 0x80000L;
                }
                return true;
            }
            // Example: a wifi change, field 52, sets 0x800. On the next pass 0x800 & 0x100810 is
            // nonzero, while every other icon mask and every row mask gives zero, so only
            // wifiSwitcher is updated.
            case 52: {
                // wifiIcon
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        // Any other model property is ignored and returns false, so no rebind is scheduled for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them under the same lock the setters use. A change that lands
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable ringerModeIcon = null;
        Drawable wifiIcon = null;
        Drawable screenTimeoutIcon = null;
        Drawable autoSyncIcon = null;
        Drawable mobileDataIcon = null;
        Drawable bluetoothIcon = null;
        Drawable airplaneIcon = null;
        Drawable brightnessIcon = null;
        Drawable gpsIcon = null;
        // The raw array type is kept so that getFromArray can index it without knowing the element
        // type.
        ObservableArrayMap[] cardItems = null;
        java.lang.Object firstItemUrl = null;
        java.lang.Object firstItemName = null;
        java.lang.Object firstItemGtag = null;
        java.lang.Object secondItemUrl = null;
        java.lang.Object secondItemName = null;
        java.lang.Object secondItemGtag = null;
        java.lang.Object thirdItemUrl = null;
        java.lang.Object thirdItemName = null;
        java.lang.Object thirdItemGtag = null;
        // 0 is View.VISIBLE. These defaults are never written on their own, because each row's
        // write is guarded by the same mask that computes its value.
        int firstRowVisibility = 0;
        int secondRowVisibility = 0;
        int thirdRowVisibility = 0;
        BluetoothClickListener modelOnBluetoothClick = null;
        WifiClickListener modelOnWifiClick = null;
        RingerModeClickListener modelOnRingerModeClick = null;
        AutoSyncClickListener modelOnAutoSyncClick = null;
        GpsClickListener modelOnGpsClick = null;
        AirplaneClickListener modelOnAirplaneClick = null;
        ScreenTimeoutClickListener modelOnScreenTimeoutClick = null;
        BrightnessClickListener modelOnBrightnessClick = null;
        MobileDataClickListener modelOnMobileDataClick = null;
        RowClickListener modelOnGameItemClick = null;
        // Takes a local copy so the whole pass reads one model even if setModel runs on another
        // thread in the meantime.
        com.dorralin.battery.viewmodel.CardSwitcherViewModel model = this.model;

        // 0x1ff81d is the union of every mask below: 0x100000, 0x10, the icon bits 0x800 to
        // 0x80000, and the row bits 0x1, 0x4 and 0x8. A pass set off only by the title bit 0x2
        // skips all computation.
        if ((dirtyFlags & 0x1ff81dL) != 0) {

            // 0x120010 is the auto-sync bit 0x20000 plus the model bit 0x10 plus the
            // full-invalidation bit 0x100000. Each icon mask below follows the same pattern.
            if (((dirtyFlags & 0x120010L) != 0)) {

                if (model != null) {
                    // read model.autoSyncIcon
                    autoSyncIcon = model.getAutoSyncIcon();
                }
            }
            // The listeners depend only on which model is set, so this block runs only on a model
            // swap or a full invalidation, never on a single icon change.
            if (((dirtyFlags & 0x100010L) != 0)) {

                // With a null model every listener local stays null, and the block at 551 then
                // removes all click listeners.
                if (model != null) {
                    // listener instances are cached and re-pointed at the current model
                    modelOnBluetoothClick = (((bluetoothClickListener == null) ? (bluetoothClickListener = new BluetoothClickListener()) : bluetoothClickListener).setValue(model));
                    modelOnWifiClick = (((wifiClickListener == null) ? (wifiClickListener = new WifiClickListener()) : wifiClickListener).setValue(model));
                    modelOnRingerModeClick = (((ringerModeClickListener == null) ? (ringerModeClickListener = new RingerModeClickListener()) : ringerModeClickListener).setValue(model));
                    modelOnAutoSyncClick = (((autoSyncClickListener == null) ? (autoSyncClickListener = new AutoSyncClickListener()) : autoSyncClickListener).setValue(model));
                    modelOnGpsClick = (((gpsClickListener == null) ? (gpsClickListener = new GpsClickListener()) : gpsClickListener).setValue(model));
                    modelOnAirplaneClick = (((airplaneClickListener == null) ? (airplaneClickListener = new AirplaneClickListener()) : airplaneClickListener).setValue(model));
                    modelOnScreenTimeoutClick = (((screenTimeoutClickListener == null) ? (screenTimeoutClickListener = new ScreenTimeoutClickListener()) : screenTimeoutClickListener).setValue(model));
                    modelOnBrightnessClick = (((brightnessClickListener == null) ? (brightnessClickListener = new BrightnessClickListener()) : brightnessClickListener).setValue(model));
                    modelOnMobileDataClick = (((mobileDataClickListener == null) ? (mobileDataClickListener = new MobileDataClickListener()) : mobileDataClickListener).setValue(model));
                    modelOnGameItemClick = (((rowClickListener == null) ? (rowClickListener = new RowClickListener()) : rowClickListener).setValue(model));
                }
            }
            if (((dirtyFlags & 0x140010L) != 0)) {

                if (model != null) {
                    // read model.ringerModeIcon
                    ringerModeIcon = model.getRingerModeIcon();
                }
            }
            if (((dirtyFlags & 0x100810L) != 0)) {

                if (model != null) {
                    // read model.wifiIcon
                    wifiIcon = model.getWifiIcon();
                }
            }
            if (((dirtyFlags & 0x180010L) != 0)) {

                if (model != null) {
                    // read model.screenTimeoutIcon
                    screenTimeoutIcon = model.getScreenTimeoutIcon();
                }
            }
            // 0x10001d is the union of the three row masks. cardItems is read as a plain field, so
            // replacing the array itself is not observed; only edits to the row maps registered
            // below are.
            if (((dirtyFlags & 0x10001dL) != 0)) {

                if (model != null) {
                    // read model.cardItems
                    cardItems = model.cardItems;
                }

                // Third row, mask 0x100011 (bit 0x1 plus the model and invalidation bits). The
                // first and second row blocks work the same way with indices 0 and 1.
                if (((dirtyFlags & 0x100011L) != 0)) {
                    ObservableArrayMap thirdItem = null;
                    java.lang.Object thirdItemVis = null;

                    if (cardItems != null) {
                        // read model.cardItems[2]
                        thirdItem = getFromArray(cardItems, 2);
                    }
                    // Moves slot 0 onto whichever map is now at index 2, or unregisters it when
                    // that is null. Later edits to that map then set bit 0x1 through
                    // onThirdItemChanged.
                    updateRegistration(0, thirdItem);

                    if (thirdItem != null) {
                        thirdItemGtag = thirdItem.get("gtag");
                        thirdItemName = thirdItem.get("name");
                        thirdItemUrl = thirdItem.get("url");
                        thirdItemVis = thirdItem.get("vis");
                    }
                    // A missing "vis" entry unboxes to false, which hides the row. The entry must
                    // hold a Boolean or be absent, because any other type fails the cast.
                    boolean thirdVisible = DynamicUtil.safeUnbox((java.lang.Boolean) thirdItemVis);
                    // These extra bits change only the local copy; mDirtyFlags has already been
                    // cleared.
                    if (((dirtyFlags & 0x100011L) != 0)) {
                        if (thirdVisible) {
                            dirtyFlags |= 0x1000000L;
                        } else {
                            dirtyFlags |= 0x800000L;
                        }
                    }
                    // vis ? VISIBLE : GONE
                    thirdRowVisibility = ((thirdVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // First row, mask 0x100014. It uses slot 2 and index 0.
                if (((dirtyFlags & 0x100014L) != 0)) {
                    ObservableArrayMap firstItem = null;
                    java.lang.Object firstItemVis = null;

                    if (cardItems != null) {
                        // read model.cardItems[0]
                        firstItem = getFromArray(cardItems, 0);
                    }
                    updateRegistration(2, firstItem);

                    if (firstItem != null) {
                        firstItemUrl = firstItem.get("url");
                        firstItemName = firstItem.get("name");
                        firstItemGtag = firstItem.get("gtag");
                        firstItemVis = firstItem.get("vis");
                    }
                    boolean firstVisible = DynamicUtil.safeUnbox((java.lang.Boolean) firstItemVis);
                    if (((dirtyFlags & 0x100014L) != 0)) {
                        if (firstVisible) {
                            dirtyFlags |= 0x4000000L;
                        } else {
                            dirtyFlags |= 0x2000000L;
                        }
                    }
                    // vis ? VISIBLE : GONE
                    firstRowVisibility = ((firstVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Second row, mask 0x100018. It uses slot 3 and index 1.
                if (((dirtyFlags & 0x100018L) != 0)) {
                    ObservableArrayMap secondItem = null;
                    java.lang.Object secondItemVis = null;

                    if (cardItems != null) {
                        // read model.cardItems[1]
                        secondItem = getFromArray(cardItems, 1);
                    }
                    updateRegistration(3, secondItem);

                    if (secondItem != null) {
                        secondItemGtag = secondItem.get("gtag");
                        secondItemUrl = secondItem.get("url");
                        secondItemName = secondItem.get("name");
                        secondItemVis = secondItem.get("vis");
                    }
                    boolean secondVisible = DynamicUtil.safeUnbox((java.lang.Boolean) secondItemVis);
                    if (((dirtyFlags & 0x100018L) != 0)) {
                        if (secondVisible) {
                            dirtyFlags |= 0x400000L;
                        } else {
                            dirtyFlags |= 0x200000L;
                        }
                    }
                    // vis ? VISIBLE : GONE
                    secondRowVisibility = ((secondVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // The mobile data bit is 0x1000, so the mask is 0x101010. When the model is null, the
            // null drawable clears the image at 586.
            if (((dirtyFlags & 0x101010L) != 0)) {

                if (model != null) {
                    // read model.mobileDataIcon
                    mobileDataIcon = model.getMobileDataIcon();
                }
            }
            if (((dirtyFlags & 0x108010L) != 0)) {

                if (model != null) {
                    // read model.bluetoothIcon
                    bluetoothIcon = model.getBluetoothIcon();
                }
            }
            if (((dirtyFlags & 0x110010L) != 0)) {

                if (model != null) {
                    // read model.airplaneIcon
                    airplaneIcon = model.getAirplaneIcon();
                }
            }
            if (((dirtyFlags & 0x102010L) != 0)) {

                if (model != null) {
                    // read model.brightnessIcon
                    brightnessIcon = model.getBrightnessIcon();
                }
            }
            if (((dirtyFlags & 0x104010L) != 0)) {

                if (model != null) {
                    // read model.gpsIcon
                    gpsIcon = model.getGpsIcon();
                }
            }
        }
        // Runs under the same mask that built the listeners, so the views always get the set that
        // matches the current model, or null when there is none.
        if ((dirtyFlags & 0x100010L) != 0) {

            this.airplaneSwitcher.setOnClickListener(modelOnAirplaneClick);
            this.autoSyncSwitcher.setOnClickListener(modelOnAutoSyncClick);
            this.bluetoothSwitcher.setOnClickListener(modelOnBluetoothClick);
            this.brightnessSwitcher.setOnClickListener(modelOnBrightnessClick);
            this.mobileDataSwitcher.setOnClickListener(modelOnMobileDataClick);
            this.gpsSwitcher.setOnClickListener(modelOnGpsClick);
            // All three rows share one RowClickListener. The clicked row view is passed to
            // onGameItemClick, and its tag holds that row's gtag value.
            this.firstRow.setOnClickListener(modelOnGameItemClick);
            this.secondRow.setOnClickListener(modelOnGameItemClick);
            this.thirdRow.setOnClickListener(modelOnGameItemClick);
            this.ringerModeSwitcher.setOnClickListener(modelOnRingerModeClick);
            this.screenTimeoutSwitcher.setOnClickListener(modelOnScreenTimeoutClick);
            this.wifiSwitcher.setOnClickListener(modelOnWifiClick);
        }
        // Views and drawables pair by mask, not by name. airplaneSwitcher shows airplaneIcon under
        // airplane bit 0x10000, so moving a pairing means moving its mask with it.
        if ((dirtyFlags & 0x110010L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.airplaneSwitcher, airplaneIcon);
        }
        if ((dirtyFlags & 0x120010L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.autoSyncSwitcher, autoSyncIcon);
        }
        if ((dirtyFlags & 0x108010L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.bluetoothSwitcher, bluetoothIcon);
        }
        if ((dirtyFlags & 0x102010L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.brightnessSwitcher, brightnessIcon);
        }
        if ((dirtyFlags & 0x101010L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mobileDataSwitcher, mobileDataIcon);
        }
        if ((dirtyFlags & 0x104010L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.gpsSwitcher, gpsIcon);
        }
        // Each row's image URL, tag, visibility and title are rewritten together under that row's
        // mask, so the four values cannot get out of step.
        if ((dirtyFlags & 0x100014L) != 0) {

            // "url" must be a String or absent, and "name" must be a CharSequence or absent; a
            // value of any other type fails the casts here.
            com.dorralin.battery.viewmodel.CardSwitcherViewModel.setImageUrl(this.firstTagImage, (java.lang.String) firstItemUrl);
            // This replaces the tag that the constructor cleared, so RowClickListener's target can
            // read the gtag back from the clicked row.
            this.firstRow.setTag(firstItemGtag);
            this.firstRow.setVisibility(firstRowVisibility);
            TextViewBindingAdapter.setText(this.firstTitle, (java.lang.CharSequence) firstItemName);
        }
        if ((dirtyFlags & 0x100018L) != 0) {

            com.dorralin.battery.viewmodel.CardSwitcherViewModel.setImageUrl(this.secondTagImage, (java.lang.String) secondItemUrl);
            this.secondRow.setTag(secondItemGtag);
            this.secondRow.setVisibility(secondRowVisibility);
            TextViewBindingAdapter.setText(this.secondTitle, (java.lang.CharSequence) secondItemName);
        }
        if ((dirtyFlags & 0x100011L) != 0) {

            com.dorralin.battery.viewmodel.CardSwitcherViewModel.setImageUrl(this.thirdTagImage, (java.lang.String) thirdItemUrl);
            this.thirdRow.setTag(thirdItemGtag);
            this.thirdRow.setVisibility(thirdRowVisibility);
            TextViewBindingAdapter.setText(this.thirdTitle, (java.lang.CharSequence) thirdItemName);
        }
        // The ringer mode bit is 0x40000 and the screen timeout bit is 0x80000; each is combined
        // with 0x10 and 0x100000 in its mask.
        if ((dirtyFlags & 0x140010L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.ringerModeSwitcher, ringerModeIcon);
        }
        if ((dirtyFlags & 0x180010L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.screenTimeoutSwitcher, screenTimeoutIcon);
        }
        if ((dirtyFlags & 0x100810L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.wifiSwitcher, wifiIcon);
        }
    }

    public static CardSwitcherBinding bind(View view, DataBindingComponent bindingComponent) {
        Object tagView = view.getTag();
        CardSwitcherBinding boundView = null;
        // Only a view inflated from this layout carries the marker tag. Any other view, or a root
        // already bound, whose tag the constructor cleared, throws here instead of being cast to
        // the wrong slots.
        if (!"layout/card_swticher_0".equals(tagView)) {
            throw new RuntimeException("view tag isn't correct on view:" + tagView);
        }
        boundView = new CardSwitcherBinding(bindingComponent, view);
        return boundView;
    }

    /**
     * Every listener class below follows the same pattern: setValue points it at a model, and
     * onClick forwards the clicked view to one handler on that model.
     */
    public static class RowClickListener implements android.view.View.OnClickListener {
        private CardSwitcherViewModel model;

        public RowClickListener setValue(CardSwitcherViewModel model) {
            this.model = model;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener, which clears the listener.
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Uses whatever model the last setValue stored. executeBindings calls setValue only
            // inside its non-null model check.
            this.model.onGameItemClick(view);
        }
    }

    public static class MobileDataClickListener implements android.view.View.OnClickListener {
        private CardSwitcherViewModel model;

        /**
         * The same contract as RowClickListener.setValue, for the mobile data switcher.
         */
        public MobileDataClickListener setValue(CardSwitcherViewModel model) {
            this.model = model;
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to onMobileDataClick with the clicked view.
            this.model.onMobileDataClick(view);
        }
    }

    public static class BrightnessClickListener implements android.view.View.OnClickListener {
        private CardSwitcherViewModel model;

        public BrightnessClickListener setValue(CardSwitcherViewModel model) {
            this.model = model;
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to onBrightnessClick with the clicked view.
            this.model.onBrightnessClick(view);
        }
    }

    public static class ScreenTimeoutClickListener implements android.view.View.OnClickListener {
        private CardSwitcherViewModel model;

        public ScreenTimeoutClickListener setValue(CardSwitcherViewModel model) {
            this.model = model;
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to onScreenTimeoutClick with the clicked view.
            this.model.onScreenTimeoutClick(view);
        }
    }

    public static class AirplaneClickListener implements android.view.View.OnClickListener {
        private CardSwitcherViewModel model;

        public AirplaneClickListener setValue(CardSwitcherViewModel model) {
            this.model = model;
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to onAirplaneClick with the clicked view.
            this.model.onAirplaneClick(view);
        }
    }

    public static class GpsClickListener implements android.view.View.OnClickListener {
        private CardSwitcherViewModel model;

        public GpsClickListener setValue(CardSwitcherViewModel model) {
            this.model = model;
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to onGpsClick with the clicked view.
            this.model.onGpsClick(view);
        }
    }

    public static class AutoSyncClickListener implements android.view.View.OnClickListener {
        private CardSwitcherViewModel model;

        public AutoSyncClickListener setValue(CardSwitcherViewModel model) {
            this.model = model;
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to onAutoSyncClick with the clicked view.
            this.model.onAutoSyncClick(view);
        }
    }

    public static class RingerModeClickListener implements android.view.View.OnClickListener {
        private CardSwitcherViewModel model;

        public RingerModeClickListener setValue(CardSwitcherViewModel model) {
            this.model = model;
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to onRingerModeClick with the clicked view.
            this.model.onRingerModeClick(view);
        }
    }

    public static class WifiClickListener implements android.view.View.OnClickListener {
        private CardSwitcherViewModel model;

        public WifiClickListener setValue(CardSwitcherViewModel model) {
            this.model = model;
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to onWifiClick with the clicked view.
            this.model.onWifiClick(view);
        }
    }

    public static class BluetoothClickListener implements android.view.View.OnClickListener {
        private CardSwitcherViewModel model;

        public BluetoothClickListener setValue(CardSwitcherViewModel model) {
            this.model = model;
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to onBluetoothClick with the clicked view.
            this.model.onBluetoothClick(view);
        }
    }
}
