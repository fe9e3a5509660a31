// Stand-in for NoHttp's response (minified rest.h): HTTP code, parsed result and the exception, if any.
package com.yanzhenjie.nohttp.rest;

public class h<T> implements Response<T> {
    private final c_2<T> request;
    private final int code;
    private final g<T> result;
    private final Exception exception;

    public h(c_2<T> request, int code, g<T> result, Exception exception) {
        this.request = request;
        this.code = code;
        this.result = result;
        this.exception = exception;
    }

    @Override
    public T get() {
        return result == null ? null : result.c;
    }

    /** isSucceed. */
    public boolean b() {
        return exception == null;
    }

    @Override
    public boolean isSucceed() {
        return b();
    }

    /** HTTP response code, -1 when none came. */
    public int a() {
        return code;
    }

    public Exception c() {
        return exception;
    }

    /** The parsed result. */
    public g<T> d() {
        return result;
    }

    public c_2<T> getRequest() {
        return request;
    }
}
