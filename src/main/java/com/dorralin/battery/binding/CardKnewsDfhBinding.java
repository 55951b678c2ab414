/*
 * Keeps a news card's views in step with a KnewsViewModel through a dirty-bit scheme. setModel and
 * the observable callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later copies and clears those bits and touches just the views whose inputs changed. Four
 * observable fields of the model sit in registration slots 0 to 3 and the model itself in slot 4,
 * and each pass re-registers the fields it reads, so the fields of a swapped-in model are the ones
 * observed. The model bit and the invalidateAll bit are in every mask, so either one refreshes the
 * whole card.
 */
package com.dorralin.battery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dorralin.battery.adapter.KnewsListAdapter;
import com.dorralin.battery.adapter.NewsCardAdapter;
import com.dorralin.battery.adapter.VerticalSpaceItemDecoration;
import com.dorralin.battery.entity.dfhn.Data;
import com.dorralin.battery.viewmodel.KnewsViewModel;
import com.dorralin.battery.widget.SwipeCardView;

import java.util.List;

/**
 * Binds the card_knews_dfh layout to a KnewsViewModel: the card shows while newsVisible, the swipe
 * cards while hasMore (the loading text otherwise), the list once news is set. The swipe cards get
 * swipeCardAdapter and the two swipe listeners, the list its adapter, layout manager and decoration.
 */
public class CardKnewsDfhBinding extends ViewDataBinding {
    /**
     * Both are null: nothing is included and no view is looked up by id alone, so every view comes
     * from its binding tag.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CardView mboundView0;
    public final SwipeCardView swipeCards;
    public final TextView loadingText;
    public final RecyclerView newsList;
    private KnewsViewModel model;
    /**
     * The decoration added on the last pass, kept so setItemDecoration can remove it before adding
     * a different one.
     */
    private RecyclerView.ItemDecoration mOldModelItemDecoration;
    /**
     * 0x1 model.newsVisible, 0x2 model.news, 0x4 model.hasMore, 0x8 model.swipeCardAdapter,
     * 0x10 model, 0x20 invalidateAll.
     */
    private long mDirtyFlags = -1;

