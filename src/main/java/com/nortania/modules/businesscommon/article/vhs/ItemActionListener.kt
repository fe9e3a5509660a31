/*
 * Callback that CommonArticleVideoVh calls with its presenter when video playback pauses.
 */
package com.nortania.modules.businesscommon.article.vhs

interface ItemActionListener {

    fun onItemAction(item: CommonArticleVideoPresenter?)

}
