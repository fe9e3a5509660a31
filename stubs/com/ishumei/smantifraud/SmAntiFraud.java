// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud): this build collects nothing and has
// no device-id service, so getDeviceId is empty and a registered callback is told so through onError.
package com.ishumei.smantifraud;

import android.content.Context;
import java.util.Set;

public final class SmAntiFraud {
    /** Error code given to callbacks: the service is not available. */
    public static final int NOT_AVAILABLE = -1;

    private SmAntiFraud() {}

    public interface IServerSmidCallback {
        void onSuccess(String smid);

        void onError(int errorCode);
    }

    public static class SmOption {
        public void setOrganization(String organization) {}

        public void setAppId(String appId) {}

        public void setPublicKey(String publicKey) {}

        public void setAinfoKey(String ainfoKey) {}

        public void setNotCollect(Set<String> items) {}
    }

    public static void create(Context context, SmOption option) {}

    public static String getDeviceId() { return ""; }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        callback.onError(NOT_AVAILABLE);
    }
}
