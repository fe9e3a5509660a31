package com.nortania.core.view.rv.itemdecoration

/**
 * 根据不同的情况 返回不同的值
 * 然后 每个 onDraw 和 getItemOffsets 会根据这个值进行分割线的绘制
 *
 * > 因为 item 的间距 必须和 分割线走。不然他的间距的需要根据分割线去变化
 */
open class RvMiddleItemGapHandler {
    /**
     * Returning true drops the gap for that item. The default false keeps gaps everywhere.
     */
    open fun customItemOffsets(any: Any?, position: Int?): Boolean {
        return allReject(any, position)
    }
    open fun customItemDraw(any: Any?, position: Int?): Boolean {
        return allReject(any, position)
    }

    /**
     * Override this alone to change offsets and drawing together.
     */
    open fun allReject(any: Any?, position: Int?): Boolean {
        return false
    }
}
