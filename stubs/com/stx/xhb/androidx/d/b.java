// Stand-in for XBanner (com.stx.xhb.androidx): a banner item without a title (short name of its simple
// banner entity).
package com.stx.xhb.androidx.d;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

public abstract class b implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() { return null; }
}
