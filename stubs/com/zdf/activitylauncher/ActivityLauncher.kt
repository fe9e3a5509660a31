// Stand-in for ActivityLauncher (com.zdf.activitylauncher): starts an Activity for a result from a
// FragmentActivity and hands the result to a callback, through a hidden fragment.
package com.zdf.activitylauncher

import android.content.Intent
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityLauncher private constructor(private val activity: FragmentActivity) {

    interface Callback {
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    fun startActivityForResult(intent: Intent, callback: Callback) {
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(TAG) as? ResultFragment
            ?: ResultFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        fragment.start(intent, callback)
    }

    fun startActivityForResult(activityClass: Class<*>, callback: Callback) = startActivityForResult(Intent(activity, activityClass), callback)

    class ResultFragment : Fragment() {
        private val callbacks = SparseArray<Callback>()
        private var nextCode = 1

        fun start(intent: Intent, callback: Callback) {
            val code = nextCode++
            callbacks.put(code, callback)
            @Suppress("DEPRECATION")
            startActivityForResult(intent, code)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val callback = callbacks.get(requestCode) ?: return
            callbacks.remove(requestCode)
            callback.onActivityResult(resultCode, data)
        }
    }

    companion object {
        private const val TAG = "activity_launcher"

        @JvmStatic
        fun init(activity: FragmentActivity) = ActivityLauncher(activity)
    }
}
