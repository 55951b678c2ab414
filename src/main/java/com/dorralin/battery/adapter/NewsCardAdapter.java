/*
 * Feeds news Data to a card stack through a plain BaseAdapter. getView inflates a card view or
 * reuses one and fills its title, source and date from the item at that position. setList swaps
 * the whole backing list and asks the view to redraw.
 */
package com.dorralin.battery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorralin.battery.R;
import com.dorralin.battery.entity.dfhn.Data;

import java.util.List;

/**
 * The cards of SwipeCardView, one per news item. setList replaces the cards (the stack starts again
 * at the first).
 */
public class NewsCardAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final and may be null. getCount reports zero cards for null, so getItem is not asked for
     * an item from it.
     */
    private List<Data> list;

    public NewsCardAdapter(Context context, List<Data> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so edits made to it later show up at the
     * next redraw.
     */
    public void setList(List<Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Data getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not stay attached to an item across setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view still holds the previous card's texts. All three are overwritten below, so
        // none of them may be skipped.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.news_item_card, parent, false);
        Data data = getItem(position);
        ((TextView) view.findViewById(R.id.news_title)).setText(data.getTitle());
        ((TextView) view.findViewById(R.id.news_source)).setText(data.getSource());
        ((TextView) view.findViewById(R.id.news_date)).setText(data.getDate());
        return view;
    }
}
