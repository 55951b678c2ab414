/*
 * Copies three strings from a BatteryTimeViewModel into the card's text views. Change events from
 * the observed model set bits in mDirtyFlags. Setters and events request a rebind, and
 * executeBindings later takes and clears those bits. It then rewrites only the views whose own
 * bit, the model bit or the invalidate-all bit is set. Until setModel or setVariable attaches a
 * model, every text is set to null.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dorralin.battery.viewmodel.BatteryTimeViewModel;

/**
 * Binds the card_available_time layout to a BatteryTimeViewModel: screen-on, call and standby time.
 */
public class CardAvailableTimeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CardView mboundView0;
    public final TextView screenOnTime;
    public final TextView callTime;
    public final TextView idleTime;
    /**
     * Observed through local slot 0, which setModel registers. Replacing the model moves the
     * observation to the new object.
     */
    private BatteryTimeViewModel model;
    /**
     * 0x1 model, 0x2 screenOnTime, 0x4 callTime, 0x8 idleTime, 0x10 invalidateAll.
     */
    private long mDirtyFlags = -1;

    public CardAvailableTimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Maps four views from the layout: the card root and the three text views. Their layout
        // tags are then cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.screenOnTime = (TextView) bindings[1];
        this.screenOnTime.setTag(null);
        this.callTime = (TextView) bindings[2];
        this.callTime.setTag(null);
        this.idleTime = (TextView) bindings[3];
        this.idleTime.setTag(null);
        setRootTag(root);
        // The flags start at -1, with every bit set, and this call narrows them to 0x10 before the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them in. 0x10 is part of every read and write
            // mask, so this bit alone forces all three views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero flags mean a rebind is still owed. Only executeBindings returns them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 48 is the only variable id this binding accepts. Any other id returns false, meaning
        // nothing was set.
        switch (variableId) {
            case 48:
                setModel((BatteryTimeViewModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(BatteryTimeViewModel model) {
        // Registers before the field is written, so that change events from the new model reach
        // onModelChanged.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public BatteryTimeViewModel getModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelChanged((BatteryTimeViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 means the whole model changed and sets the model bit, which forces all three
     * reads. Each listed id marks only its own view. Returning true tells the base class a rebind
     * is needed; an unlisted id returns false and schedules nothing.
     */
    private boolean onModelChanged(BatteryTimeViewModel model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 29: {
                // screenOnTime
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 54: {
                // callTime
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 47: {
                // idleTime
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
            // The flags are copied and zeroed under the lock. A change reported during the bind
            // therefore sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BatteryTimeViewModel model = this.model;
        String modelScreenOnTime = null;
        String modelCallTime = null;
        String modelIdleTime = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // With a null model the reads are skipped and the strings stay null, so the views are
            // cleared rather than left with old text.
            if ((dirtyFlags & 0x13L) != 0 && model != null) {
                // read model.screenOnTime
                modelScreenOnTime = model.getScreenOnTime();
            }
            // Example: a callTime change leaves only 0x4. 0x4 & 0x15 is non-zero, while 0x4 & 0x13
            // and 0x4 & 0x19 are zero, so callTime alone is read and set.
            if ((dirtyFlags & 0x15L) != 0 && model != null) {
                // read model.callTime
                modelCallTime = model.getCallTime();
            }
            if ((dirtyFlags & 0x19L) != 0 && model != null) {
                // read model.idleTime
                modelIdleTime = model.getIdleTime();
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.screenOnTime, modelScreenOnTime);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.callTime, modelCallTime);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.idleTime, modelIdleTime);
        }
    }

    public static CardAvailableTimeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, null included, throws instead of
        // binding views from a different layout.
        if (!"layout/card_available_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardAvailableTimeBinding(bindingComponent, view);
    }
}
