/*
 * Callback set for load progress and outcome, with the same methods as LoadListener.
 */
package com.nortania.modules.businessbase.webkit

interface LoadCallback {
    fun onLoadFailed()
    fun onProgressChanged(progress: Int)
    fun onPageFinished()
    fun onLoadSucceeded()
    fun onLoadError(type: String?, code: String?, description: String?)
}
