// Stand-in for JVerification (cn.jiguang.verifysdk, one-key sign-in by phone number): events of the sign-in page.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
