/*
 * Draws date-group headers for a RecyclerView, grouping adjacent positions that share a
 * MatchDateCallback date key. getItemOffsets reserves sectionHeight above each item whose key
 * differs from the previous position's. onDrawOver paints a grey band in that space, with the key
 * as title and the callback's subtitle beside it. The topmost visible group's band stays pinned at
 * the list top until that group's last item pushes it up. Paints and the baseline offset are set
 * once in init.
 */
package com.nortania.modules.match.business.soccer.manager

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.match.business.matchcommon.font.FontManager

import kotlin.math.max

open class RvMatchDateDecoration(private val callback: MatchDateCallback) : RecyclerView.ItemDecoration() {

    /**
     * This is both the reserved top offset and the band height, so each band exactly fills the gap
     * above its group's first item.
     */
    private val sectionHeight = DpiUtil.dp2px(35f).toFloat()

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val subtitlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val fontMetrics: Paint.FontMetrics = Paint.FontMetrics()

    // 样式配置
    private var titleStartX = DpiUtil.dp2px(16f).toFloat()
    private var subtitleX = DpiUtil.dp2px(65f).toFloat()
    private var titleTextSize = DpiUtil.dp2px(20f).toFloat()
    private var baselineOffset = 0f

    init {
        // 灰色背景
        bgPaint.color = ColorUtils.getColorInt(R.color.c_F3F3F3)

        // 标题样式
        titlePaint.typeface = FontManager.alternate
        titlePaint.textSize = titleTextSize
        titlePaint.color = ColorUtils.getColorInt(R.color.c_text_dark)
        titlePaint.textAlign = Paint.Align.LEFT

        // 预计算基线偏移
        titlePaint.getFontMetrics(fontMetrics)
        // Distance from the band bottom up to the title baseline; for example, a 105 px band, 60
        // px text and 15 px descent give (105 - 45) / 2 = 30.
        baselineOffset = (sectionHeight - (titleTextSize - fontMetrics.descent)) / 2f

        // 副标题样式
        subtitlePaint.typeface = Typeface.DEFAULT
        subtitlePaint.textSize = DpiUtil.dp2px(13f).toFloat()
        subtitlePaint.color = ColorUtils.getColorInt(R.color.c_666666)
        subtitlePaint.textAlign = Paint.Align.LEFT
    }

    /**
     * 是否是分组头
     */
    private fun isSectionStart(position: Int): Boolean {
        if (position == 0) {
            return true
        }
        val prev: String? = callback.getDateKey(position - 1)
        val curr: String? = callback.getDateKey(position)
        // A key that reappears after a different one starts a new group.
        return prev != curr
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == 0 || isSectionStart(position)) {
            outRect.top = sectionHeight.toInt()
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val itemCount = state.itemCount
        val childCount = parent.childCount
        val left = parent.paddingLeft.toFloat()
        val right = parent.width - parent.paddingRight.toFloat()

        // Key of the previous visible child, so only the first child of each visible run of equal
        // keys draws a band.
        var lastKey = "-1"
        var position: Int
        var child: View?
        var dateKey: String?

        for (i in 0 until childCount) {
            child = parent.getChildAt(i) ?: continue
            position = parent.getChildAdapterPosition(child)
            dateKey = callback.getDateKey(position)

            if (lastKey == dateKey) {
                lastKey = dateKey
                continue
            }
            lastKey = dateKey

            val subtitle = callback.getSubtitle(position)
            val viewBottom = child.bottom.toFloat()
            val viewTop = child.top.toFloat()

            // Pins the band: a child whose top is above sectionHeight still gets a band from 0
            // down to sectionHeight; otherwise the band sits just above the child.
            var sectionBottom = max(sectionHeight, viewTop)

            // 碰撞推顶
            val nextPosition = position + 1
            if (nextPosition < itemCount) {
                val nextKey = callback.getDateKey(nextPosition)
                // If this child ends its group and its bottom is above the band bottom, the band
                // follows that bottom; with a 105 px band and a bottom of 60 it spans -45 to 60.
                if (nextKey != dateKey && viewBottom < sectionBottom) {
                    sectionBottom = viewBottom
                }
            }

            val sectionTop = sectionBottom - sectionHeight

            // 背景
            c.drawRect(left, sectionTop, right, sectionBottom, bgPaint)

            // 标题
            c.drawText(dateKey, titleStartX + left, sectionBottom - baselineOffset, titlePaint)

            // 副标题
            c.drawText(subtitle, subtitleX, sectionBottom - baselineOffset - 3, subtitlePaint)
        }
    }
}
