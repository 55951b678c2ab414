/*
 * Shows a ranked list of apps by power use, one card per item, each with icon, name, formatted
 * percentage, progress bar and a stop button. RecyclerView calls onCreateViewHolder to inflate a
 * card and onBindViewHolder to fill it from the item list. Every stop button shares this adapter
 * as its click listener and finds its app through the package name stored in the button's tag.
 */
package com.dorralin.battery.adapter;

import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorralin.battery.R;
import com.dorralin.battery.model.PowerUsageItem;
import com.dorralin.battery.utils.AppLauncher;

import java.util.List;

public class RankingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Holds the caller's list by reference, so changes made to it outside the adapter only show
     * after setItems or a notify call.
     */
    private List<PowerUsageItem> items;

    public RankingListAdapter(List<PowerUsageItem> items){
        this.items = items;
    }

    public void setItems(List<PowerUsageItem> items){
        this.items = items;
        // Without this notification RecyclerView keeps drawing the old rows and counts.
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        // The stop button carries the package name of its app as tag
        String pkgName = (String) view.getTag();
        // The one listener serves every row, so the tag set in onBindViewHolder is the only thing
        // that tells which app to stop.
        AppLauncher.stopApp(view.getContext(),pkgName);
    }

    private static final class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;
        public TextView percent;
        public ProgressBar progress;
        public AppCompatButton stopButton;
        public ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.app_icon);
            name = (TextView) view.findViewById(R.id.name);
            percent = (TextView) view.findViewById(R.id.percent);
            progress = (ProgressBar) view.findViewById(R.id.progress);
            stopButton = (AppCompatButton) view.findViewById(R.id.btn_stop);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ranking_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Position i indexes straight into items, so i must be below getItemCount.
        PowerUsageItem item = items.get(i);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.icon.setImageDrawable(item.getIcon());
        viewHolder.name.setText(item.getName());
        // The percentage is passed as a float to the format string held in resources.
        viewHolder.percent.setText(holder.itemView.getContext().getResources().getString(R.string.power_usage_percent_fmt, (float)item.getPercent()));
        // On releases before Lollipop the bar is tinted with a color filter in code.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            viewHolder.progress.getProgressDrawable().setColorFilter(viewHolder.itemView.getContext().getResources().getColor(R.color.cardProgressColor),
                    PorterDuff.Mode.SRC_IN);
        }

        // The cast truncates rather than rounds, so 37.9 percent fills the bar to 37.
        viewHolder.progress.setProgress((int) item.getPercent());
        // Holders are recycled, so the tag and listener are set again on every bind to avoid
        // keeping the previous row's package.
        viewHolder.stopButton.setTag(item.getPackageName());
        viewHolder.stopButton.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
