// Stand-in for NoHttp's OnResponseListener (minified rest.b_2); every call comes on the main thread.
package com.yanzhenjie.nohttp.rest;

public interface b_2<T> {
    /** Started. */
    void a(int what);

    /** Succeeded. */
    void b(int what, h<T> response);

    /** Failed: response.c() holds the exception. */
    void c(int what, h<T> response);

    void onFinish(int what);
}
