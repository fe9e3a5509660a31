/*
 * Marks as active the article item in a RecyclerView that crosses the vertical center of the
 * screen. It runs as a scroll listener. On each scroll-state change it records the RecyclerView,
 * and once scrolling goes idle it scans the visible positions for the first view whose on-screen
 * bounds contain half the device height. The previous presenter is deactivated before the new one
 * is activated, so at most one is active through this helper. A handler message flags every
 * presenter for refresh and checks the center again afterwards.
 */
package com.nortania.modules.businesscommon.article.action

import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.global.BuildInfoState
import com.nortania.core.global.DeviceInfoState
import com.nortania.core.view.rv.base.BaseDataAdapter
import com.nortania.modules.businesscommon.article.vhs.AbstractArticlePresenter

class ArticleShareBreathHelper : RecyclerView.OnScrollListener() {

    private var recyclerView: RecyclerView? = null
    /**
     * Set only to true here; it is copied onto presenters when they are refreshed or activated.
     */
    private var needsRefresh: Boolean = false
    private var currentItem: AbstractArticlePresenter<*>? = null
    private val messageWhat = 10
    /**
     * One buffer is reused for every getLocationOnScreen call.
     */
    private val location = IntArray(2)

    init {
        BuildInfoState.isRelease()
    }



    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == messageWhat) {
                needsRefresh = true
                refreshVisibleItems()
            }
        }
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recycler: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recycler, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkCenteredItem(recycler)
            }
        }
    }

    /**
     * The stored view lets refreshVisibleItems, which gets no view argument, find the list; until
     * the first state change, a refresh does nothing.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        this.recyclerView = recyclerView
        onScrollListener.onScrollStateChanged(recyclerView, newState)
    }

    /**
     * 把刷新状态分发给 adapter 中的所有项，之后重新检查处于中心的项
     */
    private fun refreshVisibleItems() {
        val v = recyclerView ?: return
        val adapter = v.adapter as? BaseDataAdapter<*> ?: return
        // This walks every adapter item, not only the visible ones.
        for (i in 0 until adapter.itemCount) {
            val presenter = adapter.getItem(i) as? AbstractArticlePresenter<*> ?: continue
            presenter.pendingRefresh = needsRefresh
            presenter.notifyShareChanged()
        }
        // The center check runs 100 ms later, through the view's post queue.
        v.postDelayed({ checkCenteredItem(v) }, 100L)
    }

    private fun activateItemAt(rv: RecyclerView, position: Int) {
        val adapter = rv.adapter as? BaseDataAdapter<*> ?: return
        val presenter = adapter.getItem(position) as? AbstractArticlePresenter<*> ?: return
        activateItem(presenter)
    }

    /**
     * 找到跨过屏幕垂直中心线的第一个可见 item 并激活它
     */
    private fun checkCenteredItem(rv: RecyclerView?) {
        val recycler = rv ?: return
        val layoutManager = recycler.layoutManager as? LinearLayoutManager ?: return

        // Compared against screen coordinates; for example, with a height of 2000, centerY is
        // 1000, and an item with top 900 and height 300 (bottom 1200) crosses it.
        val centerY = DeviceInfoState.DEVICE_HEIGHT / 2

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first > last) return

        for (pos in first..last) {
            // Positions without a laid-out view are skipped.
            val v = layoutManager.findViewByPosition(pos) ?: continue
            v.getLocationOnScreen(location)
            val top = location[1]
            val bottom = top + v.measuredHeight
            if (top <= centerY && bottom >= centerY) {
                // 当前 item 跨过视觉中心线
                activateItemAt(recycler, pos)
                // Both bounds are inclusive, so when two items meet exactly at the center, the
                // upper one wins.
                break
            }
        }
    }

    /**
     * 激活某个 item，如果存在旧的 currentItem 则恢复它
     */
    private fun activateItem(newItem: AbstractArticlePresenter<*>?) {
        if (newItem == null) {
            deactivateCurrentItem()
            return
        }

        // Repeated idle states on the same item cause no new notifications.
        if (newItem == currentItem) return

        // The old item is deactivated first so that two items are never active at once.
        deactivateCurrentItem()

        newItem.pendingRefresh = needsRefresh
        newItem.active = true
        newItem.notifyStateChange(103)
        currentItem = newItem
    }

    private fun deactivateCurrentItem() {
        currentItem?.let {
            it.active = false
            it.notifyShareChanged()
        }
        currentItem = null
    }
}
