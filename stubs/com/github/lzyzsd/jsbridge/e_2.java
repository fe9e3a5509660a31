// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): CallBackFunction under its short name (a = onCallBack).
package com.github.lzyzsd.jsbridge;

public interface e_2 extends CallBackFunction {
    void a(String data);

    @Override
    default void onCallBack(String data) { a(data); }
}
