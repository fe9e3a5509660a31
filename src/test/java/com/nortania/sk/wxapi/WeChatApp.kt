package com.nortania.sk.wxapi

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.tencent.mm.opensdk.constants.Build
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The WeChat app as the WeChat SDK meets it on a phone: the package com.tencent.mm signed with WeChat's
 * key (the one the SDK checks) and its provider, which here only notes the queries the SDK makes; and
 * the messages WeChat sends back to the app's entry activity.
 */
object WeChatApp {
    const val PACKAGE = "com.tencent.mm"
    private const val PROVIDER = "com.tencent.mm.sdk.comm.provider"
    private val app get() = RuntimeEnvironment.getApplication()

    /** Queries the SDK made to WeChat's provider: uri and selection arguments. */
    val queries = ArrayList<Pair<Uri, List<String>>>()

    class Provider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, args: Array<out String>?, o: String?): Cursor? {
            synchronized(queries) { queries.add(uri to args.orEmpty().toList()) }
            return null
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, args: Array<out String>?) = 0
    }

    fun install() {
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = PACKAGE
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(signature))
            applicationInfo = ApplicationInfo().apply {
                packageName = PACKAGE
                metaData = Bundle().apply { putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) }
            }
        })
        queries.clear()
        Robolectric.setupContentProvider(Provider::class.java, PROVIDER)
    }

    /** The last request the app sent to WeChat (the SDK starts WeChat's entry activity with it). */
    fun lastRequest(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.packageName == PACKAGE }

    /** A message from WeChat to the app's [entry] activity, as WeChat sends it: [fill] writes the response or request bundle. */
    fun message(entry: Class<*>, fill: (Bundle) -> Unit): Intent {
        val content = "weixin://sendresp"
        val sdk = Build.SDK_INT
        return Intent(app, entry).putExtras(Bundle().also(fill))
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdk)
            .putExtra("_mmessage_appPackage", PACKAGE)
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, PACKAGE))
    }
}
