// Stand-in for NoHttp (minified j): logs a response body with its url when the log is on.
package com.yanzhenjie.nohttp;

public final class j {
    private j() {
    }

    public static void g(Object content, Object url) {
        Logger.d(url + " -> " + content);
    }
}
