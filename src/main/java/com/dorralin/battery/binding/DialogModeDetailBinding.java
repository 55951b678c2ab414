/*
 * Fills a seven-row mode detail dialog from its view model. Each row's value text comes from one
 * getter, and four rows also have a container whose visibility comes from a second getter. Changes
 * follow one path: setModel, or a property change the model reports, ORs a bit into the dirty mask
 * and requests a rebind. executeBindings then swaps the mask out under the lock, reads only the
 * getters whose bits are set and writes them into the matching views. The constructor ends with a
 * full refresh, and bind rejects a root whose tag is not this layout's marker.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralin.battery.viewmodel.ModeDetailViewModel;

/**
 * Binds the dialog_mode_detail layout to a ModeDetailViewModel: the value text of each of the
 * seven rows and the visibility of the four rows a mode may hide. Bit 0x1 is the model, bits
 * 0x2-0x800 its properties, 0x1000 a full refresh.
 */
public class DialogModeDetailBinding extends ViewDataBinding {

    /**
     * No included layouts and no id-only views, so mapBindings is given null for both tables.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    /**
     * The containers at binding indexes 1, 3, 5 and 7 hold the mobile data, bluetooth, wifi and
     * ringer rows, and only their visibility is bound. The root at index 0 is kept but never
     * updated.
     */
    private final LinearLayout mboundView1;
    public final TextView detailMobileData;
    private final LinearLayout mboundView3;
    public final TextView detailBluetooth;
    private final LinearLayout mboundView5;
    public final TextView detailWifi;
    private final LinearLayout mboundView7;
    public final TextView detailRinger;
    /**
     * The auto-sync, brightness and timeout rows have no bound container, so their visibility is
     * never changed here.
     */
    public final TextView detailAutoSync;
    public final TextView detailBrightness;
    public final TextView detailTimeout;
    // variables
    private ModeDetailViewModel mModel;

    /**
     * Every bit starts set, so the binding counts as pending until the constructor's invalidateAll
     * narrows the mask to 0x1000.
     */
    private long mDirtyFlags = -1L;

