/*
 * register hooks a ContentObserver on the external images table. Each change notification queries
 * the newest row by DATE_ADDED and runs the callback only when that row's name differs from the
 * last one reported, so repeated notifications for one screenshot run it once. The observer stays
 * registered until unregister or the next register, and the state lives in the singleton across
 * fragments.
 */
package app.common.core.screen.capture.observer

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.Fragment

/**
 * Screenshot watcher. While registered, a new image in the media store whose name holds
 * "screenshot" (any case) and that was added in the last 10 seconds runs the callback once, on the
 * main thread. One registration at a time: register replaces the previous one.
 */
class EventBusHolder private constructor() {
    companion object {
        private val holder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventBusHolder() }

        @JvmStatic
        fun getInstance(): EventBusHolder = holder
    }

    private var resolver: ContentResolver? = null
    private var observer: ContentObserver? = null
    /**
     * unregister does not clear this, so after registering again the same file name does not
     * trigger the callback a second time.
     */
    private var lastShot: String? = null

    fun register(fragment: Fragment, callback: () -> Unit) {
        // Drops the earlier observer first, so one observer at most stays registered.
        unregister()
        val contentResolver = fragment.requireActivity().contentResolver
        val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                val shot = newestScreenshot(contentResolver)
                if (shot != null && shot != lastShot) {
                    lastShot = shot
                    callback()
                }
            }
        }
        // notifyForDescendants is true, so changes on item URIs under the images table also
        // notify.
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver)
        resolver = contentResolver
        observer = contentObserver
    }

    fun unregister() {
        observer?.let { resolver?.unregisterContentObserver(it) }
        observer = null
        resolver = null
    }

    private fun newestScreenshot(contentResolver: ContentResolver): String? = try {
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            val name = cursor.getString(0)
            // DATE_ADDED is in seconds, hence the division: a row added at 1000 s, seen at 1008000
            // ms, gives 1008 - 1000 = 8, which is within 10.
            val fresh = System.currentTimeMillis() / 1000 - cursor.getLong(1) <= 10
            if (fresh && name != null && name.contains("screenshot", ignoreCase = true)) name else null
        }
    } catch (e: SecurityException) {
        // Without read permission the query throws SecurityException, which counts here as no
        // screenshot.
        null
    }
}
