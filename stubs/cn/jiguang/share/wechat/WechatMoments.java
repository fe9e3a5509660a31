// Stand-in for JShare (cn.jiguang.share): the WechatMoments share target's name.
package cn.jiguang.share.wechat;

public final class WechatMoments {
    public static final String Name = "WechatMoments";

    private WechatMoments() {}
}
