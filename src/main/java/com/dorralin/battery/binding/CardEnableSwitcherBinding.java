/*
 * Binds a switcher card. Two strings and two drawables from a SwitcherCardViewModel go to the
 * title, the summary and two image views, and the card root's click is wired to the model. Each of
 * the four properties has its own change id and dirty bit, so a reported change redraws only its
 * own view, while id 0 or a new model redraws all of them. executeBindings takes and clears the
 * flags, reads only what they cover and writes the results.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorralin.battery.viewmodel.SwitcherCardViewModel;

/**
 * Binds card_enable_switcher to a SwitcherCardViewModel: icon, title, summary and the state icon;
 * a click anywhere on the card goes to the model's onClick.
 */
public class CardEnableSwitcherBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView mboundView0;
    public final ImageView switcherIcon;
    public final TextView switcherTitle;
    public final TextView switcherSummary;
    public final ImageView switcherState;
    // variables
    private SwitcherCardViewModel model;
    // listeners
    private CardClickListener cardClickListener;
    /**
     * 0x1 model replaced or fully changed, 0x2 title (27), 0x4 summary (23), 0x8 icon (24), 0x10
     * secondaryIcon (26), 0x20 invalidateAll.
     */
    private long mDirtyFlags = -1;

    public CardEnableSwitcherBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Maps five views: the card root and its four children. Their layout tags are then
        // cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.switcherIcon = (ImageView) bindings[1];
        this.switcherIcon.setTag(null);
        this.switcherTitle = (TextView) bindings[2];
        this.switcherTitle.setTag(null);
        this.switcherSummary = (TextView) bindings[3];
        this.switcherSummary.setTag(null);
        this.switcherState = (ImageView) bindings[4];
        this.switcherState.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1 and is narrowed here to 0x20 for the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone is part of every mask, so this redraws every view and rewires the click.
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
        // 48 is the only accepted variable id; any other id returns false.
        switch (variableId) {
            case 48:
                setModel((SwitcherCardViewModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(SwitcherCardViewModel model) {
        // Registers the new model in observed slot 0 first, so its events reach onModelChanged.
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
                return onModelChanged((SwitcherCardViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Id 0 (the whole model) sets 0x1, which every mask includes. Each listed id sets one view's
     * bit; for example, 24 sets 0x8 and only the icon is reread. Unlisted ids return false and no
     * rebind is requested.
     */
    private boolean onModelChanged(SwitcherCardViewModel model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 27: {
                // title
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 23: {
                // summary
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 24: {
                // icon
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 26: {
                // secondaryIcon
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
            // The flags are copied and cleared in one locked step, so events during the bind are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SwitcherCardViewModel model = this.model;
        String title = null;
        String summary = null;
        Drawable icon = null;
        Drawable secondaryIcon = null;
        // All five values stay null when the model is null, because the read block below requires
        // a model. The writes then clear the texts, the images and the card's click handler.
        CardClickListener modelOnClick = null;

        // Each read mask is the property's own bit plus 0x1 (model) plus 0x20 (invalidateAll).
        if ((dirtyFlags & 0x3fL) != 0 && model != null) {
            if ((dirtyFlags & 0x23L) != 0) {
                // read model.title
                title = model.getTitle();
            }
            if ((dirtyFlags & 0x25L) != 0) {
                // read model.summary
                summary = model.getSummary();
            }
            if ((dirtyFlags & 0x29L) != 0) {
                // read model.icon
                icon = model.getIcon();
            }
            if ((dirtyFlags & 0x31L) != 0) {
                // read model.secondaryIcon
                secondaryIcon = model.getSecondaryIcon();
            }
            // 0x21 has no property bit, because the listener depends only on which model is
            // attached, so property changes never rebuild it. The single instance is created once
            // and re-aimed by setValue.
            if ((dirtyFlags & 0x21L) != 0) {
                // read model::onClick
                modelOnClick = (((cardClickListener == null) ? (cardClickListener = new CardClickListener()) : cardClickListener).setValue(model));
            }
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The listener goes on the card root, so the whole card is the touch target.
            this.mboundView0.setOnClickListener(modelOnClick);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.switcherTitle, title);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.switcherSummary, summary);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.switcherIcon, icon);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.switcherState, secondaryIcon);
        }
    }

    public static CardEnableSwitcherBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, null included, throws.
        if (!"layout/card_enable_switcher_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardEnableSwitcherBinding(bindingComponent, view);
    }

    /**
     * A reusable listener aimed at one model at a time. For a null model setValue returns null, so
     * the card gets no listener.
     */
    public static class CardClickListener implements android.view.View.OnClickListener {
        private SwitcherCardViewModel model;

        public CardClickListener setValue(SwitcherCardViewModel model) {
            this.model = model;
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.model.onClick(view);
        }
    }
}
