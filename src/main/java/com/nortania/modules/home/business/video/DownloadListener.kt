/*
 * Callbacks for one download: size in megabytes, percent, error, finish.
 */
package com.nortania.modules.home.business.video

interface DownloadListener {
    fun onFileSizeKnown(sizeMb: Float)

    fun onProgressChanged(progress: Int)

    fun onError()

    fun onFinish()
}
