// Stand-in for the JPush SDK (cn.jpush.android): a notification; notificationExtras is its JSON extras.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
