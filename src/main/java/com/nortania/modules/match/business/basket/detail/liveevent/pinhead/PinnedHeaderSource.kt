package com.nortania.modules.match.business.basket.detail.liveevent.pinhead

import android.graphics.Rect

/**
 * An item decoration that draws a pinned header tells where it drew it and which adapter
 * position it stands for (-1: nothing pinned).
 */
interface PinnedHeaderSource {
    fun getPinnedPosition(): Int

    fun getPinnedBounds(): Rect?
}
