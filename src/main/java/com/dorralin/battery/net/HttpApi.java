package com.dorralin.battery.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorralin.battery.R;
import com.dorralin.battery.entity.ads.TabInfo;
import com.dorralin.battery.entity.dfhn.DFHeadNewsEntity;
import com.dorralin.battery.entity.dfhn.Data;
import com.dorralin.battery.event.NewsLoadedEvent;
import com.dorralin.battery.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests of the news feed. The feed URL is the string resource news_feed_url (this machine), which
 * the SharedPreferences "news" key "feed_url" overrides. Requests run one after another on a
 * background thread; each result is posted on the main thread as a NewsLoadedEvent.
 */
public class HttpApi {
    public static final String PREFS = "news";
    public static final String KEY_FEED_URL = "feed_url";
    public static final int PAGE_SIZE = 5;

    private static HttpApi instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Next page to ask for, per news category. Touched only on the executor's thread. Paging starts
     * again at page 1 with each run of the app (a new application context).
     */
    private final Map<String, Integer> nextPages = new HashMap<>();
    private Context pagesOwner;

    public static synchronized HttpApi getInstance() {
        if (instance == null) {
            instance = new HttpApi();
        }
        return instance;
    }

    /**
     * Asks the feed for the next page of tabInfo's category. {@code params} are extra query
     * parameters (may be null). Posts NewsLoadedEvent(entity, true) when a page was read, and
     * NewsLoadedEvent(null, false) when the request or the parsing failed.
     */
    public void getDongFHNData(Context ctx, final int swipeType, TabInfo tabInfo, final String tag,
                               final Map<String, String> params) {
        final Context app = ctx.getApplicationContext();
        final String feedUrl = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_FEED_URL, app.getString(R.string.news_feed_url));
        final String type = tabInfo.type;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (pagesOwner != app) {
                    pagesOwner = app;
                    nextPages.clear();
                }
                Integer next = nextPages.get(type);
                int page = next == null ? 1 : next;
                DFHeadNewsEntity entity = null;
                try {
                    StringBuilder url = new StringBuilder(feedUrl).append(feedUrl.contains("?") ? '&' : '?')
                            .append("type=").append(encode(type))
                            .append("&page=").append(page)
                            .append("&size=").append(PAGE_SIZE)
                            .append("&swipe=").append(swipeType);
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            url.append('&').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
                        }
                    }
                    entity = parse(get(url.toString()));
                    if (entity.getStat() == 1) {
                        nextPages.put(type, page + 1);
                    }
                } catch (Exception e) {
                    LogUtils.d(tag, "news request failed: " + e);
                }
                final NewsLoadedEvent event = new NewsLoadedEvent(entity, entity != null);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(event);
                    }
                });
            }
        });
    }

    /**
     * Reads {"stat": n, "data": [{"url", "title", "source", "date"}, ...]}; a missing data array
     * gives an empty list, missing item fields give empty strings.
     */
    public static DFHeadNewsEntity parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        DFHeadNewsEntity entity = new DFHeadNewsEntity();
        entity.setStat(root.getInt("stat"));
        JSONArray items = root.optJSONArray("data");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Data data = new Data();
            data.setUrl(item.optString("url"));
            data.setTitle(item.optString("title"));
            data.setSource(item.optString("source"));
            data.setDate(item.optString("date"));
            entity.data.add(data);
        }
        return entity;
    }

    private static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }
}
