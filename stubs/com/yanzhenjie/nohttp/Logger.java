// Stand-in for NoHttp (com.yanzhenjie.nohttp.Logger): debug switch and tag of the network log.
package com.yanzhenjie.nohttp;

import android.util.Log;

public final class Logger {
    private static boolean debug;
    private static String tag = "NoHttp";

    private Logger() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    static void d(String msg) {
        if (debug) Log.d(tag, msg);
    }
}
