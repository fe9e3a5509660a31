/*
 * Opens the ball circle detail page through a WMRouter request that carries the id as
 * ball_circle_id; a null context or a null or empty id does nothing.
 */
package app.router.ballcircle

import android.content.Context
import android.text.TextUtils
import com.sankuai.waimai.router.common.DefaultUriRequest

object BallCircleRouter {
    /**
     * 打开球圈详情页
     */
    fun openBallCircleDetail(context: Context?, ballCircleId: String?) {
        if (context == null || TextUtils.isEmpty(ballCircleId)) return
        val builder = DefaultUriRequest(context, "/ball_circle/detail")
        builder.from(2)
        builder.putExtra("ball_circle_id", ballCircleId)
        builder.start()
    }
}
