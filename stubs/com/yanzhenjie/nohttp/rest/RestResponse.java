// Stand-in for NoHttp's response: HTTP code, parsed result and the exception, if any.
package com.yanzhenjie.nohttp.rest;

public class RestResponse<T> implements Response<T> {
    private final int code;
    private final ParsedResult<T> result;
    private final Exception exception;

    public RestResponse(int code, ParsedResult<T> result, Exception exception) {
        this.code = code;
        this.result = result;
        this.exception = exception;
    }

    @Override
    public T get() {
        return result == null ? null : result.data;
    }

    @Override
    public boolean isSucceed() {
        return exception == null;
    }

    /** HTTP response code, -1 when none came. */
    public int responseCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }

    /** The parsed result. */
    public ParsedResult<T> getResult() {
        return result;
    }
}
