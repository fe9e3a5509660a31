// Stand-in for NoHttp's InitializationConfig and its builder.
package com.yanzhenjie.nohttp;

import android.content.Context;

public final class InitializationConfig {
    public final int connectTimeout;
    public final int readTimeout;
    public final com.yanzhenjie.nohttp.cookie.DBCookieStore cookieStore;
    public final com.yanzhenjie.nohttp.cache.CacheStore<?> cacheStore;
    public final com.yanzhenjie.nohttp.rest.Interceptor interceptor;

    private InitializationConfig(Builder b) {
        connectTimeout = b.connectTimeout;
        readTimeout = b.readTimeout;
        cookieStore = b.cookieStore;
        cacheStore = b.cacheStore;
        interceptor = b.interceptor;
    }

    /** A new builder. */
    public static Builder newBuilder(Context context) {
        // The context is ignored here, while NoHttp's builder keeps it to make default cookie and
        // cache stores; in this stub stores that are not set stay null, so requests then use no
        // cookies or cache.
        return new Builder();
    }

    public static final class Builder {
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private com.yanzhenjie.nohttp.cookie.DBCookieStore cookieStore;
        private com.yanzhenjie.nohttp.cache.CacheStore<?> cacheStore;
        private com.yanzhenjie.nohttp.rest.Interceptor interceptor;

        /** Connect timeout, ms. */
        public Builder connectionTimeout(int ms) {
            connectTimeout = ms;
            return this;
        }

        /** Read timeout, ms. */
        public Builder readTimeout(int ms) {
            readTimeout = ms;
            return this;
        }

        public Builder cookieStore(com.yanzhenjie.nohttp.cookie.DBCookieStore store) {
            cookieStore = store;
            return this;
        }

        public Builder cacheStore(com.yanzhenjie.nohttp.cache.CacheStore<?> store) {
            cacheStore = store;
            return this;
        }

        /** The interceptor every request goes through. */
        public Builder interceptor(com.yanzhenjie.nohttp.rest.Interceptor i) {
            interceptor = i;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
