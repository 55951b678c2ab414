/*
 * Backs a card that offers to turn on the lock feature held by LockManager, logging an analytics
 * event when it does so.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.dorralin.battery.R;
import com.dorralin.battery.analytics.Analytics;
import com.dorralin.battery.lock.LockManager;

public class LockCardViewModel extends BaseObservable implements LayoutCard {
    private Context context;
    /**
     * Cached enabled state, updated only when isLockEnabled is read. It is false until the binding
     * first reads that property.
     */
    private boolean lockEnabled;

    public LockCardViewModel(Context context) {
        this.context = context;
    }

    @Bindable
    public boolean isLockEnabled() {
        lockEnabled = LockManager.getInstance(context).isEnabled();
        return lockEnabled;
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_enable_lock;
    }

    public void onEnableLock(View view) {
        // Acts only when the cached flag says disabled; it does not query LockManager afresh here.
        if (!lockEnabled) {
            Analytics.getInstance(context).logEvent("optimize", "enable_lock");
            LockManager.getInstance(context).setEnabled(true);
            notifyPropertyChanged(21);
        }
    }
}
