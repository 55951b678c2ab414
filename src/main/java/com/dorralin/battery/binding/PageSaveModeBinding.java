/*
 * Holds the save-mode page's linear layout root and its recycler view and keeps a
 * SaveModePageViewModel reference, with no bound expressions. executeBindings only clears the
 * dirty flags and setViewModel just keeps the reference, so nothing from the model reaches the
 * views through this class.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.dorralin.battery.R;
import com.dorralin.battery.viewmodel.SaveModePageViewModel;

public class PageSaveModeBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array is the recycler view, found by its id; slot 0 is the root.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }
    // views
    private final android.widget.LinearLayout container;
    public final RecyclerView recyclerView;
    // variables
    private SaveModePageViewModel mViewModel;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            // viewModel
            case 48 :
                setViewModel((com.dorralin.battery.viewmodel.SaveModePageViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.dorralin.battery.viewmodel.SaveModePageViewModel ViewModel) {
        // Stored only: no registration, dirty bit or rebind follows, since no view reads the
        // model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private long mDirtyFlags = -1L;
    public PageSaveModeBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed slots, so onFieldChange has nothing to route and returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        // The root's lookup tag is cleared once stored, while the recycler view, found by id,
        // keeps its own.
        this.container.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a pending pass, though that pass has nothing to write.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public static PageSaveModeBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag equals this layout's tag string, so this method never
        // builds a binding over another layout.
        if (!"layout/page_save_mode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PageSaveModeBinding(bindingComponent, view);
    }
}
