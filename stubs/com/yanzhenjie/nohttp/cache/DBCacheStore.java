// Stand-in for NoHttp's cache store: response bodies by url, in memory, while enabled.
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Kept in memory only, unlike NoHttp's database store; the context is unused.
 */
public class DBCacheStore implements CacheStore<DBCacheStore> {
    private final ConcurrentHashMap<String, byte[]> bodies = new ConcurrentHashMap<>();
    private boolean enabled = true;

    public DBCacheStore(Context context) {
    }

    @Override
    public DBCacheStore setEnable(boolean enable) {
        enabled = enable;
        return this;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public byte[] get(String key) {
        return bodies.get(key);
    }

    @Override
    public void put(String key, byte[] body) {
        bodies.put(key, body);
    }
}
