// Stand-in for XBanner (com.stx.xhb.androidx): a banner item without a title.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() { return null; }
}
