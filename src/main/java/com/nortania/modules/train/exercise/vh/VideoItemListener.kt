/*
 * TaskPublishVideoItem calls onVideoClick with its presenter when the cancel button is tapped.
 */
package com.nortania.modules.train.exercise.vh

interface VideoItemListener {
    fun onVideoClick(data: TaskPublishVideoPresenter?)
}
