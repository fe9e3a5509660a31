// Stand-in for NoHttp's cache store (minified u.e_2): response bodies by url, in memory, while enabled.
package com.yanzhenjie.nohttp.u;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public class e_2 implements a_2<e_2> {
    private final ConcurrentHashMap<String, byte[]> bodies = new ConcurrentHashMap<>();
    private boolean enabled = true;

    public e_2(Context context) {
    }

    @Override
    public e_2 b(boolean enable) {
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
