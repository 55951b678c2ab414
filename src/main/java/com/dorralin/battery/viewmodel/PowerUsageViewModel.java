/*
 * Shows a card listing the apps that use the most battery and keeps it current as battery status
 * changes. The list comes from BatteryInfo and is kept in a static field, because the data-binding
 * adapters are static and look each row up by position. loadItems refills that list and calls
 * notifyChange, so the layout re-runs the adapters. This happens in the constructor, on each
 * BatteryStatusEvent and on refresh. Tapping a row launches that row's package, and the rankings
 * action opens the full ranking screen.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorralin.battery.ConsumptionRankActivity;
import com.dorralin.battery.R;
import com.dorralin.battery.event.BatteryStatusEvent;
import com.dorralin.battery.stats.BatteryInfo;
import com.dorralin.battery.model.PowerUsageItem;
import com.dorralin.battery.utils.AppLauncher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class PowerUsageViewModel extends BaseObservable implements PowerCard {
    private Context context;

    /**
     * Static, so every instance and every static adapter below shares one list, and the last
     * loadItems from any instance wins. The list is null until the first loadItems runs.
     */
    private static List<PowerUsageItem> usageItems;

    public PowerUsageViewModel(Context context) {
        this.context = context;
        // The list is loaded before the instance registers on the EventBus, so the first bind
        // already has data even if no BatteryStatusEvent ever arrives.
        loadItems();
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_power_usage;
    }

    public void loadItems() {
        usageItems = BatteryInfo.getInstance().getConsumptionList();
        notifyChange();
    }

    public void onItemClick(View view, final int pos) {
        Log.d("Milo", "click pos:" + pos);
        // A position at or past the list size is ignored. For example, with 3 items, taps at pos 3
        // or higher launch nothing.
        if (usageItems != null && usageItems.size() > pos)
            AppLauncher.launch(view.getContext(), usageItems.get(pos).getPackageName());
    }

    public void openRankings(View view) {
        context.startActivity(new Intent(context, ConsumptionRankActivity.class));
    }

    /**
     * Each position adapter leaves its view unchanged when pos is out of range, so the visibility
     * adapter is what hides rows that have no item.
     */
    @BindingAdapter({"namePos"})
    public static void bindName(TextView nameView, final int pos) {
        if (usageItems != null && usageItems.size() > pos) {
            final PowerUsageItem item = usageItems.get(pos);
            nameView.setText(item.getName());
        }
    }

    @BindingAdapter({"percentPos"})
    public static void bindPercent(TextView percentView, final int pos) {
        if (usageItems != null && usageItems.size() > pos) {
            final PowerUsageItem item = usageItems.get(pos);
            // The percent is cast to float before formatting, so the format string must take a
            // floating-point argument.
            percentView.setText(percentView.getContext().getResources().getString(R.string.power_usage_percent_fmt, (float) item.getPercent()));
        }
    }

    @BindingAdapter({"progressPos"})
    public static void bindProgress(ProgressBar progressBar, final int pos) {
        if (usageItems != null && usageItems.size() > pos) {
            final PowerUsageItem item = usageItems.get(pos);

            progressBar.setProgress((int) item.getPercent());
        }
    }

    @BindingAdapter({"visibilityPos"})
    public static void bindVisibility(RelativeLayout layout, final int pos) {
        // With 2 items loaded, pos 0 and 1 are VISIBLE and pos 2 and above are GONE. A null list
        // hides every row.
        if (usageItems != null && usageItems.size() > pos)
            layout.setVisibility(View.VISIBLE);
        else
            layout.setVisibility(View.GONE);
    }

    @BindingAdapter({"iconPos"})
    public static void bindIcon(ImageView iconView, final int pos) {
        if (usageItems != null && usageItems.size() > pos) {
            final PowerUsageItem item = usageItems.get(pos);

            iconView.setImageDrawable(item.getIcon());
        }
    }

    @Subscribe
    public void onEvent(BatteryStatusEvent event) {
        loadItems();
    }

    @Override
    public void refresh() {
        loadItems();
    }

}
