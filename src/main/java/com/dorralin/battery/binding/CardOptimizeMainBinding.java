/*
 * Keeps the optimize card in step with an OptimizeViewModel that is itself observable. The binding
 * watches the model in slot 0 and maps its property ids 30, 31 and 32 to one dirty bit each, while
 * a whole-model change or a new model sets the model bit. executeBindings then copies and clears
 * the bits, re-reads only the getters whose masks match, and writes the two texts, the button
 * background and the click listener. One OptimizeClickListener instance is reused across passes
 * and pointed at the current model.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dorralin.battery.viewmodel.OptimizeViewModel;

/**
 * Binds the card_optimize_main layout to an OptimizeViewModel: the remaining-time text, the
 * percent text and the optimize button (background by level, click to optimize).
 */
public class CardOptimizeMainBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CardView mboundView0;
    public final TextView remainingTimeText;
    public final TextView batteryPercentText;
    public final TextView optimizeButton;
    private OptimizeViewModel model;
    /**
     * Created on first need and reused, so a rebind does not allocate a new listener.
     */
    private OptimizeClickListener optimizeClickListener;
    /**
     * 0x1 model, 0x2 batteryLevel, 0x4 batteryPercentText, 0x8 remainingTimeText, 0x10
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public CardOptimizeMainBinding(DataBindingComponent bindingComponent, View root) {
        // One observed slot: the model itself at local id 0.
        super(bindingComponent, root, 1);
        // Four views are mapped: the card, the remaining-time text, the percent text and the
        // button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.remainingTimeText = (TextView) bindings[1];
        this.remainingTimeText.setTag(null);
        this.batteryPercentText = (TextView) bindings[2];
        this.batteryPercentText.setTag(null);
        this.optimizeButton = (TextView) bindings[3];
        this.optimizeButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask below, so on its own it refreshes all views.
            mDirtyFlags = 0x10L;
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
        switch (variableId) {
            case 48:
                setModel((OptimizeViewModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(OptimizeViewModel model) {
        // Moves the slot 0 listener to the new model, so property changes of the old one stop
        // reaching this card.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public OptimizeViewModel getModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onModelChanged((OptimizeViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(OptimizeViewModel model, int fieldId) {
        // Property ids map one to one to bits. For example, a batteryPercentText change (31) sets
        // 0x4, and only the 0x15 branch then runs, leaving the other views untouched.
        switch (fieldId) {
            // Field id 0 is a change of the whole model, so the model bit is set and every value
            // is re-read.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 30: {
                // batteryLevel
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 31: {
                // batteryPercentText
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 32: {
                // remainingTimeText
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OptimizeViewModel model = this.model;
        // A null model leaves the level at 0f and both texts null, and a full refresh still writes
        // these defaults to the views.
        float modelBatteryLevel = 0f;
        String modelBatteryPercentText = null;
        String modelRemainingTimeText = null;
        OptimizeClickListener modelOnOptimizeClick = null;

        // 0x1f covers all five bits.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Each mask is the property's own bit plus the model bit 0x1 and the invalidateAll bit
            // 0x10; for example, 0x13 = 0x2 | 0x1 | 0x10.
            if ((dirtyFlags & 0x13L) != 0 && model != null) {
                // read model.batteryLevel
                modelBatteryLevel = model.getBatteryLevel();
            }
            if ((dirtyFlags & 0x15L) != 0 && model != null) {
                // read model.batteryPercentText
                modelBatteryPercentText = model.getBatteryPercentText();
            }
            if ((dirtyFlags & 0x19L) != 0 && model != null) {
                // read model.remainingTimeText
                modelRemainingTimeText = model.getRemainingTimeText();
            }
            // The listener depends only on which model is set, so it is rebuilt on a model or full
            // change, not on a property change.
            if ((dirtyFlags & 0x11L) != 0 && model != null) {
                // read model::onOptimizeClick
                modelOnOptimizeClick = (optimizeClickListener == null
                        ? (optimizeClickListener = new OptimizeClickListener()) : optimizeClickListener).setValue(model);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.remainingTimeText, modelRemainingTimeText);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.batteryPercentText, modelBatteryPercentText);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            OptimizeViewModel.setBackgroundLevel(this.optimizeButton, modelBatteryLevel);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // With no model the listener stays null and setOnClickListener clears any earlier one.
            this.optimizeButton.setOnClickListener(modelOnOptimizeClick);
        }
    }

    public static CardOptimizeMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or construction is refused.
        if (!"layout/card_optimize_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardOptimizeMainBinding(bindingComponent, view);
    }

    /**
     * Holds the current model and forwards each click to its onOptimizeClick.
     */
    public static class OptimizeClickListener implements View.OnClickListener {
        private OptimizeViewModel model;

        public OptimizeClickListener setValue(OptimizeViewModel model) {
            this.model = model;
            // Returns null for a null model, so the caller gets no listener rather than one with
            // nothing to call.
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.model.onOptimizeClick(view);
        }
    }
}
