/*
 * Shows a list of notices in a two-child view switcher and flips through them one at a time.
 * onBind fills the visible child with the notice at mIndex and clears any earlier timer. When
 * there is more than one notice, it starts a 3-second interval on the main thread. Each tick
 * advances mIndex, wrapping to the start, fills the hidden child and shows it. mIndex and the
 * disposable set carry over between binds, and onDestroy ends the timer for good.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.nav.SpecialUrlRouter
import app.analytics.EventTracker
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.home.business.maintab.model.HomeRecNoticeModel
import com.nortania.sk.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.recycle_item_rec_notice.view.*
import java.util.concurrent.TimeUnit

/**
 * 首页推荐公告
 */
class PageRecNoticeVh(
        val context: Context,
        parent: ViewGroup
) : BaseVh<RecNoticeListPresenter>(context, parent, R.layout.recycle_item_rec_notice) {
    /**
     * Holds the flip timer. It is cleared on each bind and disposed in onDestroy; RxJava disposes
     * anything added after that at once.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * 当前显示的公告下标
     */
    private var mIndex = 0

    override fun onBind(data: RecNoticeListPresenter?, position: Int) {
        // setFactory may run only once on a view switcher, since it adds both children. Every bind
        // shows the current notices and restarts the timer with them.
        if(containerView.reportView.childCount < 2) {
            containerView.reportView.setFactory {
                return@setFactory LayoutInflater.from(context).inflate(R.layout.view_rec_notice,null)
            }
        }
        // A new, shorter list starts again at its first notice.
        if (mIndex >= (data?.notices?.size ?: 0)) mIndex = 0
        // The visible child is rewritten in place, so a rebind shows new text without switching
        // children.
        var nextView = containerView.reportView.currentView
        var item = data?.notices?.get(mIndex)
        setChildView(nextView, item)
        // This must run before startFlipping, or the earlier interval would keep flipping with the
        // old list next to the new one.
        mCompositeDisposable.clear()
        data?.apply {
            startFlipping(this.notices)
        }
    }

    override fun onDestroy() {
        mCompositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * With one notice or none, no timer runs and the switcher stays on the child set in onBind.
     * The first flip comes 3000 ms after the bind.
     */
    private fun startFlipping(notices: List<HomeRecNoticeModel>) {
        //多个才去无线组件，一个就取第一个数据
        if(notices.size > 1) {
            val disposable = Flowable.interval(3000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        showNextItem(notices)
                    }
            mCompositeDisposable.add(disposable)
        }
    }

    /**
     * With three notices starting at index 0, the ticks show indexes 1, 2, 0, 1 and so on.
     */
    private fun showNextItem(notices: List<HomeRecNoticeModel>) {
        mIndex++
        if(mIndex >= notices.size) {
            mIndex = 0
        }
        var model = notices[mIndex]
        // The hidden child is filled before showNext, so the incoming view already carries the new
        // notice.
        var nextView = containerView.reportView.nextView
        setChildView(nextView, model)
        containerView.reportView.showNext()
    }

    /**
     * Each call replaces that child's click listener, so a tap routes and reports the notice last
     * written into it. Missing fields are sent to tracking as empty strings.
     */
    private fun setChildView(nextView: View, item: HomeRecNoticeModel?) {
        var title: TextView = nextView.findViewById(R.id.report_led_content)
        title.text = item?.title
        var button: TextView = nextView.findViewById(R.id.report_led_layout)
        button.setIntervalClickListener() {
            SpecialUrlRouter.route(context, item?.jumpUrl)
            //埋点
            EventTracker.instance.trackEventByName(
                    "home_rec_notice_click",
                    mapOf(
                            "notice_id" to (item?.menuId?:""),
                            "notice_title" to (item?.title?:""),
                            "jump_url" to (item?.jumpUrl?:"")
                    ))
        }
    }

}
