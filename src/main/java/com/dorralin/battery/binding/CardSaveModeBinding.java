/*
 * Keeps a save-mode card in step with its view model. Setting the model, or any change the model
 * reports, ORs a bit into a shared dirty mask and requests a rebind. executeBindings later takes
 * and clears that mask under the lock, calls only the getters whose bits are set, and writes the
 * results into the card's views. Two reusable click listeners forward taps on the card and on the
 * menu icon to whichever model is current. The constructor ends with a full refresh so that the
 * first pass fills every view, and bind checks the root's layout tag before it builds anything.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorralin.battery.viewmodel.SaveModeViewModel;

/**
 * Binds the card_save_mode layout to a SaveModeViewModel: icon, subtitle, summary and toggle
 * icon; a card click opens the mode dialog, the menu control (shown for custom presets only)
 * opens the preset menu. Bit 0x1 is the model, 0x2-0x10 its properties, 0x20 a full refresh.
 */
public class CardSaveModeBinding extends ViewDataBinding {

    /**
     * No included layouts and no id-only views, so mapBindings is given null for both tables.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final CardView cardView;
    public final ImageView modeIcon;
    public final TextView modeSubtitle;
    public final TextView modeSummary;
    public final ImageView modeToggle;
    public final ImageView modeMenu;
    // variables
    private SaveModeViewModel mModel;
    // listeners
    private ModelShowModeDialogListener mModelShowModeDialogListener;
    /**
     * Both listeners are created the first time a model is bound and reused afterwards; setValue
     * only changes the model they forward to.
     */
    private ModelShowModeMenuListener mModelShowModeMenuListener;

    /**
     * Every bit starts set, so the binding counts as pending until the constructor's invalidateAll
     * narrows the mask to the full-refresh bit 0x20.
     */
    private long mDirtyFlags = -1L;

