// Stand-in for the Mi Push SDK (com.xiaomi.mipush): this build registers with no push service, so there
// is no registration id.
package com.xiaomi.mipush.sdk

import android.content.Context

object MiPushClient {
    @JvmStatic
    fun getRegId(context: Context): String? = null
}
