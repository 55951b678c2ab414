/*
 * Shows battery details on a card. Three strings from a BatteryInfoViewModel go to their text
 * views, and a single colour from the model is applied to all three. onModelChanged turns model
 * events into bits in mDirtyFlags, and setters and events request a rebind. executeBindings then
 * takes and clears the bits and updates only what they cover. The colour has its own bit, so a
 * colour change repaints the views without rewriting their texts.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dorralin.battery.viewmodel.BatteryInfoViewModel;

/**
 * Binds the card_battery_info layout to a BatteryInfoViewModel: temperature, voltage and remaining
 * capacity, all three in the model's textColor.
 */
public class CardBatteryInfoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CardView mboundView0;
    public final TextView temperatureText;
    public final TextView voltageText;
    public final TextView capacityText;
    /**
     * Held in observed slot 0 through setModel. While it is null, every text becomes null and the
     * colour becomes 0.
     */
    private BatteryInfoViewModel model;
    /**
     * 0x1 model, 0x2 temperatureText, 0x4 voltageText, 0x8 capacityText, 0x10 textColor, 0x20 invalidateAll.
     */
    private long mDirtyFlags = -1;

    public CardBatteryInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Maps four views from the layout: the card root and the three text views. Their layout
        // tags are then cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.temperatureText = (TextView) bindings[1];
        this.temperatureText.setTag(null);
        this.voltageText = (TextView) bindings[2];
        this.voltageText.setTag(null);
        this.capacityText = (TextView) bindings[3];
        this.capacityText.setTag(null);
        setRootTag(root);
        // The flags start at -1, with all bits set, and this call narrows them to the single 0x20
        // bit before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask, so this one bit redraws all four outputs.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 48 is accepted. Other ids return false so the caller knows nothing was
        // set.
        switch (variableId) {
            case 48:
                setModel((BatteryInfoViewModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(BatteryInfoViewModel model) {
        // Moves change observation to the new model before storing it. The 0x1 bit then forces
        // every read and write.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public BatteryInfoViewModel getModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelChanged((BatteryInfoViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Event id 0 stands for the whole model and sets the model bit. Each other listed id sets one
     * output's bit; for example, 44 sets 0x10 and touches only the colour. An unlisted id returns
     * false and requests nothing.
     */
    private boolean onModelChanged(BatteryInfoViewModel model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 43: {
                // temperatureText
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 50: {
                // voltageText
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 11: {
                // capacityText
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 44: {
                // textColor
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means that events arriving mid-bind
            // set new bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BatteryInfoViewModel model = this.model;
        String modelTemperatureText = null;
        String modelVoltageText = null;
        String modelCapacityText = null;
        // With a null model this 0 is the colour that gets applied, and 0 as an ARGB int is fully
        // transparent.
        int modelTextColor = 0;

        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x23L) != 0 && model != null) {
                // read model.temperatureText
                modelTemperatureText = model.getTemperatureText();
            }
            if ((dirtyFlags & 0x25L) != 0 && model != null) {
                // read model.voltageText
                modelVoltageText = model.getVoltageText();
            }
            if ((dirtyFlags & 0x29L) != 0 && model != null) {
                // read model.capacityText
                modelCapacityText = model.getCapacityText();
            }
            // 0x31 is 0x20 | 0x10 | 0x1: invalidate-all, a textColor change, or a new or wholly
            // changed model.
            if ((dirtyFlags & 0x31L) != 0 && model != null) {
                // read model.textColor
                modelTextColor = model.getTextColor();
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.temperatureText, modelTemperatureText);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.voltageText, modelVoltageText);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.capacityText, modelCapacityText);
        }
        // One colour value drives all three views, so they always change colour together.
        if ((dirtyFlags & 0x31L) != 0) {
            this.temperatureText.setTextColor(modelTextColor);
            this.voltageText.setTextColor(modelTextColor);
            this.capacityText.setTextColor(modelTextColor);
        }
    }

    public static CardBatteryInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, null included, throws rather than
        // binding the wrong views.
        if (!"layout/card_battery_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardBatteryInfoBinding(bindingComponent, view);
    }
}
