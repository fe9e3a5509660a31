package com.nortania.modules.match.business.soccer.manager

/**
 * 用于区分日期分组的回调接口
 */
interface MatchDateCallback {

    /**
     * 获取某个位置 item 的日期分组 key
     * (相同 key 会被分到同一组 (即同一TAG))
     *
     * @param position 位置
     * @return 该 item 的日期分组 key
     */
    fun getDateKey(position: Int): String

    /**
     * 获取某个位置 item 的分组副标题文字
     *
     * @param position 位置
     * @return 该 item 的副标题
     */
    fun getSubtitle(position: Int): String
}
