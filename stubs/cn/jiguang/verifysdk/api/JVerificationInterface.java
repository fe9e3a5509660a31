// Stand-in for JVerification (cn.jiguang.verifysdk, one-key sign-in by phone number): this build has no
// operator sign-in service. checkVerifyEnable answers false; init, preLogin and loginAuth answer, on the
// main thread, with NOT_AVAILABLE and a message saying so. The app counts only 6000 as a sign-in.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JVerificationInterface {
    public static final int NOT_AVAILABLE = -1;
    public static final String NOT_AVAILABLE_MESSAGE = "one-key sign-in is not available in this build";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JVerificationInterface() {}

    public static void setDebugMode(boolean debug) {}

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        MAIN.post(() -> callback.onResult(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE));
    }

    public static boolean checkVerifyEnable(Context context) { return false; }

    public static void clearPreLoginCache() {}

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        MAIN.post(() -> listener.onResult(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {}

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        MAIN.post(() -> listener.onResult(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE, null));
    }

    public static void dismissLoginAuthActivity(boolean animated, RequestCallback<String> callback) {}
}
