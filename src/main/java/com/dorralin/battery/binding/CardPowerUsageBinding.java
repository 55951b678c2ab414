/*
 * Fills a three-row power usage card from a PowerUsageViewModel observed in slot 0. A new model, a
 * whole-model change or invalidateAll marks the binding dirty. executeBindings then re-runs every
 * row: it sets each row's click listener and calls the model's static row adapters with the row's
 * fixed position 0, 1 or 2. The adapters get only a view and a position, never the model instance,
 * and they are called even when no model is set; the listeners exist only while a model is set.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorralin.battery.viewmodel.PowerUsageViewModel;

/**
 * Binds the card_power_usage layout to a PowerUsageViewModel: 3 fixed rows filled by position
 * through the model's static position adapters, a row click and the "more" control. The model has
 * no bindable properties; its notifyChange re-runs every row.
 */
public class CardPowerUsageBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CardView mboundView0;
    public final TextView moreButton;
    private final RelativeLayout row0;
    private final ImageView icon0;
    private final TextView name0;
    private final TextView percent0;
    private final ProgressBar progress0;
    private final RelativeLayout row1;
    private final ImageView icon1;
    private final TextView name1;
    private final TextView percent1;
    private final ProgressBar progress1;
    private final RelativeLayout row2;
    private final ImageView icon2;
    private final TextView name2;
    private final TextView percent2;
    private final ProgressBar progress2;
    private PowerUsageViewModel model;
    private MoreClickListener moreClickListener;
    /**
     * One listener per row, each fixed to its position when it is created.
     */
    private ItemClickListener itemClickListener0;
    private ItemClickListener itemClickListener1;
    private ItemClickListener itemClickListener2;
    /**
     * 0x1 model (set or changed), 0x2 invalidateAll.
     */
    private long mDirtyFlags = -1;

    public CardPowerUsageBinding(DataBindingComponent bindingComponent, View root) {
        // One observed slot: the model at local id 0.
        super(bindingComponent, root, 1);
        // 17 views: the card, the more control, then five views per row (row, icon, name, percent,
        // progress) for rows 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.moreButton = (TextView) bindings[1];
        this.moreButton.setTag(null);
        // Row views follow in a fixed order, so bindings[2 + 5 * row + k] holds view k of a row;
        // for example, row 1's progress bar is 2 + 5 + 4 = 11.
        this.row0 = (RelativeLayout) bindings[2];
        this.row0.setTag(null);
        this.icon0 = (ImageView) bindings[3];
        this.icon0.setTag(null);
        this.name0 = (TextView) bindings[4];
        this.name0.setTag(null);
        this.percent0 = (TextView) bindings[5];
        this.percent0.setTag(null);
        this.progress0 = (ProgressBar) bindings[6];
        this.progress0.setTag(null);
        this.row1 = (RelativeLayout) bindings[7];
        this.row1.setTag(null);
        this.icon1 = (ImageView) bindings[8];
        this.icon1.setTag(null);
        this.name1 = (TextView) bindings[9];
        this.name1.setTag(null);
        this.percent1 = (TextView) bindings[10];
        this.percent1.setTag(null);
        this.progress1 = (ProgressBar) bindings[11];
        this.progress1.setTag(null);
        this.row2 = (RelativeLayout) bindings[12];
        this.row2.setTag(null);
        this.icon2 = (ImageView) bindings[13];
        this.icon2.setTag(null);
        this.name2 = (TextView) bindings[14];
        this.name2.setTag(null);
        this.percent2 = (TextView) bindings[15];
        this.percent2.setTag(null);
        this.progress2 = (ProgressBar) bindings[16];
        this.progress2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is inside the only mask, 0x3, so it refreshes the whole card.
            mDirtyFlags = 0x2L;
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
            // 48, the model's id, is the only variable handled; others return false.
            case 48:
                setModel((PowerUsageViewModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(PowerUsageViewModel model) {
        // Moves the slot 0 listener to the new model, so only its notifyChange reaches this card.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public PowerUsageViewModel getModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelChanged((PowerUsageViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(PowerUsageViewModel model, int fieldId) {
        switch (fieldId) {
            // Only field id 0 is handled: a specific property id returns false and leaves the card
            // as it is, so only a whole-model change refreshes the rows.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock; a change during the pass sets new bits and
        // schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PowerUsageViewModel model = this.model;
        MoreClickListener modelOpenRankings = null;
        ItemClickListener modelOnItemClick0 = null;
        ItemClickListener modelOnItemClick1 = null;
        ItemClickListener modelOnItemClick2 = null;

        // With no model the four listeners stay null and the clicks below are cleared.
        if ((dirtyFlags & 0x3L) != 0 && model != null) {
            // read model::openRankings
            modelOpenRankings = (moreClickListener == null
                    ? (moreClickListener = new MoreClickListener()) : moreClickListener).setValue(model);
            // read (v) -> model.onItemClick(v, 0)
            modelOnItemClick0 = (itemClickListener0 == null
                    ? (itemClickListener0 = new ItemClickListener(0)) : itemClickListener0).setValue(model);
            // read (v) -> model.onItemClick(v, 1)
            modelOnItemClick1 = (itemClickListener1 == null
                    ? (itemClickListener1 = new ItemClickListener(1)) : itemClickListener1).setValue(model);
            // read (v) -> model.onItemClick(v, 2)
            modelOnItemClick2 = (itemClickListener2 == null
                    ? (itemClickListener2 = new ItemClickListener(2)) : itemClickListener2).setValue(model);
        }
        // Every row is redrawn on each pass, whatever changed, since there is only one content bit
        // besides invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            this.moreButton.setOnClickListener(modelOpenRankings);
            this.row0.setOnClickListener(modelOnItemClick0);
            // Each adapter takes the view and the literal row position, not the model; rows 1 and
            // 2 repeat the same five calls with their own positions.
            PowerUsageViewModel.bindVisibility(this.row0, 0);
            PowerUsageViewModel.bindIcon(this.icon0, 0);
            PowerUsageViewModel.bindName(this.name0, 0);
            PowerUsageViewModel.bindPercent(this.percent0, 0);
            PowerUsageViewModel.bindProgress(this.progress0, 0);
            this.row1.setOnClickListener(modelOnItemClick1);
            PowerUsageViewModel.bindVisibility(this.row1, 1);
            PowerUsageViewModel.bindIcon(this.icon1, 1);
            PowerUsageViewModel.bindName(this.name1, 1);
            PowerUsageViewModel.bindPercent(this.percent1, 1);
            PowerUsageViewModel.bindProgress(this.progress1, 1);
            this.row2.setOnClickListener(modelOnItemClick2);
            PowerUsageViewModel.bindVisibility(this.row2, 2);
            PowerUsageViewModel.bindIcon(this.icon2, 2);
            PowerUsageViewModel.bindName(this.name2, 2);
            PowerUsageViewModel.bindPercent(this.percent2, 2);
            PowerUsageViewModel.bindProgress(this.progress2, 2);
        }
    }

    public static CardPowerUsageBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or construction is refused.
        if (!"layout/card_power_usage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardPowerUsageBinding(bindingComponent, view);
    }

    /**
     * Forwards a click on the more control to openRankings of the current model.
     */
    public static class MoreClickListener implements View.OnClickListener {
        private PowerUsageViewModel model;

        public MoreClickListener setValue(PowerUsageViewModel model) {
            this.model = model;
            // A null model gives a null listener, which clears the click.
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.model.openRankings(view);
        }
    }

    /**
     * One per row: passes the row's fixed position to onItemClick.
     */
    public static class ItemClickListener implements View.OnClickListener {
        /**
         * Fixed at creation; setValue changes only the model, so a rebind keeps each row's
         * position.
         */
        private final int pos;
        private PowerUsageViewModel model;

        public ItemClickListener(int pos) {
            this.pos = pos;
        }

        public ItemClickListener setValue(PowerUsageViewModel model) {
            this.model = model;
            // Returns null for a null model, clearing the row's click.
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The row's position is the second argument, so row 2 calls onItemClick(view, 2).
            this.model.onItemClick(view, pos);
        }
    }
}