    public CardKnewsDfhBinding(DataBindingComponent bindingComponent, View root) {
        // Slots 0-3 are the model's four observable fields, slot 4 the model.
        super(bindingComponent, root, 5);
        // Four views are mapped: the card, the swipe cards, the loading text and the list. Each
        // one's binding tag is cleared once it is found.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeCards = (SwipeCardView) bindings[1];
        this.swipeCards.setTag(null);
        this.loadingText = (TextView) bindings[2];
        this.loadingText.setTag(null);
        this.newsList = (RecyclerView) bindings[3];
        this.newsList.setTag(null);
        setRootTag(root);
        // Ending with invalidateAll makes the first pass write every view even before a model is
        // set; with no model every field reads as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 alone is in every mask of executeBindings, so it
            // already forces all views to refresh.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock as the writers, so a bit set from another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 48 is the same variable id that setModel announces; any other id returns false.
            case 48:
                setModel((KnewsViewModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(KnewsViewModel model) {
        // Moves slot 4's listener off the old model and onto the new one, so later changes of the
        // old model no longer dirty this card.
        updateRegistration(4, model);
        this.model = model;
        synchronized (this) {
            // Only the model bit is set; 0x10 is in every mask, so the next pass re-reads all four
            // fields and the five plain model fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public KnewsViewModel getModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observable fields and the model report a change of themselves as field id 0.
        if (fieldId != 0) {
            return false;
        }
        // Each slot maps to one dirty bit. For example, a hasMore change arrives as slot 2 and
        // sets 0x4, so the next pass updates only the swipe cards and the loading text.
        switch (localFieldId) {
            case 0:
                // model.newsVisible
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                // model.news
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 2:
                // model.hasMore
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 3:
                // model.swipeCardAdapter
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 4:
                // Slot 4 is the model itself; a whole-model change is treated like a new model and
                // refreshes everything.
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving while views are being
        // written sets new bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KnewsViewModel model = this.model;
        int cardVisibility = 0;
        int listVisibility = 0;
        int swipeVisibility = 0;
        int loadingVisibility = 0;
        NewsCardAdapter cardAdapter = null;
        KnewsListAdapter newsAdapter = null;
        LinearLayoutManager layoutManager = null;
        VerticalSpaceItemDecoration itemDecoration = null;
        SwipeCardView.OnCardFlingListener swipeListener = null;
        SwipeCardView.OnItemClickListener swipeItemListener = null;

        // 0x3f covers all six bits, so this block runs whenever anything is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                // read model.newsVisible.get()
                ObservableBoolean newsVisible = model != null ? model.newsVisible : null;
                // Re-registering on each read keeps slot 0 on the current model's field; with a
                // null model the slot is left observing nothing.
                updateRegistration(0, newsVisible);
                // A null model or field counts as false, so the whole card is GONE until
                // newsVisible is true.
                boolean visible = newsVisible != null && newsVisible.get();
                cardVisibility = visible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read model.news.get()
                ObservableField<List<Data>> news = model != null ? model.news : null;
                updateRegistration(1, news);
                List<Data> newsList = news != null ? news.get() : null;
                // Only null hides the list; an empty list still makes it VISIBLE.
                listVisibility = newsList != null ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read model.hasMore.get()
                ObservableBoolean hasMore = model != null ? model.hasMore : null;
                updateRegistration(2, hasMore);
                boolean more = hasMore != null && hasMore.get();
                // The two views are exclusive: hasMore true shows the cards and hides the loading
                // text, and false or missing does the reverse.
                swipeVisibility = more ? View.VISIBLE : View.GONE;
                loadingVisibility = more ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // read model.swipeCardAdapter.get()
                ObservableField<NewsCardAdapter> swipeCardAdapter = model != null ? model.swipeCardAdapter : null;
                updateRegistration(3, swipeCardAdapter);
                cardAdapter = swipeCardAdapter != null ? swipeCardAdapter.get() : null;
            }
            // These five are plain fields, not observables. They are read only when the model is
            // set, changed as a whole or invalidated, so reassigning one of them alone does not
            // reach the views.
            if ((dirtyFlags & 0x30L) != 0 && model != null) {
                newsAdapter = model.newsAdapter;
                layoutManager = model.layoutManager;
                itemDecoration = model.itemDecoration;
                swipeListener = model.swipeListener;
                swipeItemListener = model.swipeItemListener;
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView0.setVisibility(cardVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.newsList.setVisibility(listVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.swipeCards.setVisibility(swipeVisibility);
            this.loadingText.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // A null adapter, from a missing model or an empty field, is passed to setAdapter as
            // is.
            this.swipeCards.setAdapter(cardAdapter);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Listeners are replaced only on a model change; with no model they become null.
            this.swipeCards.setFlingListener(swipeListener);
            this.swipeCards.setOnItemClickListener(swipeItemListener);
            // The layout manager goes first: the adapter lays out through it.
            this.newsList.setLayoutManager(layoutManager);
            this.newsList.setAdapter(newsAdapter);
            setItemDecoration(this.newsList, mOldModelItemDecoration, itemDecoration);
            // Remembered even when null, so that a later non-null decoration is added without
            // removing a stale one.
            mOldModelItemDecoration = itemDecoration;
        }
    }

    /**
     * Swaps the old decoration for the new one, so a rebind never adds the same space twice.
     */
    private static void setItemDecoration(RecyclerView view, RecyclerView.ItemDecoration oldValue,
                                          RecyclerView.ItemDecoration newValue) {
        if (oldValue == newValue) {
            return;
        }
        if (oldValue != null) {
            view.removeItemDecoration(oldValue);
        }
        if (newValue != null) {
            view.addItemDecoration(newValue);
        }
    }

    public static CardKnewsDfhBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout throws before any
        // view is cast.
        if (!"layout/card_knews_dfh_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardKnewsDfhBinding(bindingComponent, view);
    }
}
