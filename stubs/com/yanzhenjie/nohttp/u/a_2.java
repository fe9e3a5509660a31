// Stand-in for NoHttp's cache store interface (minified u.a_2).
package com.yanzhenjie.nohttp.u;

public interface a_2<T> {
    /** Turns the store on or off. */
    T b(boolean enable);

    boolean isEnabled();

    /** The cached body of a url, or null. */
    byte[] get(String key);

    void put(String key, byte[] body);
}
