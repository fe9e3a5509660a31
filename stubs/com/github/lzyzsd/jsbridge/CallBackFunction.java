// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): receives the answer to a call (from the page, or sent back to it).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
