// Stand-in for JShare (cn.jiguang.share): the SinaWeibo share target's name.
package cn.jiguang.share.weibo;

public final class SinaWeibo {
    public static final String Name = "SinaWeibo";

    private SinaWeibo() {}
}
