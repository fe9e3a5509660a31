// Stand-in for NoHttp's RequestQueue (reached through m.e()): runs requests on worker threads and calls
// the listener on the main thread; cancel by tag.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.m;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService pool;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<c_2<?>> unfinished = ConcurrentHashMap.newKeySet();

    public RequestQueue(int threads) {
        pool = Executors.newFixedThreadPool(threads);
    }

    /** Adds a request; what comes back in every listener call. */
    public <T> void b(final int what, final c_2<T> request, final b_2<T> listener) {
        unfinished.add(request);
        main.post(() -> {
            if (!request.isCanceled()) listener.a(what);
        });
        pool.execute(() -> {
            final h<T> response = request.isCanceled() ? null : m.k(request);
            main.post(() -> {
                unfinished.remove(request);
                if (request.isCanceled()) return;
                if (response.b()) listener.b(what, response);
                else listener.c(what, response);
                listener.onFinish(what);
            });
        });
    }

    /** How many requests have not finished. */
    public int c() {
        return unfinished.size();
    }

    /** Cancels the requests tagged with sign; their listeners hear nothing more. */
    public void d(Object sign) {
        for (c_2<?> r : unfinished) {
            if (sign != null && sign.equals(r.getTag())) r.cancel();
        }
    }
}
