/*
 * Shows a rotating hot-search line inside a RecyclerView row. onBind fills the ViewSwitcher's
 * visible child with the item at mIndex. When more than one item exists, an Rx interval advances
 * the index every three seconds, fills the hidden child and flips to it. Each child opens the
 * search page and logs a click event, and so does the whole row when there are no items. The
 * interval subscription is held in mCompositeDisposable: each bind clears it before starting a new
 * one, and onDestroy disposes it.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewSwitcher
import app.analytics.EventTracker
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.train.marketing.model.HotSearchItemModel
import com.nortania.modules.train.marketing.page.MarketingSearchActivity
import com.nortania.sk.R
import java.util.concurrent.TimeUnit

class MarketingSearchVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MarketingSearchPresenter>(context, parent, R.layout.item_marketing_search) {

    /**
     * Index of the item in the visible child; it is kept across binds and wrapped so it always
     * stays inside the list.
     */
    private var mIndex = 0
    private var mCompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * Fills one switcher child. A null item leaves the text null, so a click opens search with an
     * empty query and logs an empty title.
     */
    private fun setChildView(nextView: View, item: HotSearchItemModel?) {
        nextView
            .findViewById<TextView>(R.id.report_led_content)
            .text = item?.title
        nextView.findViewById<View>(R.id.report_led_layout).setIntervalClickListener {
            MarketingSearchActivity.start(context, item?.title ?: "")
            EventTracker.instance.trackEventByName("marketing_search_click", mapOf(
                    "title" to (item?.title ?:"")
            ))
        }
    }

    private fun showNextItem(list: List<HotSearchItemModel>) {
        mIndex += 1
        // Wraps past the end: with 3 items and mIndex 2, the index becomes 3 and falls back to 0.
        val index = if (mIndex >= list.size) 0 else mIndex
        mIndex = index
        val item = list[index]
        // nextView is the hidden child, so it is filled before showNext brings it on screen, and
        // the visible text never changes in place.
        val nextView = containerView
            .findViewById<ViewSwitcher>(R.id.reportView)
            .nextView
        setChildView(nextView, item)
        containerView
            .findViewById<ViewSwitcher>(R.id.reportView)
            .showNext()
    }

    private fun startFlipping(items: List<HotSearchItemModel>) {
        // A single item never rotates, so no timer is started for it.
        if (items.size > 1) {
            // Emits every 3000 ms, and each tick is moved to the main thread because showNextItem
            // touches views.
            val disposable = io.reactivex.Observable
                .interval(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    showNextItem(items)
                }
            mCompositeDisposable.add(disposable)
        }
    }

    override fun onDestroy() {
        // Unlike clear, dispose leaves the container rejecting later additions, so this is the
        // timer's final use.
        mCompositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onBind(data: MarketingSearchPresenter?, position: Int) {
        val items = data?.items
        // With no items, the switcher is hidden and the whole row becomes the entry point, opening
        // search with an empty query.
        if (items == null || items.isEmpty()) {
            containerView.findViewById<ViewSwitcher>(R.id.reportView).visibility = View.GONE
            itemView.setIntervalClickListener {
                MarketingSearchActivity.start(context, "")
                EventTracker.instance.trackEventByName("marketing_search_click", mapOf(
                        "title" to ""
                ))
            }
        } else {
            containerView.findViewById<ViewSwitcher>(R.id.reportView).run {
                visibility = View.VISIBLE
            }
            val childCount = containerView.findViewById<ViewSwitcher>(R.id.reportView).childCount
            // setFactory fills the switcher with its two children, so this block runs only on the
            // first bind. Every bind shows the current items and restarts flipping with them.
            if (childCount < 2) {
                containerView.findViewById<ViewSwitcher>(R.id.reportView).setFactory {
                    LayoutInflater.from(context).inflate(R.layout.item_marketing_search_child, null)
                }
            }
            // A new, shorter list starts again at its first item.
            if (mIndex >= items.size) mIndex = 0
            setChildView(
                containerView.findViewById<ViewSwitcher>(R.id.reportView).currentView,
                items[mIndex]
            )
            // clear cancels the previous bind's timer but keeps the container usable, so a rebind
            // does not leave two timers rotating the same switcher.
            mCompositeDisposable.clear()
            startFlipping(items)
        }
    }
}
