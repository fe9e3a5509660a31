// Stand-in for XXPermissions (com.hjq.permissions): checks and requests runtime permissions. Short names
// as the app calls them: d = isGranted, h = with, f = permission, g = request, j = the result callback
// (a = denied, b = granted).
package com.hjq.permissions

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface j {
    fun a(permissions: List<String>, doNotAskAgain: Boolean)
    fun b(permissions: List<String>, allGranted: Boolean)
}

class XXPermissions private constructor(private val context: Context) {
    private var permissions: List<String> = emptyList()

    fun f(permissions: Array<String>?): XXPermissions = apply { this.permissions = permissions?.toList().orEmpty() }

    fun g(callback: j) {
        val missing = permissions.filter { !granted(context, it) }
        if (missing.isEmpty()) return callback.b(permissions, true)
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .firstNotNullOfOrNull { it as? FragmentActivity }
            ?: return callback.a(missing, false)
        val fragment = RequestFragment()
        fragment.onResult = { denied ->
            val grantedNow = permissions - denied.toSet()
            if (grantedNow.isNotEmpty()) callback.b(grantedNow, denied.isEmpty())
            if (denied.isNotEmpty()) callback.a(denied, denied.any { !fragment.shouldShowRequestPermissionRationale(it) })
            activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        activity.supportFragmentManager.beginTransaction().add(fragment, "permissions").commitNow()
        @Suppress("DEPRECATION")
        fragment.requestPermissions(missing.toTypedArray(), 1)
    }

    class RequestFragment : Fragment() {
        var onResult: ((denied: List<String>) -> Unit)? = null

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            onResult?.invoke(permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED })
            onResult = null
        }
    }

    companion object {
        @JvmStatic
        fun h(context: Context) = XXPermissions(context)

        /** Whether every one of [permissions] is granted. */
        @JvmStatic
        fun d(context: Context, permissions: Array<String>?): Boolean = permissions.orEmpty().all { granted(context, it) }

        private fun granted(context: Context, permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
