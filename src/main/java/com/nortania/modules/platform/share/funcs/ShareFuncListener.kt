/*
 * Callbacks a share action uses to close its popup and toggle a loading indicator.
 */
package com.nortania.modules.platform.share.funcs

interface ShareFuncListener {

    fun dismissPopup()

    fun showLoading(show: Boolean)

}
