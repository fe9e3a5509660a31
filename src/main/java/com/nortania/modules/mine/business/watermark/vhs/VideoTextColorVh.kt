/*
 * Binds a VideoTextColorItem to a swatch row. It resets the row, paints the parsed color and shows
 * the check mark only when that color equals selectedColor. Clicks are wired to onSelect.
 */
package com.nortania.modules.mine.business.watermark.vhs

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.watermark_video_vh_custom_color_item.view.*

class VideoTextColorVh(val context: Context, parent: ViewGroup) : BaseVh<VideoTextColorItem>(context, parent, R.layout.watermark_video_vh_custom_color_item) {

    override fun onBind(data: VideoTextColorItem?, position: Int) {
        // The row is reset first because holders are reused, so a row with a null or empty color
        // stays blank and does nothing on click.
        containerView.colorItem.setBackgroundColor(Color.TRANSPARENT)
        containerView.colorSelect.visibility = View.GONE
        itemView.setOnClickListener(null)

        data?.color ?: return

        if (data.color?.isNotEmpty()!!) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            containerView.colorItem.setBackgroundColor(Color.parseColor(data.color))
            containerView.colorSelect.visibility =
                    if (data.selectedColor != data.color) View.GONE else View.VISIBLE
            itemView.setIntervalClickListener {
                data.onSelect(data.color!!)
            }
        }
    }

}
