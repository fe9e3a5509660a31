// Stand-in for NoHttp's cache store interface.
package com.yanzhenjie.nohttp.cache;

public interface CacheStore<T> {
    /** Turns the store on or off. */
    T setEnable(boolean enable);

    boolean isEnabled();

    /** The cached body of a url, or null. */
    byte[] get(String key);

    void put(String key, byte[] body);
}
