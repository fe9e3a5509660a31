// Stand-in for NoHttp's RequestQueue (reached through NoHttp.getRequestQueueInstance()): runs requests
// on worker threads and calls the listener on the main thread; cancel by tag.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.NoHttp;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService pool;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<RestRequest<?>> unfinished = ConcurrentHashMap.newKeySet();

    public RequestQueue(int threads) {
        pool = Executors.newFixedThreadPool(threads);
    }

    /** Adds a request; what comes back in every listener call. */
    public <T> void add(final int what, final RestRequest<T> request, final OnResponseListener<T> listener) {
        unfinished.add(request);
        main.post(() -> {
            if (!request.isCanceled()) listener.onStart(what);
        });
        pool.execute(() -> {
            final RestResponse<T> response = request.isCanceled() ? null : NoHttp.startRequestSync(request);
            main.post(() -> {
                unfinished.remove(request);
                if (request.isCanceled()) return;
                if (response.isSucceed()) listener.onSucceed(what, response);
                else listener.onFailed(what, response);
                listener.onFinish(what);
            });
        });
    }

    /** How many requests have not finished. */
    public int unFinishSize() {
        return unfinished.size();
    }

    /** Cancels the requests tagged with sign; their listeners hear nothing more. */
    public void cancelBySign(Object sign) {
        for (RestRequest<?> r : unfinished) {
            if (sign != null && sign.equals(r.getTag())) r.cancel();
        }
    }
}
