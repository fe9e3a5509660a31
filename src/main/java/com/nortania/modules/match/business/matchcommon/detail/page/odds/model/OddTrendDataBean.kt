package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import androidx.annotation.Keep

/**
 * 赔率数据
 *
 */
@Keep
class OddTrendDataBean {
    /**
     * 公司ID
     */
    var companyId: String? = null

    /**
     * 赔率id
     */
    var oddId: String? = null

    /**
     * 比赛ID
     */
    var matchId: String? = null

    /**
     * 运动项目
     */
    var sportId: String? = null

    /**
     * 数据更新时间
     */
    var refreshTime: String? = null

    /**
     * 锁盘信息
     */
    var lock: String? = null

    /**
     * 赔率类型
     */
    var oddType: String? = null

    /**
     * 即时盘口
     */
    var immediatePan: String? = null

    /**
     * 返还比例
     */
    var backProportion: String? = null

    /**
     * 即时赔率-左
     */
    var immediateLeft: String? = null

    /**
     * 即时赔率-上
     */
    var immediateCenter: String? = null

    /**
     * 即时赔率-右
     */
    var immediateRight: String? = null
}
