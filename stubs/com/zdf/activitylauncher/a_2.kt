// Stand-in for ActivityLauncher (com.zdf.activitylauncher): starts an Activity for a result from a
// FragmentActivity and hands the result to a callback, through a hidden fragment. Short names as the
// app calls them: c = init, d / e = startActivityForResult with an Intent / an Activity class, a_3 = callback.
package com.zdf.activitylauncher

import android.content.Intent
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class a_2 private constructor(private val activity: FragmentActivity) {

    interface a_3 {
        fun a(resultCode: Int, data: Intent?)
    }

    fun d(intent: Intent, callback: a_3) {
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(TAG) as? ResultFragment
            ?: ResultFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        fragment.start(intent, callback)
    }

    fun e(activityClass: Class<*>, callback: a_3) = d(Intent(activity, activityClass), callback)

    class ResultFragment : Fragment() {
        private val callbacks = SparseArray<a_3>()
        private var nextCode = 1

        fun start(intent: Intent, callback: a_3) {
            val code = nextCode++
            callbacks.put(code, callback)
            @Suppress("DEPRECATION")
            startActivityForResult(intent, code)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val callback = callbacks.get(requestCode) ?: return
            callbacks.remove(requestCode)
            callback.a(resultCode, data)
        }
    }

    companion object {
        private const val TAG = "activity_launcher"

        @JvmStatic
        fun c(activity: FragmentActivity) = a_2(activity)
    }
}
