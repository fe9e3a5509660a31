// Stand-in for JVerification (cn.jiguang.verifysdk, one-key sign-in by phone number): options of one sign-in attempt.
package cn.jiguang.verifysdk.api;

public class LoginSettings {
    public void setAutoFinish(boolean autoFinish) {}

    public void setTimeout(int timeout) {}

    public void setAuthPageEventListener(AuthPageEventListener listener) {}
}
