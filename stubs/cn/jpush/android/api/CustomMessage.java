// Stand-in for the JPush SDK (cn.jpush.android): a custom (data) message.
package cn.jpush.android.api;

public class CustomMessage {
}
