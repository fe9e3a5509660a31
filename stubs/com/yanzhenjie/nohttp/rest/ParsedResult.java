// Stand-in for NoHttp's parsed result: business code, message and data.
package com.yanzhenjie.nohttp.rest;

public class ParsedResult<T> {
    public final int code;
    public final String msg;
    public final T data;

    public ParsedResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
