/*
 * Feeds a news card that shows the same articles in both a RecyclerView list and a swipeable card
 * stack. News is requested from HttpApi at construction, when the list adapter asks for more, and
 * when the card stack is about to run out. Results arrive later as a NewsLoadedEvent on EventBus
 * and are pushed into both adapters. The direction of the last swipe is kept in swipeType and sent
 * with the next request.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v7.widget.LinearLayoutManager;

import com.dorralin.battery.AdsBrowerActivity;
import com.dorralin.battery.R;
import com.dorralin.battery.adapter.KnewsListAdapter;
import com.dorralin.battery.adapter.NewsCardAdapter;
import com.dorralin.battery.adapter.VerticalSpaceItemDecoration;
import com.dorralin.battery.entity.ads.TabInfo;
import com.dorralin.battery.entity.dfhn.DFHeadNewsEntity;
import com.dorralin.battery.entity.dfhn.Data;
import com.dorralin.battery.event.NewsLoadedEvent;
import com.dorralin.battery.net.HttpApi;
import com.dorralin.battery.utils.LogUtils;
import com.dorralin.battery.widget.SwipeCardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class KnewsViewModel extends BaseObservable implements
        KnewsListAdapter.KnewsAdapterListener, LayoutCard
        , SwipeCardView.OnCardFlingListener, SwipeCardView.OnItemClickListener {
    private static String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"
            , "android.permission.MOUNT_UNMOUNT_FILESYSTEMS"};

    private Context context;
    /**
     * Starts at 0 and is set to 3 after left or top exits and to 8 after right or bottom exits;
     * loadNews sends it with the next request.
     */
    private int swipeType;
    public ObservableField<List<Data>> news;
    public ObservableBoolean newsVisible;
    public ObservableBoolean hasMore;
    private TabInfo tabInfo;
    /**
     * Guards onAdapterAboutToEmpty against starting a second request while one is pending; any
     * NewsLoadedEvent clears it.
     */
    private boolean loading;
    public KnewsListAdapter newsAdapter;
    public LinearLayoutManager layoutManager;
    public VerticalSpaceItemDecoration itemDecoration;
    public SwipeCardView.OnCardFlingListener swipeListener;
    public SwipeCardView.OnItemClickListener swipeItemListener;
    public ObservableField<NewsCardAdapter> swipeCardAdapter;

    public KnewsViewModel(Context context, TabInfo tabInfo) {
        this.context = context;
        this.tabInfo = tabInfo;
        news = new ObservableField<>();
        newsVisible = new ObservableBoolean(false);
        hasMore = new ObservableBoolean(true);
        newsAdapter = new KnewsListAdapter(context, this);
        layoutManager = new LinearLayoutManager(context);
        itemDecoration = new VerticalSpaceItemDecoration(
                context.getResources().getDimensionPixelSize(R.dimen.news_item_space));
        swipeListener = this;
        swipeItemListener = this;
        // Starts with an empty card adapter so that updateNews can detect the first load through
        // getCount.
        swipeCardAdapter = new ObservableField<>(new NewsCardAdapter(context, new ArrayList<Data>()));
        // Registration comes before loadNews because the result arrives only as a NewsLoadedEvent.
        EventBus.getDefault().register(this);
        loadNews(swipeType, tabInfo);
    }

    public void loadNews(int swipeType, TabInfo tabInfo) {
        // Returns nothing. The response reaches onEventMainThread through EventBus, and the
        // caller's class name is passed along with the request.
        HttpApi.getInstance().getDongFHNData(context, swipeType, tabInfo, getClass().getSimpleName(), null);
    }

    @Subscribe
    public void onEventMainThread(NewsLoadedEvent event) {
        DFHeadNewsEntity dfhn = event.entity;
        // Only a successful event whose entity has stat 1 and at least one item updates the views;
        // anything else hides the news.
        if (event.success && dfhn != null && dfhn.getStat() == 1 && dfhn.data.size() >=
                1) {
            news.set(dfhn.getData());
            updateNews();
        } else {
            hideNews();
        }
        loading = false;
    }

    public void updateNews() {
        newsVisible.set(true);
        newsAdapter.setData(news.get());
        // On the first load a new adapter is set, so the ObservableField notifies the bound card
        // view. Later loads reuse the existing adapter, replace its list, and set hasMore back to
        // true.
        if (swipeCardAdapter.get().getCount() == 0) {
            swipeCardAdapter.set(new NewsCardAdapter(context, news.get()));
        } else {
            swipeCardAdapter.get().setList(news.get());
            hasMore.set(true);
        }
    }

    public void hideNews() {
        newsVisible.set(false);

    }

    @Override
    public void loadMore() {
        loadNews(swipeType, tabInfo);
    }

    @Override
    public void onCardExitLeft(Object dataObject) {
        logSwipe(context, "Left!");
        swipeType = 3;
    }

    @Override
    public void onCardExitRight(Object dataObject) {
        swipeType = 8;
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        logSwipe(context, "AboutToEmpty 剩余： " + itemsInAdapter);
        LogUtils.d("AboutToEmpty 剩余： " + itemsInAdapter);
        // hasMore stays false until a later load reaches a card adapter that already holds items.
        if (hasMore.get()) hasMore.set(false);


        if (!loading) {
            loading = true;
            loadNews(swipeType, tabInfo);
        }
    }

    @Override
    public void onScroll(float scrollProgressPercent) {

    }

    @Override
    public void onCardExitTop(Object dataObject) {
        logSwipe(context, "Top!");
        swipeType = 3;
    }

    @Override
    public void onCardExitBottom(Object dataObject) {
        logSwipe(context, "Bottom!");
        swipeType = 8;
    }

    /**
     * The body is empty, so every logSwipe call has no effect.
     */
    public static void logSwipe(Context context, String msg) {
    }

    @Override
    public void onItemClicked(int itemPosition, Object dataObject) {
        logSwipe(context, String.valueOf(itemPosition));
        // news must already be set, and itemPosition must index into it, because the URL is read
        // from the news list rather than from dataObject.
        List<Data> data = news.get();
        if (data.size() > 0)
            AdsBrowerActivity.start(context, data.get(itemPosition).getUrl());
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_knews_dfh;
    }

    @Override
    public String toString() {
        return "KnewsViewModel{" +
                "context=" + context +
                ", curSwipeType=" + swipeType +
                ", newsData=" + news +
                ", newsVis=" + newsVisible +
                ", tabInfo=" + tabInfo +
                ", newsAdapter=" + newsAdapter +
                ", linelayManager=" + layoutManager +
                ", newsItemDecor=" + itemDecoration +
                ", swipeListener=" + swipeListener +
                ", swipeItemClick=" + swipeItemListener +
                ", swipeCardAdapter=" + swipeCardAdapter +
                '}';
    }
}
