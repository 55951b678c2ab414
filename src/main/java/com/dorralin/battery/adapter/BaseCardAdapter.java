/*
 * Renders a list of LayoutCard items with data binding, using each item's layout resource id as
 * the view type so a layout is inflated straight from that id. Binding places the item in the
 * inflated binding and flushes it at once. An optional slide-up animation plays only for positions
 * beyond the highest one already animated.
 */
package com.dorralin.battery.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.dorralin.battery.viewmodel.LayoutCard;

import java.util.List;

public class BaseCardAdapter<T extends LayoutCard> extends RecyclerView.Adapter<BaseCardAdapter.ViewHolder> {

    private List<? extends T> items;
    /**
     * Highest position animated so far; rebinding any position at or below it, for example when
     * scrolling back up, plays no animation.
     */
    private int lastAnimatedPosition;
    private boolean animationEnabled = false;

    public BaseCardAdapter(List<? extends T> items) {
        this.items = items;
    }

    /**
     * The layout id is used as the view type, so onCreateViewHolder receives it as viewType and
     * inflates it directly.
     */
    public int getItemViewType(int i) {
        T item = items.get(i);
        return item.getLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding viewDataBinding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false));
        return new ViewHolder(viewDataBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bind(holder, position);
    }

    public void bind(ViewHolder viewHolder, int position) {
        animateItem(viewHolder.itemView, position);
        T item = items.get(position);
        viewHolder.getBinding().setVariable(48, item);
        // Runs the binding now rather than on the next frame, so a recycled view shows the new
        // item before it is laid out.
        viewHolder.getBinding().executePendingBindings();
    }

    private void animateItem(View view, int position){
        if (!animationEnabled)
            return;

        // Position 0 never animates. For example, after position 5 has animated, binding 3 is
        // skipped, while binding 6 animates and becomes the new mark.
        if (position == 0 || position <= lastAnimatedPosition)
            return;
        lastAnimatedPosition = position;
        // The view starts 200 px below its place and decelerates back up over 700 ms.
        view.setTranslationY(200);
        view.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(3.f))
                .setDuration(700)
                .start();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder<V extends ViewDataBinding> extends RecyclerView.ViewHolder {
        private V binding;

        public ViewHolder(V binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public V getBinding() {
            return binding;
        }
    }

    /**
     * Enables animation for added cards.
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }
}
