package com.nortania.imageloader

import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * Starts the image library once for the app.
 */
class ImageLoaderManager private constructor() {
    private var initialized = false

    /**
     * [version] is the app version the caller passes along; the library needs nothing from it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun init(context: Context, version: String?) {
        if (initialized) return
        Fresco.initialize(context.applicationContext)
        initialized = true
    }

    companion object {
        private val instance = ImageLoaderManager()

        @JvmStatic
        fun getInstance(): ImageLoaderManager = instance
    }
}
