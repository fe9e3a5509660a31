// Stand-in for NoHttp's cookie store (minified t.e_2): keeps cookies in memory while enabled.
package com.yanzhenjie.nohttp.t;

import android.content.Context;

import java.net.CookieManager;

public class e_2 {
    public final CookieManager manager = new CookieManager();
    private boolean enabled = true;

    public e_2(Context context) {
    }

    /** Turns the store on or off. */
    public e_2 e(boolean enable) {
        enabled = enable;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
