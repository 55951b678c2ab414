/*
 * Serves one fixed body over HTTP on a loopback port chosen by the system, and records every
 * request as its path plus the Range header. Each response is written in two parts; hold sets a
 * latch for a path that the handler waits on between them, and release or stop opens it. waitFor
 * is the polling helper the tests use while the server answers on its own threads.
 */
package com.dorralin.battery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

/** Loopback apk server for the download tests: /missing* is 404, /norange* ignores Range, a range from the end is 416, held paths stop halfway. */
public class ApkServer implements HttpHandler {
    static final byte[] APK = new byte[64 * 1024];
    static {
        // A fixed seed makes the bytes the same on every run.
        new Random(1).nextBytes(APK);
    }

    /**
     * Thread-safe, since handler threads add to it while the test reads it.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, CountDownLatch> gates = new ConcurrentHashMap<>();
    private final HttpServer server;

    ApkServer() throws IOException {
        // Port 0 lets the system pick a free port; url reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        // A cached pool lets other requests be served while one is held.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void hold(String path) {
        gates.put(path, new CountDownLatch(1));
    }

    void release(String path) {
        gates.get(path).countDown();
    }

    void stop() {
        // Opening every gate lets held handlers finish instead of waiting out their 20 s.
        for (CountDownLatch gate : gates.values()) gate.countDown();
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String range = ex.getRequestHeaders().getFirst("Range");
        requests.add(path + " " + range);
        // All non-digits are dropped, so "bytes=32768-" gives 32768; with no header, or on a
        // /norange path, the whole body is sent with 200.
        int from = range == null || path.startsWith("/norange") ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        if (path.startsWith("/missing") || from >= APK.length) {
            // A length of -1 tells HttpServer there is no body.
            ex.sendResponseHeaders(path.startsWith("/missing") ? 404 : 416, -1); // 416: nothing left in that range
            ex.close();
            return;
        }
        // Declared length is what remains from the offset: from 16384 gives 206 with 49152 bytes.
        ex.sendResponseHeaders(from > 0 ? 206 : 200, APK.length - from);
        OutputStream out = ex.getResponseBody();
        // The middle, or the offset when that lies beyond it, in which case the first write is
        // empty.
        int half = Math.max(from, APK.length / 2);
        try {
            out.write(APK, from, half - from);
            out.flush();
            CountDownLatch gate = gates.get(path);
            // A held path waits here at most 20 s before sending the rest.
            if (gate != null) gate.await(20, TimeUnit.SECONDS);
            out.write(APK, half, APK.length - half);
        } catch (InterruptedException | IOException ignored) {
            // the client went away
        }
        ex.close();
    }

    /** Runs the main looper until done says so (at most about 15 s). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Each pass moves the looper's clock 10 ms and sleeps 10 ms of real time, for up to 1500
        // passes.
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more, so a condition met during the last pass still succeeds.
        if (!done.call()) throw new AssertionError("condition not met in time");
    }
}
