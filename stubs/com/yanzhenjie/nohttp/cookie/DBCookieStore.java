// Stand-in for NoHttp's cookie store: keeps cookies in memory while enabled.
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

import java.net.CookieManager;

public class DBCookieStore {
    public final CookieManager manager = new CookieManager();
    private boolean enabled = true;

    public DBCookieStore(Context context) {
    }

    /** Turns the store on or off. */
    public DBCookieStore setEnable(boolean enable) {
        enabled = enable;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
