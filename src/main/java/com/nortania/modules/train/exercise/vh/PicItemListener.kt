/*
 * Callbacks for picture rows: a deletion by position, or a click that carries the row's presenter.
 */
package com.nortania.modules.train.exercise.vh

interface PicItemListener {
    fun onPicDelete(position: Int)
    fun onPicClick(data: TaskPublishPicPresenter?)
}
