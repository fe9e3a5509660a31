// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): BridgeHandler under the short name the native web view (k) takes.
package com.github.lzyzsd.jsbridge;

public interface a_2 {
    void a(String data, e_2 function);
}
