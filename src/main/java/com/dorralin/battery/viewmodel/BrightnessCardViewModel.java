/*
 * Backs a card that switches screen brightness between automatic and a remembered manual level
 * through the SystemToggleManager singleton. isAutoBrightness re-reads the system mode on every
 * call. onRestoreClick applies the same test. It either saves the current level and calls
 * setBrightnessState(0), or writes the saved level back.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dorralin.battery.R;
import com.dorralin.battery.SystemToggleManager;

public class BrightnessCardViewModel extends BaseObservable implements LayoutCard {
    private Context context;
    private boolean autoBrightness;
    /**
     * Level captured at construction and again before each move away from manual mode. It is the
     * value the restore branch writes back.
     */
    private int savedBrightness;

    public BrightnessCardViewModel(Context context) {
        this.context = context;

        savedBrightness = SystemToggleManager.getInstance().getBrightnessLevel();
    }

    @Bindable
    public boolean isAutoBrightness() {
        // Any mode other than the manual one counts as automatic.
        autoBrightness = SystemToggleManager.getInstance().getBrightnessMode() != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        return autoBrightness;
    }

    @Bindable
    public int getSavedBrightness(){
        return savedBrightness;
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_enable_brightness;
    }

    public void onRestoreClick(View view) {
        autoBrightness = SystemToggleManager.getInstance().getBrightnessMode() != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        // Manual mode: the present level is remembered first so that the other branch can restore
        // it later.
        if(!autoBrightness){
            savedBrightness = SystemToggleManager.getInstance().getBrightnessLevel();
            SystemToggleManager.getInstance().setBrightnessState(0);
            notifyPropertyChanged(21);
        }else {
            SystemToggleManager.getInstance().setBrightnessLevel(savedBrightness);
            notifyPropertyChanged(21);
        }
    }

    @BindingAdapter(value = "bindingText")
    public static void setBrightnessText(TextView view, int level) {
        // Treats 255 as 100 percent and truncates the result, e.g. 255 gives 100 and 128 gives 50.
        int percent = (int) (level / 2.55f);
        String text = view.getContext().getString(R.string.restore) + percent;
        view.setText(text);
    }
}
