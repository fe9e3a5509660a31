/*
 * Builds router requests for the match detail page; the sport-specific helpers only fix sport_id
 * to the codes that MatchDetailRouteHandler branches on.
 */
package app.router.match

import android.content.Context
import android.text.TextUtils
import com.sankuai.waimai.router.common.DefaultUriRequest

object MatchRouter {
    /**
     * 打开比赛详情页
     * @param context 上下文
     * @param sportId 运动类型：1-足球，2-篮球
     * @param matchId 比赛ID
     * @param tabIndex 初始打开的Tab索引（可空）
     */
    fun openMatchDetail(context: Context?, sportId: String?, matchId: String?, tabIndex: String? = null) {
        // A missing context, sport id or match id ends the call silently, with nothing started.
        if (context == null) return
        if (TextUtils.isEmpty(sportId) || TextUtils.isEmpty(matchId)) return

        val builder = DefaultUriRequest(context, "/match/detail")
        builder.from(2)
        builder.putExtra("sport_id", sportId)
        builder.putExtra("match_id", matchId)
        // tab_index is put even when null; the soccer and basketball helpers never pass one.
        builder.putExtra("tab_index", tabIndex)
        builder.start()
    }

    /**
     * 打开足球详情页
     */
    fun openSoccerMatch(context: Context?, matchId: String?) {
        openMatchDetail(context, "1", matchId)
    }

    /**
     * 打开篮球详情页
     */
    fun openBasketballMatch(context: Context?, matchId: String?) {
        openMatchDetail(context, "2", matchId)
    }
}
