package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 联赛积分(按球队) 要显示的每列标题和样式数据/根据接口不同规则 动态变化 (示例: 荷甲接口)
 * 客队数据
 * [{"is_show":0,"score":{"local":0},"award":{"byName":{"id":"6","name":"欧战","type":"europa"}},"total":{"total":11,"win":8,"draw":1,"loss":2},"teamId":"1584407","rank":{"local":1},"teamName":{"zh":"图尔奈","cn":"图尔奈","en":"Tournai"},"league":{"byName":{"name":"D3 2","title":"杯赛","description":""}},"above":{"name":"杯赛","color":"#5bc95b"},"scale":{"byName":{"name":"1/4 杯赛","description":""}},"position":4,"scaleStyle":{"is_show":0,"text":"","text_color":"","background_color":"","border_color":""},"bottom":{"byName":{"name":"力保前七","title":"","description":""}}}]
 *
 * 主队数据
 * [{"is_show":0,"score":{"local":0},"award":{"byName":{"id":"6","name":"欧战","type":"europa"}},"total":{"total":11,"win":8,"draw":1,"loss":2},"teamId":"15687807788","rank":{"local":1},"teamName":{"zh":"图尔","cn":"图儿","en":"Tnai"},"league":{"byName":{"name":"D3 2","title":"杯赛","description":""}},"above":{"name":"杯赛","color":"#5bc95b"},"scale":{"byName":{"name":"1/4 杯赛","description":""}},"position":4,"scaleStyle":{"is_show":0,"text":"","text_color":"","background_color":"","border_color":""},"bottom":{"byName":{"name":"力保前七","title":"","description":""}}}]
 */
@Keep
data class SummaryTableModel(
	@SerializedName("home_table") var homeTable: List<Any>? = null,
	@SerializedName("away_table") var awayTable: List<Any>? = null
)
