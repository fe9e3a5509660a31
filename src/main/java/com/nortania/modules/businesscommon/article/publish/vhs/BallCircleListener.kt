/*
 * Callback the ball-circle row's click handler invokes, passing that row's presenter.
 */
package com.nortania.modules.businesscommon.article.publish.vhs

interface BallCircleListener {
    fun onItemClick(item: BallCirclePresenter?)
}
