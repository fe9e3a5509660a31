// Stand-in for JVerification (cn.jiguang.verifysdk, one-key sign-in by phone number): a callback the app implements.
package cn.jiguang.verifysdk.api;

public interface JVerifyUIClickCallback {
    void onClicked(android.content.Context context, android.view.View view);
}