    public CardSaveModeBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot. Slot 0 is the model that setModel registers, and its
        // changes come back through onFieldChange.
        super(bindingComponent, root, 1);
        // Maps the inflated hierarchy into six views by binding index; the casts below rely on
        // that order matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.modeIcon = (ImageView) bindings[1];
        this.modeIcon.setTag(null);
        this.modeSubtitle = (TextView) bindings[2];
        this.modeSubtitle.setTag(null);
        this.modeSummary = (TextView) bindings[3];
        this.modeSummary.setTag(null);
        this.modeToggle = (ImageView) bindings[4];
        this.modeToggle.setTag(null);
        this.modeMenu = (ImageView) bindings[5];
        this.modeMenu.setTag(null);
        setRootTag(root);
        // Schedules the first pass even when no model is ever set. With a null model the texts and
        // drawables are set to null and the menu icon is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x20 alone passes every read mask in
                // executeBindings and so covers any smaller bits still pending.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 48 is the layout's model; any other id returns false so callers can tell the
        // variable does not belong here.
        switch (variableId) {
            // model
            case 48 :
                setModel((SaveModeViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(SaveModeViewModel Model) {
        // Moves the change listener from the previous model to this one, so an old model's later
        // changes no longer mark this binding dirty.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is part of every read mask, so a new model refreshes all views and both
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public SaveModeViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is registered. A change from any other slot returns false and
                // requests no rebind.
                return onModelChanged((SaveModeViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(SaveModeViewModel Model, int fieldId) {
        // Each known property id sets its own bit; an id not listed returns false and nothing is
        // redrawn.
        switch (fieldId) {
            // Field id 0 reports that the whole model changed, so it is handled like a new model
            // and every getter is read again.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // summary
            case 27: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // subtitle
            case 23: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // icon
            case 24: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // toggleIcon
            case 26: {
                synchronized(this) {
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
        synchronized(this) {
            // The mask is copied and zeroed under the lock, so a change reported while this pass
            // runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so that the whole pass works from a single object.
        SaveModeViewModel model = mModel;
        java.lang.String modelSummary = null;
        java.lang.String modelSubtitle = null;
        android.graphics.drawable.Drawable modelIcon = null;
        android.graphics.drawable.Drawable modelToggleIcon = null;
        ModelShowModeDialogListener modelShowModeDialogAndroidViewViewOnClickListener = null;
        ModelShowModeMenuListener modelShowModeMenuAndroidViewViewOnClickListener = null;
        int modelModeJavaLangObjectNullViewVISIBLEViewGONE = 0;

        // 0x3f spans all six bits; with an empty mask no getter is called.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Each read mask is the property's own bit plus 0x1 and 0x20. For example, a summary
            // change alone sets 0x2, which passes 0x23 and no other mask, so only getSummary runs
            // and only modeSummary is rewritten.
            if ((dirtyFlags & 0x23L) != 0 && model != null) {
                // read model.summary
                modelSummary = model.getSummary();
            }

            if ((dirtyFlags & 0x25L) != 0 && model != null) {
                // read model.subtitle
                modelSubtitle = model.getSubtitle();
            }

            if ((dirtyFlags & 0x29L) != 0 && model != null) {
                // read model.icon
                modelIcon = model.getIcon();
            }

            if ((dirtyFlags & 0x31L) != 0 && model != null) {
                // read model.toggleIcon
                modelToggleIcon = model.getToggleIcon();
            }

            // The listeners and the menu visibility depend only on the model reference, so they
            // are recomputed for 0x1 or 0x20 and never for a property bit. A null model or a null
            // mode gives View.GONE.
            if ((dirtyFlags & 0x21L) != 0) {
                if (model != null) {
                    // read model::showModeDialog
                    modelShowModeDialogAndroidViewViewOnClickListener = (((mModelShowModeDialogListener == null) ? (mModelShowModeDialogListener = new ModelShowModeDialogListener()) : mModelShowModeDialogListener).setValue(model));
                    // read model::showModeMenu
                    modelShowModeMenuAndroidViewViewOnClickListener = (((mModelShowModeMenuListener == null) ? (mModelShowModeMenuListener = new ModelShowModeMenuListener()) : mModelShowModeMenuListener).setValue(model));
                }
                // read model.mode != null ? View.VISIBLE : View.GONE
                modelModeJavaLangObjectNullViewVISIBLEViewGONE = (model != null && model.getMode() != null) ? View.VISIBLE : View.GONE;
            }
        }
        // With a null model both listener locals stay null, so both clicks are cleared and the
        // menu icon is hidden.
        if ((dirtyFlags & 0x21L) != 0) {
            this.cardView.setOnClickListener(modelShowModeDialogAndroidViewViewOnClickListener);
            this.modeMenu.setOnClickListener(modelShowModeMenuAndroidViewViewOnClickListener);
            this.modeMenu.setVisibility(modelModeJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.modeIcon, modelIcon);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.modeSubtitle, modelSubtitle);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.modeSummary, modelSummary);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.modeToggle, modelToggleIcon);
        }
    }

    // Listener Stub Implementations
    public static class ModelShowModeDialogListener implements android.view.View.OnClickListener {
        private SaveModeViewModel value;
        public ModelShowModeDialogListener setValue(SaveModeViewModel value) {
            this.value = value;
            // Returning null for a null model makes the caller clear the view's listener instead
            // of installing one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the model stored by the latest setValue, which may differ from the one present
            // when the listener was attached.
            this.value.showModeDialog(arg0);
        }
    }
    public static class ModelShowModeMenuListener implements android.view.View.OnClickListener {
        private SaveModeViewModel value;
        public ModelShowModeMenuListener setValue(SaveModeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showModeMenu(arg0);
        }
    }

    public static CardSaveModeBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag. Any other tag, or no tag at all, throws
        // before a binding is built.
        if (!"layout/card_save_mode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardSaveModeBinding(bindingComponent, view);
    }
}
