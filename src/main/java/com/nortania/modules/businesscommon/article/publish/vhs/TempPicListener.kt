/*
 * Callback invoked when a temporary-picture row's cancel control is tapped.
 */
package com.nortania.modules.businesscommon.article.publish.vhs

interface TempPicListener {
    fun onItemClick(item: TempPicItemPresenter?)
}
