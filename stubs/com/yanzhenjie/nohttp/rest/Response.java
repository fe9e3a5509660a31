// Stand-in for NoHttp (com.yanzhenjie.nohttp.rest.Response): the outcome of a request.
package com.yanzhenjie.nohttp.rest;

public interface Response<T> {
    T get();

    boolean isSucceed();
}
