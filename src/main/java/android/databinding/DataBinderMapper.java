/*
 * Resolves binding layouts for the data binding runtime. getLayoutId turns a view tag such as
 * "layout/page_home_0" into its layout resource, and getDataBinder turns a layout id and its
 * inflated root into the matching binding through that class's static bind. Both switch over the
 * same sixteen layouts, so a layout added to one needs the same entry in the other. An unknown tag
 * gives 0, an unknown layout gives null, and the form taking several root views always returns
 * null.
 */
package android.databinding;

import android.view.View;

import com.dorralin.battery.R;
import com.dorralin.battery.binding.*;

/**
 * Maps each binding layout to its binding class, as the data binding compiler would generate it.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Returns null for any layout id not listed here.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.fragment_charge:
                return FragmentChargeBinding.bind(view, bindingComponent);
            case R.layout.page_home:
                return PageHomeBinding.bind(view, bindingComponent);
            case R.layout.page_save_mode:
                return PageSaveModeBinding.bind(view, bindingComponent);
            case R.layout.page_add_mode:
                return PageAddModeBinding.bind(view, bindingComponent);
            case R.layout.card_swticher:
                return CardSwitcherBinding.bind(view, bindingComponent);
            case R.layout.card_optimize_main:
                return CardOptimizeMainBinding.bind(view, bindingComponent);
            case R.layout.card_available_time:
                return CardAvailableTimeBinding.bind(view, bindingComponent);
            case R.layout.card_battery_info:
                return CardBatteryInfoBinding.bind(view, bindingComponent);
            case R.layout.card_power_usage:
                return CardPowerUsageBinding.bind(view, bindingComponent);
            case R.layout.card_enable_brightness:
                return CardEnableBrightnessBinding.bind(view, bindingComponent);
            case R.layout.card_optimize_timeout:
                return CardOptimizeTimeoutBinding.bind(view, bindingComponent);
            case R.layout.card_enable_lock:
                return CardEnableLockBinding.bind(view, bindingComponent);
            case R.layout.card_enable_switcher:
                return CardEnableSwitcherBinding.bind(view, bindingComponent);
            case R.layout.card_save_mode:
                return CardSaveModeBinding.bind(view, bindingComponent);
            case R.layout.dialog_mode_detail:
                return DialogModeDetailBinding.bind(view, bindingComponent);
            case R.layout.card_knews_dfh:
                return CardKnewsDfhBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // Only tags of the exact form layout/<name>_0 pass; null, another prefix or another suffix
        // give 0, for example "layout/page_home_1".
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Strips the 7-character "layout/" prefix and the 2-character "_0" suffix:
        // "layout/card_save_mode_0" becomes "card_save_mode".
        switch (tag.substring("layout/".length(), tag.length() - 2)) {
            case "fragment_charge":
                return R.layout.fragment_charge;
            case "page_home":
                return R.layout.page_home;
            case "page_save_mode":
                return R.layout.page_save_mode;
            case "page_add_mode":
                return R.layout.page_add_mode;
            // The tag text must match the layout name exactly as spelled here.
            case "card_swticher":
                return R.layout.card_swticher;
            case "card_optimize_main":
                return R.layout.card_optimize_main;
            case "card_available_time":
                return R.layout.card_available_time;
            case "card_battery_info":
                return R.layout.card_battery_info;
            case "card_power_usage":
                return R.layout.card_power_usage;
            case "card_enable_brightness":
                return R.layout.card_enable_brightness;
            case "card_optimize_timeout":
                return R.layout.card_optimize_timeout;
            case "card_enable_lock":
                return R.layout.card_enable_lock;
            case "card_enable_switcher":
                return R.layout.card_enable_switcher;
            case "card_save_mode":
                return R.layout.card_save_mode;
            case "dialog_mode_detail":
                return R.layout.dialog_mode_detail;
            case "card_knews_dfh":
                return R.layout.card_knews_dfh;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // Only BR id 48 maps to a name, "model"; every other id gives null.
        return id == 48 ? "model" : null;
    }
}
