// Stand-in for NoHttp's entry point (minified m): configuration, the shared queue, string requests and
// synchronous execution.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.c_2;
import com.yanzhenjie.nohttp.rest.h;

public final class m {
    private static volatile i config;
    private static volatile RequestQueue queue;
    private static volatile DownloadQueue downloadQueue;
    private static final java.util.concurrent.atomic.AtomicInteger running = new java.util.concurrent.atomic.AtomicInteger();

    private m() {
    }

    /** Initializes with a configuration. */
    public static synchronized void f(i c) {
        config = c;
    }

    public static synchronized i getConfig() {
        if (config == null) config = i.m(null).m();
        return config;
    }

    /** The shared request queue. */
    public static synchronized RequestQueue e() {
        if (queue == null) queue = new RequestQueue(3);
        return queue;
    }

    /** The shared download queue. */
    public static synchronized DownloadQueue c() {
        if (downloadQueue == null) downloadQueue = new DownloadQueue();
        return downloadQueue;
    }

    /** A request whose body is read as text. */
    public static com.yanzhenjie.nohttp.rest.j a(String url, RequestMethod method) {
        return new com.yanzhenjie.nohttp.rest.j(url, method);
    }

    /** Runs a request on the calling thread. */
    public static <T> h<T> k(c_2<T> request) {
        running.incrementAndGet();
        try {
            return request.perform(getConfig());
        } finally {
            running.decrementAndGet();
        }
    }

    /** How many requests are running now (synchronous ones and the queue's). */
    public static int running() {
        return running.get();
    }
}
