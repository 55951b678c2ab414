/*
 * Binds the brightness card. The mode read from a BrightnessCardViewModel decides which of two
 * buttons is shown, and the saved level is written onto the restore button through the model's
 * static setBrightnessText. The model reports either a whole change (id 0) or property 21, and
 * either one makes executeBindings reread both the mode and the level. The single shared click
 * listener is rebuilt only when a model is attached or everything is invalidated.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.dorralin.battery.viewmodel.BrightnessCardViewModel;

/**
 * Binds card_enable_brightness to a BrightnessCardViewModel. In manual mode the card offers the
 * switch to automatic brightness; in automatic mode it offers to restore the saved level. Both
 * buttons call onRestoreClick, which picks the branch from the live mode.
 */
public class CardEnableBrightnessBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView mboundView0;
    public final Button brightnessRestore;
    public final Button brightnessEnable;
    // variables
    private BrightnessCardViewModel model;
    // listeners
    private RestoreClickListener restoreClickListener;
    /**
     * 0x1 model replaced or fully changed, 0x2 its state after a click (property 21), 0x4
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public CardEnableBrightnessBinding(DataBindingComponent bindingComponent, View root) {
        // One observed slot: local id 0 is the model.
        super(bindingComponent, root, 1);
        // Maps three views: the card root and the two buttons. Their layout tags are then cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.brightnessRestore = (Button) bindings[1];
        this.brightnessRestore.setTag(null);
        this.brightnessEnable = (Button) bindings[2];
        this.brightnessEnable.setTag(null);
        setRootTag(root);
        // The flags start at -1, with all bits set, and drop to 0x4 here for the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is inside both the 0x7 and the 0x5 masks, so it resets the visibility, the text
            // and the listener.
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
                setModel((BrightnessCardViewModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(BrightnessCardViewModel model) {
        // The model is observed in slot 0. Registering the new model first routes its events to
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
                return onModelChanged((BrightnessCardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(BrightnessCardViewModel model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 21: {
                // The one change the model reports: a click switched the mode and may have saved
                // a new level, so both are read again.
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
            // The flags are copied and cleared together under the lock, so an event that arrives
            // during the bind is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BrightnessCardViewModel model = this.model;
        boolean autoBrightness = false;
        int savedBrightness = 0;
        int restoreVisibility = 0;
        int enableVisibility = 0;
        RestoreClickListener modelOnRestoreClick = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Both values are read whenever any flag is set. With a null model they stay false and
            // 0, which shows the enable button and hides the restore button.
            if (model != null) {
                // read model.autoBrightness
                autoBrightness = model.isAutoBrightness();
                // read model.savedBrightness
                savedBrightness = model.getSavedBrightness();
            }
            // autoBrightness ? VISIBLE : GONE, and the reverse for the enable button
            restoreVisibility = autoBrightness ? View.VISIBLE : View.GONE;
            enableVisibility = autoBrightness ? View.GONE : View.VISIBLE;
            // 0x5 is 0x4 | 0x1, so a property-21 change on its own (0x2) keeps the current
            // listener, because the model object is unchanged. The listener instance is created
            // once and reused, and setValue points it at the current model.
            if ((dirtyFlags & 0x5L) != 0 && model != null) {
                // read model::onRestoreClick
                modelOnRestoreClick = (((restoreClickListener == null) ? (restoreClickListener = new RestoreClickListener()) : restoreClickListener).setValue(model));
            }
        }
        // With a null model the listener here is null, which removes the click handlers from both
        // buttons.
        if ((dirtyFlags & 0x5L) != 0) {
            this.brightnessRestore.setOnClickListener(modelOnRestoreClick);
            this.brightnessEnable.setOnClickListener(modelOnRestoreClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs even while the restore button is hidden, so its text is already current when
            // the mode flips.
            BrightnessCardViewModel.setBrightnessText(this.brightnessRestore, savedBrightness);
            this.brightnessRestore.setVisibility(restoreVisibility);
            this.brightnessEnable.setVisibility(enableVisibility);
        }
    }

    public static CardEnableBrightnessBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, null included, throws.
        if (!"layout/card_enable_brightness_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardEnableBrightnessBinding(bindingComponent, view);
    }

    /**
     * A reusable listener bound to one model at a time. setValue returns null for a null model, so
     * in that case the buttons get no listener at all.
     */
    public static class RestoreClickListener implements android.view.View.OnClickListener {
        private BrightnessCardViewModel model;

        public RestoreClickListener setValue(BrightnessCardViewModel model) {
            this.model = model;
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Passes whichever button was clicked to the same model method.
            this.model.onRestoreClick(view);
        }
    }
}
