/*
 * Each check reads the capabilities of the active network through the context from
 * ApplicationUtil. When there is no context, no connectivity service or no capabilities, each
 * check answers false.
 */
package com.nortania.core.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.nortania.core.component.application.ApplicationUtil

object NetworkUtils {
    private fun capabilities(): NetworkCapabilities? {
        val cm = ApplicationUtil.getGlobalContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        return cm.getNetworkCapabilities(cm.activeNetwork)
    }

    @JvmStatic
    fun isNetAvailable(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isWifiConnected(): Boolean = capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    @JvmStatic
    fun isMobileData(): Boolean = capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
}
