package app.router2

import android.content.Context
import android.text.TextUtils

object UserHomeRouter {

    fun openUserHome(context: Context?, uid: String?) {
        // A null context or an empty uid does nothing.
        if (context != null && !TextUtils.isEmpty(uid)) {
            val builder = com.sankuai.waimai.router.c.a_2(context, "/user/home")
            builder.t(2)
            builder.u("uid", uid)
            builder.q()
        }
    }
}
