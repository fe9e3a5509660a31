/*
 * No-op LoadListener base; a subclass overrides only what it needs, for example only
 * onLoadSucceeded.
 */
package com.nortania.modules.businessbase.webkit

abstract class LoadListenerAdapter : LoadListener {
    override fun onLoadFailed() {}
    override fun onProgressChanged(progress: Int) {}
    override fun onPageFinished() {}
    override fun onLoadSucceeded() {}
    override fun onLoadError(type: String?, code: String?, description: String?) {}
}
