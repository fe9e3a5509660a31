/*
 * Callback the empty-picture row fires when tapped, receiving that row's presenter.
 */
package com.nortania.modules.businesscommon.article.publish.vhs

interface EmptyPicListener {
    fun onItemClick(item: EmptyPicItemPresenter?)
}
