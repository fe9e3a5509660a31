package com.nortania.modules.match.business.soccer.view

/**
 * 字符串选择器点击事件
 */
interface StringSelectListener {
    /**
     * 点击事件
     */
    fun onSelect(name: String?)
}
