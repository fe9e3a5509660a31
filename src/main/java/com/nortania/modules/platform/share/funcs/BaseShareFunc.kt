/*
 * Base for a share-popup action: execute runs it, release drops references, and the listener
 * closes the popup.
 */
package com.nortania.modules.platform.share.funcs

abstract class BaseShareFunc {

    var listener: ShareFuncListener? = null

    abstract fun execute()

    abstract fun release()

    protected fun dismissPopup() {
        listener?.dismissPopup()
    }
}
