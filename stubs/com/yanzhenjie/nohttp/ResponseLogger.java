// Stand-in for NoHttp: logs a response body with its url when the log is on.
package com.yanzhenjie.nohttp;

public final class ResponseLogger {
    private ResponseLogger() {
    }

    public static void log(Object content, Object url) {
        Logger.d(url + " -> " + content);
    }
}
