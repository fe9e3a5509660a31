// Stand-in for NoHttp's parsed result (minified rest.g): business code, message and data.
package com.yanzhenjie.nohttp.rest;

public class g<T> {
    public final int a;
    public final String b;
    public final T c;

    public g(int code, String msg, T data) {
        a = code;
        b = msg;
        c = data;
    }
}
