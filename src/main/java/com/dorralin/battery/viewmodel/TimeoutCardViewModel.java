/*
 * Backs a card that shortens the screen timeout and can restore the previous value. A binding
 * adapter labels the restore action in whole minutes. isShortTimeout and onTimeoutClick both treat
 * a timeout of 60000 ms or less as already short.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.TextView;

import com.dorralin.battery.R;
import com.dorralin.battery.SystemToggleManager;

public class TimeoutCardViewModel extends BaseObservable implements LayoutCard {
    private Context context;
    private boolean isShortTimeout;
    /**
     * Timeout in ms, captured at construction and again before each shortening. The restore branch
     * writes it back.
     */
    private int savedTimeout;

    public TimeoutCardViewModel(Context context) {
        this.context = context;

        savedTimeout = SystemToggleManager.getInstance().getScreenTimeout();
    }

    @Bindable
    public boolean isShortTimeout() {
        isShortTimeout = SystemToggleManager.getInstance().getScreenTimeout() <= 60 * 1000;
        return isShortTimeout;
    }

    @Bindable
    public int getSavedTimeout() {
        return savedTimeout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_optimize_timeout;
    }

    public void onTimeoutClick(View view) {
        boolean isShortTimeout = SystemToggleManager.getInstance().getScreenTimeout() <= 60 * 1000;
        // For a long timeout, it saves the value and then calls setScreenTimeoutState(1);
        // otherwise it writes back the saved value.
        if (!isShortTimeout) {
            savedTimeout = SystemToggleManager.getInstance().getScreenTimeout();
            SystemToggleManager.getInstance().setScreenTimeoutState(1);
            notifyPropertyChanged(21);
        } else {
            SystemToggleManager.getInstance().setScreenTimeout(savedTimeout);
            notifyPropertyChanged(21);
        }
    }

    @BindingAdapter("restoreTimeout")
    public static void setTimeoutText(TextView view, int timeout) {
        // Converts milliseconds to whole minutes, truncated, e.g. 300000 gives 5 and 90000 gives
        // 1.
        int t = timeout / 60 / 1000;
        String text = view.getContext().getString(R.string.restore) + t + " minutes";
        view.setText(text);
    }
}
