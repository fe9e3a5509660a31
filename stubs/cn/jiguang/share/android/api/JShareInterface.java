// Stand-in for JShare (cn.jiguang.share): records what the app shares (lastPlatform, lastParams), prints it
// (platform, type, title, text, URL, picture path) and, as the SDK does once a share goes through, calls the
// listener's onComplete on the main thread. Nothing leaves the device in this build.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;

public final class JShareInterface {
    /** The action code given to listeners for a share. */
    public static final int ACTION_SHARE = 9;
    public static String lastPlatform;
    public static ShareParams lastParams;

    private JShareInterface() {}

    public static void setDebugMode(boolean debug) {}

    public static void init(Context context, PlatformConfig config) {}

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        lastPlatform = platformName;
        lastParams = params;
        System.out.println("-> share to " + platformName + (params == null ? ": nothing" : ": type " + params.getShareType()
                + ", title " + params.getTitle() + ", text " + params.getText() + ", url " + params.getUrl()
                + ", picture " + params.getImagePath()));
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                listener.onComplete(new Platform(platformName), ACTION_SHARE, new HashMap<>()));
        }
    }
}
