// Stand-in for NoHttp's InitializationConfig (minified i) and its builder (i.b_2).
package com.yanzhenjie.nohttp;

import android.content.Context;

public final class i {
    public final int connectTimeout;
    public final int readTimeout;
    public final com.yanzhenjie.nohttp.t.e_2 cookieStore;
    public final com.yanzhenjie.nohttp.u.a_2<?> cacheStore;
    public final com.yanzhenjie.nohttp.rest.a_2 interceptor;

    private i(b_2 b) {
        connectTimeout = b.connectTimeout;
        readTimeout = b.readTimeout;
        cookieStore = b.cookieStore;
        cacheStore = b.cacheStore;
        interceptor = b.interceptor;
    }

    /** A new builder. */
    public static b_2 m(Context context) {
        return new b_2();
    }

    public static final class b_2 {
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private com.yanzhenjie.nohttp.t.e_2 cookieStore;
        private com.yanzhenjie.nohttp.u.a_2<?> cacheStore;
        private com.yanzhenjie.nohttp.rest.a_2 interceptor;

        /** Connect timeout, ms. */
        public b_2 o(int ms) {
            connectTimeout = ms;
            return this;
        }

        /** Read timeout, ms. */
        public b_2 r(int ms) {
            readTimeout = ms;
            return this;
        }

        public b_2 n(com.yanzhenjie.nohttp.t.e_2 store) {
            cookieStore = store;
            return this;
        }

        public b_2 p(com.yanzhenjie.nohttp.u.a_2<?> store) {
            cacheStore = store;
            return this;
        }

        /** The interceptor every request goes through. */
        public b_2 q(com.yanzhenjie.nohttp.rest.a_2 i) {
            interceptor = i;
            return this;
        }

        public i m() {
            return new i(this);
        }
    }
}
