/*
 * Change callback; AbstractArticlePresenter keeps one in its privately set listener.
 */
package com.nortania.modules.businesscommon.article.vhs

interface PresenterListener {
    fun onPresenterChanged(presenter: AbstractArticlePresenter<*>?)

}
