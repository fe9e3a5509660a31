/*
 * Holds one color swatch: its color string, the currently selected color and a callback run when
 * the swatch is chosen.
 */
package com.nortania.modules.mine.business.watermark.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(VideoTextColorVh::class)
class VideoTextColorItem(selectedColor: String?, val color: String?, val onSelect: (String) -> Unit) : BaseSelfRefreshPresenter<Any>(null) {
    var selectedColor: String? = selectedColor
        set(value) {
            field = value
            // Every assignment calls refreshSelf, even when the new value equals the old one.
            refreshSelf()
        }
}
