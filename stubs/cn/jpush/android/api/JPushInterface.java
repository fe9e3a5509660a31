// Stand-in for the JPush SDK (cn.jpush.android): this build registers with no push service and has no registration
// id; it records what the app sets (started, stopped, push time window) as the SDK would keep it.
package cn.jpush.android.api;

import android.content.Context;
import java.util.Set;

public final class JPushInterface {
    private JPushInterface() {}

    /** What the push service sends the app's receiver when the user taps a notification, and its extras JSON. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static boolean initialized;
    public static boolean stopped;
    public static Set<Integer> pushDays;
    public static int pushStartHour = 0;
    public static int pushEndHour = 23;

    public static void setDebugMode(boolean debug) {}

    public static void init(Context context) { initialized = true; }

    public static void stopCrashHandler(Context context) {}

    public static void resumePush(Context context) { stopped = false; }

    public static void stopPush(Context context) { stopped = true; }

    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
        pushDays = weekDays;
        pushStartHour = startHour;
        pushEndHour = endHour;
    }

    public static String getRegistrationID(Context context) { return ""; }
}