    public DialogModeDetailBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, index 0, is reserved for the model.
        super(bindingComponent, root, 1);
        // The twelve entries are the root, four row containers and seven value texts, in the
        // binding-index order the casts below assume.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.detailMobileData = (TextView) bindings[2];
        this.detailMobileData.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.detailBluetooth = (TextView) bindings[4];
        this.detailBluetooth.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.detailWifi = (TextView) bindings[6];
        this.detailWifi.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.detailRinger = (TextView) bindings[8];
        this.detailRinger.setTag(null);
        this.detailAutoSync = (TextView) bindings[9];
        this.detailAutoSync.setTag(null);
        this.detailBrightness = (TextView) bindings[10];
        this.detailBrightness.setTag(null);
        this.detailTimeout = (TextView) bindings[11];
        this.detailTimeout.setTag(null);
        setRootTag(root);
        // The first pass reads nothing if no model is set. Every text becomes null and every
        // visibility 0, which is View.VISIBLE, so all rows show empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 alone passes every read mask, so assigning it instead of OR-ing loses no
                // pending work.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 48 is the model; any other id returns false.
        switch (variableId) {
            // model
            case 48 :
                setModel((ModeDetailViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(ModeDetailViewModel Model) {
        // Moves observation from the previous model to this one before the field is replaced, so
        // the old model's changes stop reaching this binding.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 appears in every read mask, so a new model refreshes all eleven bound values:
            // seven texts and four visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public ModeDetailViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is registered. A change from any other slot returns false and
                // requests no rebind.
                return onModelChanged((ModeDetailViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(ModeDetailViewModel Model, int fieldId) {
        // Each property id maps to one bit, from 0x2 for mobileDataText up to 0x800 for
        // timeoutText. An id not listed returns false and leaves the views as they are.
        switch (fieldId) {
            // Field id 0 means the model reported a change to all of its properties, so it is
            // handled like a new model.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // mobileDataText
            case 55: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // mobileDataVisibility
            case 56: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // bluetoothText
            case 57: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // bluetoothVisibility
            case 58: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // wifiText
            case 59: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // wifiVisibility
            case 60: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // ringerText
            case 35: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            // ringerVisibility
            case 61: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // autoSyncText
            case 62: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            // brightnessText
            case 38: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
            // timeoutText
            case 42: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits for the next one instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once so the whole pass reads from one object.
        ModeDetailViewModel model = mModel;
        java.lang.String modelMobileDataText = null;
        int modelMobileDataVisibility = 0;
        java.lang.String modelBluetoothText = null;
        int modelBluetoothVisibility = 0;
        java.lang.String modelWifiText = null;
        int modelWifiVisibility = 0;
        java.lang.String modelRingerText = null;
        int modelRingerVisibility = 0;
        java.lang.String modelAutoSyncText = null;
        java.lang.String modelBrightnessText = null;
        java.lang.String modelTimeoutText = null;

        // 0x1fff spans all thirteen bits; an empty mask skips every getter.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // Each read mask is the property's own bit plus 0x1 (new model) and 0x1000 (full
            // refresh). For example, a bluetoothVisibility change sets 0x10, which matches only
            // 0x1011, so just getBluetoothVisibility is called and only mboundView3 changes.
            if ((dirtyFlags & 0x1003L) != 0 && model != null) {
                // read model.mobileDataText
                modelMobileDataText = model.getMobileDataText();
            }

            if ((dirtyFlags & 0x1005L) != 0 && model != null) {
                // read model.mobileDataVisibility
                modelMobileDataVisibility = model.getMobileDataVisibility();
            }

            if ((dirtyFlags & 0x1009L) != 0 && model != null) {
                // read model.bluetoothText
                modelBluetoothText = model.getBluetoothText();
            }

            if ((dirtyFlags & 0x1011L) != 0 && model != null) {
                // read model.bluetoothVisibility
                modelBluetoothVisibility = model.getBluetoothVisibility();
            }

            if ((dirtyFlags & 0x1021L) != 0 && model != null) {
                // read model.wifiText
                modelWifiText = model.getWifiText();
            }

            if ((dirtyFlags & 0x1041L) != 0 && model != null) {
                // read model.wifiVisibility
                modelWifiVisibility = model.getWifiVisibility();
            }

            if ((dirtyFlags & 0x1081L) != 0 && model != null) {
                // read model.ringerText
                modelRingerText = model.getRingerText();
            }

            if ((dirtyFlags & 0x1101L) != 0 && model != null) {
                // read model.ringerVisibility
                modelRingerVisibility = model.getRingerVisibility();
            }

            if ((dirtyFlags & 0x1201L) != 0 && model != null) {
                // read model.autoSyncText
                modelAutoSyncText = model.getAutoSyncText();
            }

            if ((dirtyFlags & 0x1401L) != 0 && model != null) {
                // read model.brightnessText
                modelBrightnessText = model.getBrightnessText();
            }

            if ((dirtyFlags & 0x1801L) != 0 && model != null) {
                // read model.timeoutText
                modelTimeoutText = model.getTimeoutText();
            }
        }
        // The writes use the same masks as the reads, so a view is touched only when its value was
        // read in this pass. A null model still writes, clearing the texts and setting each
        // visibility to 0.
        if ((dirtyFlags & 0x1003L) != 0) {
            TextViewBindingAdapter.setText(this.detailMobileData, modelMobileDataText);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            // The getter's int goes straight to setVisibility, so it must be one of View's
            // visibility constants.
            this.mboundView1.setVisibility(modelMobileDataVisibility);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            TextViewBindingAdapter.setText(this.detailBluetooth, modelBluetoothText);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            this.mboundView3.setVisibility(modelBluetoothVisibility);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            TextViewBindingAdapter.setText(this.detailWifi, modelWifiText);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            this.mboundView5.setVisibility(modelWifiVisibility);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            TextViewBindingAdapter.setText(this.detailRinger, modelRingerText);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            this.mboundView7.setVisibility(modelRingerVisibility);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            TextViewBindingAdapter.setText(this.detailAutoSync, modelAutoSyncText);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            TextViewBindingAdapter.setText(this.detailBrightness, modelBrightnessText);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            TextViewBindingAdapter.setText(this.detailTimeout, modelTimeoutText);
        }
    }

    public static DialogModeDetailBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including one with no tag at all, throws before the
        // binding is created.
        if (!"layout/dialog_mode_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogModeDetailBinding(bindingComponent, view);
    }
}
