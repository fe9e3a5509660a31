// Stand-in for XXPermissions (com.hjq.permissions): checks and requests runtime permissions.
package com.hjq.permissions

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface OnPermissionCallback {
    fun onDenied(permissions: List<String>, doNotAskAgain: Boolean)
    fun onGranted(permissions: List<String>, allGranted: Boolean)
}

class XXPermissions private constructor(private val context: Context) {
    private var permissions: List<String> = emptyList()

    fun permission(permissions: Array<String>?): XXPermissions = apply { this.permissions = permissions?.toList().orEmpty() }

    fun request(callback: OnPermissionCallback) {
        val missing = permissions.filter { !granted(context, it) }
        if (missing.isEmpty()) return callback.onGranted(permissions, true)
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .firstNotNullOfOrNull { it as? FragmentActivity }
            ?: return callback.onDenied(missing, false)
        val fragment = RequestFragment()
        fragment.onResult = { denied ->
            val grantedNow = permissions - denied.toSet()
            if (grantedNow.isNotEmpty()) callback.onGranted(grantedNow, denied.isEmpty())
            if (denied.isNotEmpty()) callback.onDenied(denied, denied.any { !fragment.shouldShowRequestPermissionRationale(it) })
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
        fun with(context: Context) = XXPermissions(context)

        /** Whether every one of [permissions] is granted. */
        @JvmStatic
        fun isGranted(context: Context, permissions: Array<String>?): Boolean = permissions.orEmpty().all { granted(context, it) }

        private fun granted(context: Context, permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
