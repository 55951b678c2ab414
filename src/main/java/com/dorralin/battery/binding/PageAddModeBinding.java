/*
 * Connects the add-mode page's views to a ModeSettingViewModel. The constructor collects the
 * views, setViewModel registers the model, and property-change callbacks arrive through
 * onFieldChange, which sets one bit per property in mDirtyFlags. executeBindings later takes a
 * snapshot of those bits and clears them. It reads only the model values whose bits are set and
 * pushes them into texts, images, a visibility, click listeners, a text watcher and the save
 * button's enabled state and color. Click and text events travel back through the nested listener
 * classes, which forward each event to the model, and every access to mDirtyFlags happens under
 * the binding's own lock.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorralin.battery.R;
import com.dorralin.battery.viewmodel.ModeSettingViewModel;

public class PageAddModeBinding extends ViewDataBinding {
    
    /**
     * No included sub-layouts are handled, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 11 to 23 of the array filled by mapBindings. These views have ids
        // but no bound expressions, so they are only exposed as fields and executeBindings never
        // writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.mode_name_text, 13);
        sViewsWithIds.put(R.id.ic_screen_brightness, 14);
        sViewsWithIds.put(R.id.brightness_image, 15);
        sViewsWithIds.put(R.id.ic_screen_timeout, 16);
        sViewsWithIds.put(R.id.timeout_image, 17);
        sViewsWithIds.put(R.id.ic_ringer_mode, 18);
        sViewsWithIds.put(R.id.ringer_mode_image, 19);
        sViewsWithIds.put(R.id.ic_wifi, 20);
        sViewsWithIds.put(R.id.ic_data, 21);
        sViewsWithIds.put(R.id.ic_bluetooh, 22);
        sViewsWithIds.put(R.id.ic_autosync, 23);
    }
    // views
    private final ImageView autoSyncToggle;
    public final ImageView brightnessImage;
    public final ImageView autoSyncIcon;
    public final ImageView bluetoothIcon;
    public final ImageView dataIcon;
    public final AppBarLayout appBarLayout;
    public final ImageView ringerIcon;
    public final ImageView screenBrightnessIcon;
    public final ImageView screenTimeoutIcon;
    public final ImageView wifiIcon;
    /**
     * Bound views without ids, named by their slot in the bindings array. mboundView0 is the root
     * and executeBindings never writes to it.
     */
    private final RelativeLayout mboundView0;
    private final EditText mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final ImageView mboundView6;
    private final RelativeLayout mboundView7;
    private final ImageView mboundView8;
    private final ImageView mboundView9;
    public final TextView modeNameText;
    public final ImageView ringerModeImage;
    public final Button saveButton;
    public final ImageView timeoutImage;
    public final Toolbar toolbar;
    // variables
    private ModeSettingViewModel mViewModel;
    // listeners
    private ShowTimeoutDialogClickListener mShowTimeoutDialogClickListener;
    /**
     * Each listener field is created the first time a model is bound and reused on later passes,
     * with only its model reference swapped through setViewModel.
     */
    private ShowRingerDialogClickListener mShowRingerDialogClickListener;
    private AutoSyncToggleClickListener mAutoSyncToggleClickListener;
    private WifiToggleClickListener mWifiToggleClickListener;
    private TextViewBindingAdapterOnTextChanged mModeNameTextWatcher;
    private SavePresetClickListener mSavePresetClickListener;
    private BluetoothToggleClickListener mBluetoothToggleClickListener;
    private ShowBrightnessDialogClickListener mShowBrightnessDialogClickListener;
    private MobileDataToggleClickListener mMobileDataToggleClickListener;

    @Override
    protected void executeBindings() {
        // Takes the dirty bits and clears them in one locked step. A change reported while this
        // pass runs therefore sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelTextChangedBoolean0 = false;
        android.graphics.drawable.Drawable viewModelMobileDataIcon = null;
        java.lang.String viewModelBrightnessText = null;
        int android_graphics_Color_colorPrimaryText = 0;
        java.lang.String viewModelTimeoutText = null;
        // Reads the model field into a local once, so every read in this pass uses the same
        // instance.
        com.dorralin.battery.viewmodel.ModeSettingViewModel viewModel = mViewModel;
        java.lang.String viewModelModeName = null;
        android.graphics.drawable.Drawable viewModelBluetoothIcon = null;
        java.lang.String viewModelRingerText = null;
        com.dorralin.battery.binding.PageAddModeBinding.ShowTimeoutDialogClickListener viewModelShowTimeoutDialogAndroidViewViewOnClickListener = null;
        com.dorralin.battery.binding.PageAddModeBinding.ShowRingerDialogClickListener viewModelShowRingerDialogAndroidViewViewOnClickListener = null;
        com.dorralin.battery.binding.PageAddModeBinding.AutoSyncToggleClickListener viewModelOnAutoSyncToggleAndroidViewViewOnClickListener = null;
        com.dorralin.battery.binding.PageAddModeBinding.WifiToggleClickListener viewModelOnWifiToggleAndroidViewViewOnClickListener = null;
        TextViewBindingAdapter.OnTextChanged viewModelTextChangedAndroidWidgetTextViewCharSequenceIntIntIntAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        android.graphics.drawable.Drawable viewModelWifiIcon = null;
        com.dorralin.battery.binding.PageAddModeBinding.SavePresetClickListener viewModelSavePresetAndroidViewViewOnClickListener = null;
        com.dorralin.battery.binding.PageAddModeBinding.BluetoothToggleClickListener viewModelOnBluetoothToggleAndroidViewViewOnClickListener = null;
        com.dorralin.battery.binding.PageAddModeBinding.ShowBrightnessDialogClickListener viewModelShowBrightnessDialogAndroidViewViewOnClickListener = null;
        android.graphics.drawable.Drawable viewModelAutoSyncIcon = null;
        // Stays 0 when the model is null, so the mobile-data row is then shown.
        int androidDatabindingViewDataBindingSafeUnboxViewModelMobileDataVisibilityInt0 = 0;
        com.dorralin.battery.binding.PageAddModeBinding.MobileDataToggleClickListener viewModelOnMobileDataToggleAndroidViewViewOnClickListener = null;

        // 0xfff covers every bit that onFieldChange, setViewModel and invalidateAll can set (0x1
        // through 0x800). With none of them set, all reads are skipped, and every write below is
        // skipped too, because each write mask lies inside 0xfff.
        if ((dirtyFlags & 0xfffL) != 0) {


                // Each read mask is the property's own bit plus 0x2 (model replaced or fully
                // changed) plus 0x800 (invalidateAll). For example, 0x902 = 0x800 | 0x100 | 0x2,
                // so mobileDataIcon is re-read when it changes, when the model changes, or on a full
                // refresh.
                if ((dirtyFlags & 0x902L) != 0 && viewModel != null) {
                    // read viewModel.mobileDataIcon
                    viewModelMobileDataIcon = viewModel.getMobileDataIcon();
                }


                // Listeners depend only on which model is bound, so they are refreshed only on 0x2
                // or 0x800, not on single property bits. With a null model these locals stay null,
                // and the writes below then clear the views' handlers.
                if ((dirtyFlags & 0x802L) != 0 && viewModel != null) {
                    // read viewModel::showTimeoutDialog
                    viewModelShowTimeoutDialogAndroidViewViewOnClickListener = (((mShowTimeoutDialogClickListener == null) ? (mShowTimeoutDialogClickListener = new ShowTimeoutDialogClickListener()) : mShowTimeoutDialogClickListener).setViewModel(viewModel));
                    // read viewModel::showRingerDialog
                    viewModelShowRingerDialogAndroidViewViewOnClickListener = (((mShowRingerDialogClickListener == null) ? (mShowRingerDialogClickListener = new ShowRingerDialogClickListener()) : mShowRingerDialogClickListener).setViewModel(viewModel));
                    // read viewModel::onAutoSyncToggle
                    viewModelOnAutoSyncToggleAndroidViewViewOnClickListener = (((mAutoSyncToggleClickListener == null) ? (mAutoSyncToggleClickListener = new AutoSyncToggleClickListener()) : mAutoSyncToggleClickListener).setViewModel(viewModel));
                    // read viewModel::onWifiToggle
                    viewModelOnWifiToggleAndroidViewViewOnClickListener = (((mWifiToggleClickListener == null) ? (mWifiToggleClickListener = new WifiToggleClickListener()) : mWifiToggleClickListener).setViewModel(viewModel));
                    // read viewModel::onTextChanged
                    viewModelTextChangedAndroidWidgetTextViewCharSequenceIntIntIntAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mModeNameTextWatcher == null) ? (mModeNameTextWatcher = new TextViewBindingAdapterOnTextChanged()) : mModeNameTextWatcher).setViewModel(viewModel));
                    // read viewModel::savePreset
                    viewModelSavePresetAndroidViewViewOnClickListener = (((mSavePresetClickListener == null) ? (mSavePresetClickListener = new SavePresetClickListener()) : mSavePresetClickListener).setViewModel(viewModel));
                    // read viewModel::onBluetoothToggle
                    viewModelOnBluetoothToggleAndroidViewViewOnClickListener = (((mBluetoothToggleClickListener == null) ? (mBluetoothToggleClickListener = new BluetoothToggleClickListener()) : mBluetoothToggleClickListener).setViewModel(viewModel));
                    // read viewModel::showBrightnessDialog
                    viewModelShowBrightnessDialogAndroidViewViewOnClickListener = (((mShowBrightnessDialogClickListener == null) ? (mShowBrightnessDialogClickListener = new ShowBrightnessDialogClickListener()) : mShowBrightnessDialogClickListener).setViewModel(viewModel));
                    // read viewModel::onMobileDataToggle
                    viewModelOnMobileDataToggleAndroidViewViewOnClickListener = (((mMobileDataToggleClickListener == null) ? (mMobileDataToggleClickListener = new MobileDataToggleClickListener()) : mMobileDataToggleClickListener).setViewModel(viewModel));
                }

            // textChanged is re-read on its own bit 0x1, on a model change or on a full refresh.
            if ((dirtyFlags & 0x803L) != 0) {
                    ObservableBoolean viewModelTextChanged = null;
                    if (viewModel != null) {
                        // read viewModel.textChanged
                        viewModelTextChanged = viewModel.textChanged;
                    }
                    // Keeps the observable in observed slot 0 so that flipping its value reaches
                    // onEnabledChanged. Calling this on each model change moves the registration
                    // to the new model's observable; with a null model, null is passed and the
                    // boolean stays false.
                    updateRegistration(0, viewModelTextChanged);
                    if (viewModelTextChanged != null) {
                        viewModelTextChangedBoolean0 = viewModelTextChanged.get();
                    }
                if((dirtyFlags & 0x803L) != 0) {
                    if(viewModelTextChangedBoolean0) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // Picks the text color from the same boolean: true gives colorPrimaryText,
                    // while false, including a null model or observable, gives colorSecondaryText.
                    android_graphics_Color_colorPrimaryText = viewModelTextChangedBoolean0 ? getColorFromResource(saveButton, R.color.colorPrimaryText) : getColorFromResource(saveButton, R.color.colorSecondaryText);
            }


                if ((dirtyFlags & 0x882L) != 0 && viewModel != null) {
                    // read com.dorralin.battery.viewmodel.ModeSettingViewModel.mobileDataVisibility
                    androidDatabindingViewDataBindingSafeUnboxViewModelMobileDataVisibilityInt0 = viewModel.getMobileDataVisibility();
                }


                if ((dirtyFlags & 0x822L) != 0 && viewModel != null) {
                    // read viewModel.ringerText
                    viewModelRingerText = viewModel.getRingerText();
                }


                if ((dirtyFlags & 0x842L) != 0 && viewModel != null) {
                    // read viewModel.wifiIcon
                    viewModelWifiIcon = viewModel.getWifiIcon();
                }


                if ((dirtyFlags & 0xc02L) != 0 && viewModel != null) {
                    // read viewModel.autoSyncIcon
                    viewModelAutoSyncIcon = viewModel.getAutoSyncIcon();
                }


                if ((dirtyFlags & 0xa02L) != 0 && viewModel != null) {
                    // read viewModel.bluetoothIcon
                    viewModelBluetoothIcon = viewModel.getBluetoothIcon();
                }


                if ((dirtyFlags & 0x80aL) != 0 && viewModel != null) {
                    // read viewModel.brightnessText
                    viewModelBrightnessText = viewModel.getBrightnessText();
                }


                if ((dirtyFlags & 0x812L) != 0 && viewModel != null) {
                    // read viewModel.timeoutText
                    viewModelTimeoutText = viewModel.getTimeoutText();
                }


                // For example, a modeName change sets 0x4 in onViewModelChanged. Since 0x4 & 0x806
                // is non-zero, the name is read here and written into mboundView2 below, while
                // reads whose masks lack 0x4 are skipped.
                if ((dirtyFlags & 0x806L) != 0 && viewModel != null) {
                    // read viewModel.modeName
                    viewModelModeName = viewModel.getModeName();
                }
        }

        // Writes run only after all reads. When the model is null, this block passes null locals
        // and so detaches every click listener and the text watcher.
        if ((dirtyFlags & 0x802L) != 0) {
                    this.autoSyncToggle.setOnClickListener(viewModelOnAutoSyncToggleAndroidViewViewOnClickListener);
                    // Only the during-change callback is supplied; the before-change, after-change
                    // and attribute-changed slots get null.
                    TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, viewModelTextChangedAndroidWidgetTextViewCharSequenceIntIntIntAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged, null, null);
                    this.mboundView3.setOnClickListener(viewModelShowBrightnessDialogAndroidViewViewOnClickListener);
                    this.mboundView4.setOnClickListener(viewModelShowTimeoutDialogAndroidViewViewOnClickListener);
                    this.mboundView5.setOnClickListener(viewModelShowRingerDialogAndroidViewViewOnClickListener);
                    this.mboundView6.setOnClickListener(viewModelOnWifiToggleAndroidViewViewOnClickListener);
                    this.mboundView8.setOnClickListener(viewModelOnMobileDataToggleAndroidViewViewOnClickListener);
                    this.mboundView9.setOnClickListener(viewModelOnBluetoothToggleAndroidViewViewOnClickListener);
                    this.saveButton.setOnClickListener(viewModelSavePresetAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.autoSyncToggle, viewModelAutoSyncIcon);
        }
        if ((dirtyFlags & 0x806L) != 0) {
            // Sets the EditText's text, then passes the same view and name to the model's static
            // moveCursorToEnd.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelModeName);
            com.dorralin.battery.viewmodel.ModeSettingViewModel.moveCursorToEnd(this.mboundView2, viewModelModeName);
        }
        if ((dirtyFlags & 0x80aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelBrightnessText);
        }
        if ((dirtyFlags & 0x812L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTimeoutText);
        }
        if ((dirtyFlags & 0x822L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelRingerText);
        }
        if ((dirtyFlags & 0x842L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView6, viewModelWifiIcon);
        }
        if ((dirtyFlags & 0x882L) != 0) {
            // Takes the model's mobileDataVisibility int as a visibility constant: 0, 4 and 8 are
            // View.VISIBLE, INVISIBLE and GONE.
            this.mboundView7.setVisibility(androidDatabindingViewDataBindingSafeUnboxViewModelMobileDataVisibilityInt0);
        }
        if ((dirtyFlags & 0x902L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView8, viewModelMobileDataIcon);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView9, viewModelBluetoothIcon);
        }
        // For example, textChanged true leaves the button enabled with the primary text color,
        // while false disables it and switches to the secondary color.
        if ((dirtyFlags & 0x803L) != 0) {
            this.saveButton.setEnabled(viewModelTextChangedBoolean0);
            this.saveButton.setTextColor(android_graphics_Color_colorPrimaryText);
        }
    }
    // Listener Stub Implementations
    public static class ShowTimeoutDialogClickListener implements android.view.View.OnClickListener{
        private com.dorralin.battery.viewmodel.ModeSettingViewModel value;
        /**
         * Stores the model and returns this listener, or null for a null model. executeBindings
         * calls this only when the model is non-null, so an attached listener always holds a
         * model.
         */
        public ShowTimeoutDialogClickListener setViewModel(com.dorralin.battery.viewmodel.ModeSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model that setViewModel stored before this listener
            // was handed to a view.
            this.value.showTimeoutDialog(arg0); 
        }
    }
    public static class ShowRingerDialogClickListener implements android.view.View.OnClickListener{
        private com.dorralin.battery.viewmodel.ModeSettingViewModel value;
        public ShowRingerDialogClickListener setViewModel(com.dorralin.battery.viewmodel.ModeSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showRingerDialog(arg0); 
        }
    }
    public static class AutoSyncToggleClickListener implements android.view.View.OnClickListener{
        private com.dorralin.battery.viewmodel.ModeSettingViewModel value;
        public AutoSyncToggleClickListener setViewModel(com.dorralin.battery.viewmodel.ModeSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAutoSyncToggle(arg0); 
        }
    }
    public static class WifiToggleClickListener implements android.view.View.OnClickListener{
        private com.dorralin.battery.viewmodel.ModeSettingViewModel value;
        public WifiToggleClickListener setViewModel(com.dorralin.battery.viewmodel.ModeSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onWifiToggle(arg0); 
        }
    }
    /**
     * Bridges the EditText's text watcher to the model.
     */
    public static class TextViewBindingAdapterOnTextChanged implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.dorralin.battery.viewmodel.ModeSettingViewModel value;
        public TextViewBindingAdapterOnTextChanged setViewModel(com.dorralin.battery.viewmodel.ModeSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Passes the text and its start, before and count values unchanged to the model.
            this.value.onTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
    public static class SavePresetClickListener implements android.view.View.OnClickListener{
        private com.dorralin.battery.viewmodel.ModeSettingViewModel value;
        public SavePresetClickListener setViewModel(com.dorralin.battery.viewmodel.ModeSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.savePreset(arg0); 
        }
    }
    public static class BluetoothToggleClickListener implements android.view.View.OnClickListener{
        private com.dorralin.battery.viewmodel.ModeSettingViewModel value;
        public BluetoothToggleClickListener setViewModel(com.dorralin.battery.viewmodel.ModeSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBluetoothToggle(arg0); 
        }
    }
    public static class ShowBrightnessDialogClickListener implements android.view.View.OnClickListener{
        private com.dorralin.battery.viewmodel.ModeSettingViewModel value;
        public ShowBrightnessDialogClickListener setViewModel(com.dorralin.battery.viewmodel.ModeSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showBrightnessDialog(arg0); 
        }
    }
    public static class MobileDataToggleClickListener implements android.view.View.OnClickListener{
        private com.dorralin.battery.viewmodel.ModeSettingViewModel value;
        public MobileDataToggleClickListener setViewModel(com.dorralin.battery.viewmodel.ModeSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMobileDataToggle(arg0); 
        }
    }
    /**
     * Starts with every bit set. Field initializers run before the constructor body, so the
     * constructor's invalidateAll replaces this with 0x800 before any pass.
     */
    private long mDirtyFlags = -1L;
    public PageAddModeBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed slots: 0 for textChanged and 1 for the model.
        super(bindingComponent, root, 2);
        // Fills 24 view slots. Slots 0 to 10 hold the views with bound expressions, located by
        // their tags, and slots 11 to 23 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[11];
        this.brightnessImage = (ImageView) bindings[15];
        this.autoSyncIcon = (ImageView) bindings[23];
        this.bluetoothIcon = (ImageView) bindings[22];
        this.dataIcon = (ImageView) bindings[21];
        this.ringerIcon = (ImageView) bindings[18];
        this.screenBrightnessIcon = (ImageView) bindings[14];
        this.screenTimeoutIcon = (ImageView) bindings[16];
        this.wifiIcon = (ImageView) bindings[20];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Each bound view's lookup tag is cleared once the view is stored.
        this.mboundView0.setTag(null);
        this.autoSyncToggle = (ImageView) bindings[10];
        this.autoSyncToggle.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.modeNameText = (TextView) bindings[13];
        this.ringerModeImage = (ImageView) bindings[19];
        this.saveButton = (Button) bindings[1];
        this.saveButton.setTag(null);
        this.timeoutImage = (ImageView) bindings[17];
        this.toolbar = (Toolbar) bindings[12];
        // Tags the root with this binding so the binding can be found from the view.
        setRootTag(root);
        // Schedules the first pass with 0x800, which every mask in executeBindings includes, so
        // all values are read and written once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x800 alone already forces every read and
                // write, which makes any other pending bit redundant.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one added while a pass is running.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 48 (viewModel) is accepted, and other ids return false. A value of the wrong
        // type makes the cast throw ClassCastException.
        switch (variableId) {
        
            // viewModel
            case 48 :
                setViewModel((com.dorralin.battery.viewmodel.ModeSettingViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.dorralin.battery.viewmodel.ModeSettingViewModel ViewModel) {
        // Registering the model as observed slot 1 routes its property callbacks through
        // onFieldChange to onViewModelChanged.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is part of every read mask, so a new model triggers a full re-read, including
            // the listeners' targets.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's own viewModel property, then asks for a pass.
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateRegistration: 0 is textChanged and 1 is
        // the model. Returning true means the change was recorded as a dirty bit.
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onViewModelChanged((com.dorralin.battery.viewmodel.ModeSettingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onEnabledChanged(android.databinding.ObservableBoolean ViewModelTextChanged, int fieldId) {
        // Field id 0 means the boolean's value changed. It sets 0x1, which only the 0x803 mask
        // contains, so only the save button is refreshed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onViewModelChanged(com.dorralin.battery.viewmodel.ModeSettingViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole model changed, so it sets 0x2 as setViewModel does. Each
            // other case sets the one bit its property's masks contain, and unknown ids fall
            // through to false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // modeName
            case 25: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // brightnessText
            case 38: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // timeoutText
            case 42: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // ringerText
            case 35: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // wifiIcon
            case 53: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // mobileDataVisibility
            case 16: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            // mobileDataIcon
            case 15: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // bluetoothIcon
            case 10: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            // autoSyncIcon
            case 5: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    public static PageAddModeBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag equals this layout's tag string, so this method never
        // builds a binding over another layout's views. A null tag also fails the check.
        if (!"layout/page_add_mode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PageAddModeBinding(bindingComponent, view);
    }
}
