// Stand-in for the JPush SDK (cn.jpush.android): this build registers with no push service - calls are accepted
// and do nothing, and there is no registration id.
package cn.jpush.android.api;

import android.content.Context;
import java.util.Set;

public final class JPushInterface {
    private JPushInterface() {}

    public static void setDebugMode(boolean debug) {}

    public static void init(Context context) {}

    public static void stopCrashHandler(Context context) {}

    public static void resumePush(Context context) {}

    public static void stopPush(Context context) {}

    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {}

    public static String getRegistrationID(Context context) { return ""; }
}
