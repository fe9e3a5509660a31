// Stand-in for JShare (cn.jiguang.share): a share target; SHARE_IMAGE is the image share type.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    private final String name;

    public Platform(String name) { this.name = name; }

    public String getName() { return name; }
}
