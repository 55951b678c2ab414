/*
 * Keeps its own list of Data that only grows, so a row's position never shifts once shown. The
 * host feeds pages in through setData, and the adapter drives paging itself by calling the
 * listener back when the end of the list is bound.
 */
package com.dorralin.battery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralin.battery.AdsBrowerActivity;
import com.dorralin.battery.R;
import com.dorralin.battery.entity.dfhn.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * The news list: each page given to setData is added after the items already shown. Binding the
 * last item asks the listener for more; a tap opens the item in the in-app browser.
 */
public class KnewsListAdapter extends RecyclerView.Adapter<KnewsListAdapter.ViewHolder> {

    /**
     * Callback the host implements to fetch another page. The adapter only calls it; new rows
     * arrive solely through setData.
     */
    public interface KnewsAdapterListener {
        void loadMore();
    }

    private final Context context;
    private final KnewsAdapterListener listener;
    /**
     * Owned by the adapter. setData copies the page's elements in, so later edits to the caller's
     * list do not show here.
     */
    private final List<Data> items = new ArrayList<>();

    public KnewsListAdapter(Context context, KnewsAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<Data> list) {
        // The start is read before addAll so the notified range covers only the new rows. For
        // example, 20 shown plus a page of 10 notifies positions 20 to 29. The list must be
        // non-null; an empty page notifies a range of zero.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.news_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the anonymous click listener can capture this row's item. The listener is
        // replaced on every bind, so a recycled holder opens the URL of the item it currently
        // shows.
        final Data data = items.get(position);
        holder.title.setText(data.getTitle());
        holder.source.setText(data.getSource());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsBrowerActivity.start(context, data.getUrl());
            }
        });
        // Runs each time the last position is bound. With a null listener nothing is requested and
        // the list stays at its current end.
        if (position == items.size() - 1 && listener != null) {
            listener.loadMore();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView source;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.news_title);
            source = (TextView) itemView.findViewById(R.id.news_source);
        }
    }
}
