/*
 * Binds the lock card. One boolean from a LockCardViewModel chooses whether the state label or the
 * enable button is visible, and a click on the button goes to the model's onEnableLock. A change
 * event for property 21 or for the whole model marks mDirtyFlags. executeBindings then rereads the
 * boolean and toggles both views together. The click listener is rebuilt only when a model is
 * attached or everything is invalidated.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorralin.battery.viewmodel.LockCardViewModel;

/**
 * Binds card_enable_lock to a LockCardViewModel: the enable button while the lock is off, the
 * "on" label once it is on.
 */
public class CardEnableLockBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView mboundView0;
    public final TextView lockState;
    public final Button lockEnable;
    // variables
    private LockCardViewModel model;
    // listeners
    private EnableLockClickListener enableLockClickListener;
    /**
     * 0x1 model replaced or fully changed, 0x2 lockEnabled (property 21), 0x4 invalidateAll.
     */
    private long mDirtyFlags = -1;

    public CardEnableLockBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Maps three views: the card root, the state label and the enable button. Their layout
        // tags are then cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.lockState = (TextView) bindings[1];
        this.lockState.setTag(null);
        this.lockEnable = (Button) bindings[2];
        this.lockEnable.setTag(null);
        setRootTag(root);
        // The flags start at -1, with every bit set, and become just 0x4 here for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is inside both the 0x7 and the 0x5 masks, so it reapplies the visibility and the
            // listener.
            mDirtyFlags = 0x4L;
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
        // 48 is the only accepted variable id; any other id returns false.
        switch (variableId) {
            case 48:
                setModel((LockCardViewModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(LockCardViewModel model) {
        // Registers the new model in slot 0 before storing it, so its change events reach
        // onModelChanged.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelChanged((LockCardViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Id 0 covers the whole model and sets 0x1, and id 21 sets only 0x2. Any other id returns
     * false and schedules nothing.
     */
    private boolean onModelChanged(LockCardViewModel model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 21: {
                // lockEnabled
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change reported mid-bind triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LockCardViewModel model = this.model;
        boolean lockEnabled = false;
        int stateVisibility = 0;
        int enableVisibility = 0;
        EnableLockClickListener modelOnEnableLock = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (model != null) {
                // read model.lockEnabled; the model's click relies on this read
                lockEnabled = model.isLockEnabled();
            }
            // lockEnabled ? VISIBLE : GONE, and the reverse for the enable button
            stateVisibility = lockEnabled ? View.VISIBLE : View.GONE;
            enableVisibility = lockEnabled ? View.GONE : View.VISIBLE;
            // 0x5 is 0x4 | 0x1, so a lockEnabled change on its own (0x2) leaves the current
            // listener in place. The one listener instance is reused and re-aimed with setValue.
            if ((dirtyFlags & 0x5L) != 0 && model != null) {
                // read model::onEnableLock
                modelOnEnableLock = (((enableLockClickListener == null) ? (enableLockClickListener = new EnableLockClickListener()) : enableLockClickListener).setValue(model));
            }
        }
        // A null model gives a null listener here, which clears the button's click handler.
        if ((dirtyFlags & 0x5L) != 0) {
            this.lockEnable.setOnClickListener(modelOnEnableLock);
        }
        // Both views are set from the same boolean, so exactly one is visible after each pass.
        // With no model, the visible one is the enable button.
        if ((dirtyFlags & 0x7L) != 0) {
            this.lockState.setVisibility(stateVisibility);
            this.lockEnable.setVisibility(enableVisibility);
        }
    }

    public static CardEnableLockBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, null included, throws.
        if (!"layout/card_enable_lock_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardEnableLockBinding(bindingComponent, view);
    }

    /**
     * A reusable listener aimed at one model at a time. setValue yields null for a null model, so
     * no listener is installed in that case.
     */
    public static class EnableLockClickListener implements android.view.View.OnClickListener {
        private LockCardViewModel model;

        public EnableLockClickListener setValue(LockCardViewModel model) {
            this.model = model;
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.model.onEnableLock(view);
        }
    }
}
