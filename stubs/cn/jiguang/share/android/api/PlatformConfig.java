// Stand-in for JShare (cn.jiguang.share): the app keys of each share target.
package cn.jiguang.share.android.api;

public class PlatformConfig {
    public PlatformConfig setWechat(String appId, String appSecret) { return this; }

    public PlatformConfig setSinaWeibo(String appKey, String appSecret, String redirectUrl) { return this; }
}
