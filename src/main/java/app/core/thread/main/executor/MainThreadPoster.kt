/*
 * post queues the block on a Handler bound to the main looper, so the block runs later on the main
 * thread even when post is called from it.
 */
package app.core.thread.main.executor

import android.os.Handler
import android.os.Looper

/**
 * Runs blocks on the main thread.
 */
class MainThreadPoster private constructor() {
    companion object {
        private val holder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MainThreadPoster() }

        @JvmStatic
        fun getInstance(): MainThreadPoster = holder
    }

    private val handler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
