// Stand-in for Tencent LiteAV's V2TXLivePremier (its licence part): there is no licence service here, so every
// licence is refused; the observer hears so on the main thread.
package com.tencent.live2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class V2TXLivePremier {
    private static V2TXLivePremierObserver observer;

    public static void setLicence(Context context, String url, String key) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (observer != null) {
                observer.onLicenceLoaded(-1, "licence refused: no licence service for " + url);
            }
        });
    }

    public static void setObserver(V2TXLivePremierObserver o) {
        observer = o;
    }

    public abstract static class V2TXLivePremierObserver {
        public void onLicenceLoaded(int result, String reason) {
        }
    }
}
