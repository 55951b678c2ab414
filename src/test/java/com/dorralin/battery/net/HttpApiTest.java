package com.dorralin.battery.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dorralin.battery.ApkServer;
import com.dorralin.battery.entity.ads.TabInfo;
import com.dorralin.battery.entity.dfhn.DFHeadNewsEntity;
import com.dorralin.battery.event.NewsLoadedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    @Test
    public void parseReadsStatAndItemsWithMissingFieldsEmpty() throws Exception {
        DFHeadNewsEntity page = HttpApi.parse("{\"stat\":1,\"data\":[{\"url\":\"http://127.0.0.1/a\",\"title\":\"T\"}]}");
        assertEquals(1, page.getStat());
        assertEquals(1, page.getData().size());
        assertEquals("http://127.0.0.1/a", page.getData().get(0).getUrl());
        assertEquals("T", page.getData().get(0).getTitle());
        assertEquals("", page.getData().get(0).getSource());
        assertEquals(0, HttpApi.parse("{\"stat\":0}").getData().size());
    }

    public static class Receiver {
        NewsLoadedEvent event;

        @Subscribe
        public void on(NewsLoadedEvent e) {
            event = e;
        }
    }

    @Test
    public void unreachableFeedPostsFailure() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences(HttpApi.PREFS, 0).edit()
                .putString(HttpApi.KEY_FEED_URL, "http://127.0.0.1:" + port + "/news").commit();
        final Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            HttpApi.getInstance().getDongFHNData(RuntimeEnvironment.getApplication(), 0, new TabInfo("top"), "test", null);
            ApkServer.waitFor(() -> receiver.event != null);
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
        assertFalse(receiver.event.success);
        assertNull(receiver.event.entity);
    }
}
