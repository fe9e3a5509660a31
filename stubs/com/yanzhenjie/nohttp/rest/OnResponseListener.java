// Stand-in for NoHttp's OnResponseListener; every call comes on the main thread.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {
    /** Started. */
    void onStart(int what);

    /** Succeeded. */
    void onSucceed(int what, RestResponse<T> response);

    /** Failed: response.getException() holds the exception. */
    void onFailed(int what, RestResponse<T> response);

    void onFinish(int what);
}
