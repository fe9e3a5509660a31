// Stand-in for NoHttp's entry point: configuration, the shared queue, string requests and
// synchronous execution.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.RestResponse;

public final class NoHttp {
    private static volatile InitializationConfig config;
    private static volatile RequestQueue queue;
    private static volatile DownloadQueue downloadQueue;
    private static final java.util.concurrent.atomic.AtomicInteger running = new java.util.concurrent.atomic.AtomicInteger();

    private NoHttp() {
    }

    /** Initializes with a configuration. */
    public static synchronized void initialize(InitializationConfig c) {
        config = c;
    }

    public static synchronized InitializationConfig getInitializeConfig() {
        if (config == null) config = InitializationConfig.newBuilder(null).build();
        return config;
    }

    /** The shared request queue. */
    public static synchronized RequestQueue getRequestQueueInstance() {
        if (queue == null) queue = new RequestQueue(3);
        return queue;
    }

    /** The shared download queue. */
    public static synchronized DownloadQueue getDownloadQueueInstance() {
        if (downloadQueue == null) downloadQueue = new DownloadQueue();
        return downloadQueue;
    }

    /** A request whose body is read as text. */
    public static com.yanzhenjie.nohttp.rest.StringRequest createStringRequest(String url, RequestMethod method) {
        return new com.yanzhenjie.nohttp.rest.StringRequest(url, method);
    }

    /** Runs a request on the calling thread. */
    public static <T> RestResponse<T> startRequestSync(RestRequest<T> request) {
        running.incrementAndGet();
        try {
            return request.perform(getInitializeConfig());
        } finally {
            running.decrementAndGet();
        }
    }

    /** How many requests are running now (synchronous ones and the queue's). */
    public static int running() {
        return running.get();
    }
}
