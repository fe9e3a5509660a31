/*
 * Holds a share event for ShareManager: a fixed integer type set at construction, plus optional
 * string parameters and an extra object that can both be replaced later.
 */
package com.nortania.modules.platform.share.manager

/**
 * ShareManager 事件数据
 *
 */
class ShareEvent(
    /**
     * 事件类型
     */
    private val type: Int
) {
    private var params: Map<String, String>? = null
    private var extra: Any? = null

    /**
     * 事件相关参数
     */
    fun getParams(): Map<String, String>? {
        return params
    }

    /*
    事件类型
     */
    fun getType(): Int {
        return type
    }

    /*
    设置事件相关参数
     */
    fun setParams(params: Map<String, String>?) {
        this.params = params
    }

    fun setExtra(extra: Any?) {
        this.extra = extra
    }
}
