// Stand-in for JVerification (cn.jiguang.verifysdk, one-key sign-in by phone number): a callback the app implements.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
