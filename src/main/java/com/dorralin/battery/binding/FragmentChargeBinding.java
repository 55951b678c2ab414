/*
 * Holds typed references to the fourteen views of the charge fragment layout and computes no
 * values. The layout has no variables and no observables, so the dirty-flag cycle only runs the
 * initial pass and clears its one bit.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorralin.battery.R;
import com.dorralin.battery.widget.BatteryTextView;
import com.dorralin.battery.widget.BlinkImageView;
import com.dorralin.battery.widget.DotProgress;

public class FragmentChargeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array. This is how mapBindings finds these thirteen
     * views, which carry ids rather than binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.battery_view, 1);
        sViewsWithIds.put(R.id.stage_container, 2);
        sViewsWithIds.put(R.id.stage_hint, 3);
        sViewsWithIds.put(R.id.text_speed, 4);
        sViewsWithIds.put(R.id.text_continuous, 5);
        sViewsWithIds.put(R.id.text_trickle, 6);
        sViewsWithIds.put(R.id.stage_img, 7);
        sViewsWithIds.put(R.id.speed_indicator, 8);
        sViewsWithIds.put(R.id.dot_progress_1, 9);
        sViewsWithIds.put(R.id.continuous_indicator, 10);
        sViewsWithIds.put(R.id.dot_progress_2, 11);
        sViewsWithIds.put(R.id.trickle_indicator, 12);
        sViewsWithIds.put(R.id.battery_time_info, 13);
    }

    public final View rootView;
    public final TextView batteryTimeInfo;
    public final BatteryTextView batteryView;
    public final BlinkImageView continuousIndicator;
    public final DotProgress dotProgress1;
    public final DotProgress dotProgress2;
    private final PercentRelativeLayout rootLayout;
    public final BlinkImageView speedIndicator;
    public final RelativeLayout stageContainer;
    public final RelativeLayout stageHint;
    public final LinearLayout stageImage;
    public final TextView textContinuous;
    public final TextView textSpeed;
    public final TextView textTrickle;
    public final BlinkImageView trickleIndicator;
    private long mDirtyFlags = -1;

    public FragmentChargeBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable slots, which matches the empty onFieldChange switch.
        super(bindingComponent, root, 0);
        // There are 14 slots: 0 is the root, and 1 to 13 come from the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // Slot 0 is referenced twice, as a plain View and as a PercentRelativeLayout. Clearing its
        // tag removes the layout marker, so a second bind() call on this root throws.
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        this.batteryTimeInfo = (TextView) bindings[13];
        this.batteryView = (BatteryTextView) bindings[1];
        this.continuousIndicator = (BlinkImageView) bindings[10];
        this.dotProgress1 = (DotProgress) bindings[9];
        this.dotProgress2 = (DotProgress) bindings[11];
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.speedIndicator = (BlinkImageView) bindings[8];
        this.stageContainer = (RelativeLayout) bindings[2];
        this.stageHint = (RelativeLayout) bindings[3];
        this.stageImage = (LinearLayout) bindings[7];
        this.textContinuous = (TextView) bindings[5];
        this.textSpeed = (TextView) bindings[4];
        this.textTrickle = (TextView) bindings[6];
        this.trickleIndicator = (BlinkImageView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 exists only so that hasPendingBindings reports the first pass; nothing in
            // executeBindings reads it.
            mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every id returns false.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the bits, which ends the pending state started by invalidateAll. No view is
        // written here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentChargeBinding bind(View view, DataBindingComponent bindingComponent) {
        Object tagView = view.getTag();
        FragmentChargeBinding boundView = null;
        // The check rejects a view that was not inflated from this layout before its slots are
        // cast.
        if (!"layout/fragment_charge_0".equals(tagView)) {
            throw new RuntimeException("view tag isn't correct on view:" + tagView);
        }
        boundView = new FragmentChargeBinding(bindingComponent, view);
        return boundView;
    }
}
