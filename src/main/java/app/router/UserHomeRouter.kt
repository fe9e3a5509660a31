/*
 * Opens the "/user/home" route with the uid as an extra, and does nothing when the context is null
 * or the uid is null or empty.
 */
package app.router

import android.content.Context
import android.text.TextUtils

object UserHomeRouter {

    fun openUserHome(context: Context?, uid: String?) {
        if (context != null && !TextUtils.isEmpty(uid)) {
            val builder = com.sankuai.waimai.router.common.DefaultUriRequest(context, "/user/home")
            builder.from(2)
            builder.putExtra("uid", uid)
            builder.start()
        }
    }
}
