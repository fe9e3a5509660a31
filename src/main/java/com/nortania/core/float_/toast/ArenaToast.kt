package com.nortania.core.float_.toast

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import com.nortania.core.component.application.ApplicationUtil

/**
 * App toasts, shown on the main thread whatever thread asks. A new toast replaces the one showing.
 */
object ArenaToast {
    private val handler = Handler(Looper.getMainLooper())
    private var current: Toast? = null

    @JvmStatic
    fun toast(text: CharSequence?) {
        show(text, Toast.LENGTH_SHORT, false)
    }

    @JvmStatic
    fun toast(@StringRes resId: Int) {
        toast(ApplicationUtil.getGlobalContext()?.getString(resId))
    }

    /**
     * A score notice: longer, at the top of the screen.
     */
    @JvmStatic
    fun toastScore(msg: CharSequence?) {
        show(msg, Toast.LENGTH_LONG, true)
    }

    @JvmStatic
    fun cancelAll() {
        handler.post {
            current?.cancel()
            current = null
        }
    }

    private fun show(text: CharSequence?, duration: Int, top: Boolean) {
        if (text.isNullOrEmpty()) return
        val context = ApplicationUtil.getGlobalContext() ?: return
        handler.post {
            current?.cancel()
            current = Toast.makeText(context, text, duration).apply {
                if (top) setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
                show()
            }
        }
    }
}
