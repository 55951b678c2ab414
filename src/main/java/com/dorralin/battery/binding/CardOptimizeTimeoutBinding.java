/*
 * Keeps the timeout card's two buttons in step with a TimeoutCardViewModel observed in slot 0. A
 * new model or a whole-model change sets 0x1, property 21 sets 0x2, and invalidateAll sets 0x4.
 * executeBindings copies and clears these bits, and any one of them re-reads isShortTimeout and
 * getSavedTimeout and rewrites the restore text and both visibilities. Only 0x1 and 0x4 rebuild
 * the shared click listener, because it depends on the model instance alone.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.dorralin.battery.viewmodel.TimeoutCardViewModel;

/**
 * Binds card_optimize_timeout to a TimeoutCardViewModel. With a long timeout the card offers to
 * shorten it; with a short one it offers to restore the saved timeout. Both buttons call
 * onTimeoutClick, which picks the branch from the live timeout.
 */
public class CardOptimizeTimeoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView mboundView0;
    public final Button timeoutRestore;
    public final Button timeoutShorten;
    // variables
    private TimeoutCardViewModel model;
    // listeners
    private TimeoutClickListener timeoutClickListener;
    /**
     * 0x1 model replaced or fully changed, 0x2 its state after a click (property 21), 0x4
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public CardOptimizeTimeoutBinding(DataBindingComponent bindingComponent, View root) {
        // One observed slot: local id 0 is the model.
        super(bindingComponent, root, 1);
        // Three views are mapped: the card, the restore button and the shorten button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.timeoutRestore = (Button) bindings[1];
        this.timeoutRestore.setTag(null);
        this.timeoutShorten = (Button) bindings[2];
        this.timeoutShorten.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 is in both masks of executeBindings, so it alone
            // refreshes everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checked under the lock shared with every writer of the flags.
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
            // 48 is the model id that setModel also announces.
            case 48:
                setModel((TimeoutCardViewModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(TimeoutCardViewModel model) {
        // Moves the slot 0 listener from the old model to the new one, so the old model's clicks
        // no longer dirty this card.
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
        // Only local id 0, the model, is observed.
        switch (localFieldId) {
            case 0:
                return onModelChanged((TimeoutCardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(TimeoutCardViewModel model, int fieldId) {
        switch (fieldId) {
            // Id 0 means the whole model changed, and it is treated like a new model.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 21: {
                // The one change the model reports: a click changed the timeout and may have
                // saved the old one, so both are read again.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimeoutCardViewModel model = this.model;
        // With no model these defaults stand: a false shortTimeout shows the shorten button and
        // hides the restore one, and the restore text is built from 0.
        boolean shortTimeout = false;
        int savedTimeout = 0;
        int restoreVisibility = 0;
        int shortenVisibility = 0;
        TimeoutClickListener modelOnTimeoutClick = null;

        // 0x7 is every bit, so even a lone 0x2 refreshes both values and both visibilities.
        if ((dirtyFlags & 0x7L) != 0) {
            if (model != null) {
                // read model.shortTimeout
                shortTimeout = model.isShortTimeout();
                // read model.savedTimeout
                savedTimeout = model.getSavedTimeout();
            }
            // shortTimeout ? VISIBLE : GONE, and the reverse for the shorten button
            restoreVisibility = shortTimeout ? View.VISIBLE : View.GONE;
            shortenVisibility = shortTimeout ? View.GONE : View.VISIBLE;
            // 0x5 leaves out 0x2: a click changes the model's state, not the instance, so the
            // existing listener stays.
            if ((dirtyFlags & 0x5L) != 0 && model != null) {
                // read model::onTimeoutClick
                modelOnTimeoutClick = (((timeoutClickListener == null) ? (timeoutClickListener = new TimeoutClickListener()) : timeoutClickListener).setValue(model));
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // One listener serves both buttons; with no model it is null and clears both.
            this.timeoutRestore.setOnClickListener(modelOnTimeoutClick);
            this.timeoutShorten.setOnClickListener(modelOnTimeoutClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The restore text is rewritten even while that button is GONE, so it is current when
            // the button appears.
            TimeoutCardViewModel.setTimeoutText(this.timeoutRestore, savedTimeout);
            this.timeoutRestore.setVisibility(restoreVisibility);
            this.timeoutShorten.setVisibility(shortenVisibility);
        }
    }

    public static CardOptimizeTimeoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or construction is refused.
        if (!"layout/card_optimize_timeout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardOptimizeTimeoutBinding(bindingComponent, view);
    }

    public static class TimeoutClickListener implements android.view.View.OnClickListener {
        private TimeoutCardViewModel model;

        public TimeoutClickListener setValue(TimeoutCardViewModel model) {
            this.model = model;
            // A null model gives no listener, so the buttons are cleared rather than left pointing
            // at nothing.
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.model.onTimeoutClick(view);
        }
    }
}
