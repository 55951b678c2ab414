package com.dorralin.battery.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorralin.battery.AdsBrowerActivity;
import com.dorralin.battery.ApkServer;
import com.dorralin.battery.MainActivity;
import com.dorralin.battery.R;
import com.dorralin.battery.net.HttpApi;
import com.dorralin.battery.widget.SwipeCardView;
import com.dorralin.newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** News card on the home page, fed by the stubs/ news server with 7 stories (pages of 5). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class KnewsViewModelTest {
    private NewsServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        File data = File.createTempFile("news", ".tsv");
        data.deleteOnExit();
        StringBuilder lines = new StringBuilder();
        for (int i = 1; i <= 7; i++) lines.append("Story ").append(i).append("\tDaily\t2026-12-0").append(i).append('\n');
        Files.write(data.toPath(), lines.toString().getBytes("UTF-8"));
        server = NewsServer.start(0, data.getPath());
        RuntimeEnvironment.getApplication().getSharedPreferences(HttpApi.PREFS, 0).edit()
                .putString(HttpApi.KEY_FEED_URL, server.baseUrl() + "/news").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ApkServer.waitFor(() -> "Story 1".equals(topTitle()));
    }

    @After
    public void stop() throws Exception {
        if (server != null) server.stop();
    }

    @Test
    public void cardShowsFirstPage() throws Exception {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.news_card).getVisibility());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.news_list);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Story 1", ((TextView) list.getChildAt(0).findViewById(R.id.news_title)).getText());
    }

    @Test
    public void swipeThatEmptiesStackLoadsNextPage() throws Exception {
        for (int i = 1; i <= 5; i++) {
            assertEquals("Story " + i, topTitle());
            swipe(i % 2 == 0 ? -1 : 1);
        }
        ApkServer.waitFor(() -> "Story 6".equals(topTitle()));
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.news_list)).getAdapter().getItemCount());
    }

    @Test
    public void listEndLoadsNextPage() throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.news_list);
        list.scrollToPosition(4);
        ApkServer.waitFor(() -> list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void cardTapOpensArticleInBrowser() throws Exception {
        swipe(1);
        swipe(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdsBrowerActivity.class.getName(), intent.getComponent().getClassName());
        AdsBrowerActivity browser = Robolectric.buildActivity(AdsBrowerActivity.class, intent).setup().get();
        WebView web = (WebView) browser.findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "/article/1", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Story 2");
        assertEquals("Story 2", browser.getSupportActionBar().getTitle());
    }

    @Test
    public void cardHidesWhenServerIsGone() throws Exception {
        server.stop();
        server = null;
        for (int i = 0; i < 5; i++) swipe(-1);
        ApkServer.waitFor(() -> activity.findViewById(R.id.news_card).getVisibility() == View.GONE);
    }

    private String topTitle() {
        SwipeCardView cards = (SwipeCardView) activity.findViewById(R.id.news_swipe_cards);
        if (cards == null || cards.getChildCount() == 0) return null;
        return ((TextView) cards.getChildAt(0).findViewById(R.id.news_title)).getText().toString();
    }

    /** Drags the top card by direction × its width (0: a tap). */
    private void swipe(int direction) {
        View cards = activity.findViewById(R.id.news_swipe_cards);
        float x = cards.getWidth() / 2f, y = cards.getHeight() / 2f, to = x + direction * cards.getWidth();
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, y, 0));
    }
}
