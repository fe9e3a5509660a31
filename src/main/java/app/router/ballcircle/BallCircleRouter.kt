package app.router.ballcircle

import android.content.Context
import android.text.TextUtils
import com.sankuai.waimai.router.c.a_2

object BallCircleRouter {
    /**
     * 打开球圈详情页
     */
    fun openBallCircleDetail(context: Context?, ballCircleId: String?) {
        // A null context or an empty circle id makes this a silent no-op.
        if (context == null || TextUtils.isEmpty(ballCircleId)) return
        val builder = a_2(context, "/ball_circle/detail")
        builder.t(2)
        builder.u("ball_circle_id", ballCircleId)
        builder.q()
    }
}
