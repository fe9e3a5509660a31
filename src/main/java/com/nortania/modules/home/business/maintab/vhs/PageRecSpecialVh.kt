/*
 * Binds a special-topic card that counts down to its push time. onBind takes the seconds left
 * until pushTime. If at least one remains, it shows the subscribe state and starts a 1-second
 * interval. CutDownObserver turns that interval into the displayed countdown and switches the card
 * to the "enter" state at zero. Otherwise the card shows the "enter" state at once and the model
 * is marked subscribed. The button and the whole card run the same click flow: track the click and
 * require login. Then, if isSubscribe is "1", they route to jumpUrl; if not, they show a
 * notification dialog or, when there is none, ask the presenter to subscribe.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.nav.SpecialUrlRouter
import app.rxutil.DisposableHelper
import app.analytics.EventTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.main.service.notification.NotificationDialogHelper
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.recycle_item_rec_special.*
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 首页专题推荐
 */
class PageRecSpecialVh(
        val context: Context,
        viewGroup: ViewGroup
) : BaseVh<RecSpecialPresenter>(context, viewGroup, R.layout.recycle_item_rec_special) {

    /**
     * The single running countdown. It is disposed before each new one and in onDestroy.
     * CutDownObserver ignores ticks while this is null.
     */
    private var cutDown: Disposable? = null
    override fun onBind(data: RecSpecialPresenter?, position: Int) {
        if (data != null) {
            // A presenter without a special leaves the views as they were last bound.
            val model = data.special?: return
            val options = RequestOptions.bitmapTransform(RoundedCorners(DpiUtil.dp2px(4F)))
            Glide.with(context).load(R.mipmap.home_rec_special_bg).apply(options).error(R.drawable.mini_gameitem_bg).into(specialBg)
            specialImg.setImageURI(model.image?.url)
            specialSub.text = model.name
            specialTitle.text = model.title
            specialDesc.text = model.subtitle
            val pushTime = model.pushTime
            // pushTime is compared with timeInMillis / 1000, so it is read as epoch seconds. A
            // null counts as 0, which always falls into the started branch.
            var sec = pushTime ?: 0L
            val cal = Calendar.getInstance()
            val seconds = sec - cal.timeInMillis / 1000
            // True only when seconds is at least 1. A pushTime now or in the past goes straight to
            // the "enter" state.
            if (seconds-1 >= 0) {
                specialAppointment.text = if(model.isSubscribe=="1"){
                    specialAppointment.setBackgroundResource(R.drawable.bg_blue_28dp_stock_gray)
                    specialAppointment.isEnabled=false
                    "已预约"
                }else{
                    specialAppointment.setBackgroundResource(R.drawable.bg_blue_28dp_stock_shadow)
                    specialAppointment.isEnabled=true
                    "预约"
                }

                // A disabled view does not fire its click listener, so before the countdown ends
                // only the appointment button reacts.
                itemView.isEnabled=false
                // Starts at seconds-1 because the first interval tick arrives one second after the
                // bind.
                specialTimeDown.setTimeSecond((seconds-1).toInt())
                // The holder is reused, so an older countdown must stop before a new one writes to
                // the same views.
                DisposableHelper.disposeSafely(cutDown)
                // take(seconds) emits ticks 0 to seconds-1, and tick n shows seconds-1-n. For
                // seconds = 3, the bind shows 2 and the ticks at 1, 2 and 3 s show 2, 1 and 0; the
                // last one switches to "enter".
                cutDown = Flowable.interval(1, TimeUnit.SECONDS)
                    .take(seconds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CutDownObserver(seconds - 1, this, data))
            } else {
                // 已到开始时间，显示进入
                specialTimeDownText.visibility = View.VISIBLE
                specialTimeDown.visibility = View.GONE
                specialTimeDown.setTimeSecond(0)
                DisposableHelper.disposeSafely(cutDown)
                specialAppointment.setBackgroundResource(R.drawable.bg_blue_28dp_stock_shadow)
                specialAppointment.isEnabled=true
                itemView.isEnabled=true
                specialAppointment.text = "进入"
                // Marking the model subscribed sends later clicks into the special instead of
                // offering a subscription.
                model.isSubscribe="1"
            }
            specialAppointmentsNum.text = "${model.subscribeNum}人已预约"
            specialAppointment.setIntervalClickListener {
                //埋点
                EventTracker.instance.trackEventByName(
                        "home_rec_special_appointment_click",
                        mapOf(
                                "special_id" to (model.id?:"")
                        )
                )
                // When launchLoginIfNeeded returns true, the click does nothing further.
                if(!UserLoginManager.instance.launchLoginIfNeeded()){
                    if(model.isSubscribe=="1"){
                        SpecialUrlRouter.route(context, model.jumpUrl)
                        //埋点
                        EventTracker.instance.trackEventByName(
                                "home_rec_special_get_into_click",
                                mapOf(
                                        "special_id" to (model.id?:"")
                                )
                        )
                    }else{
                        // context must be a BaseActivity for this cast. When a dialog comes back
                        // it is shown and onSubscribe is not called; only a null dialog subscribes
                        // directly.
                        val dialog =
                                NotificationDialogHelper.showHomeDialog(context as BaseActivity)
                        dialog?.show()
                        if (dialog == null) {
                            data.onSubscribe(model.id)
                        }
                    }
                }
            }
            // The whole card repeats the button's flow. It only becomes clickable once the start
            // time has passed.
            itemView.setIntervalClickListener {
                //埋点
                EventTracker.instance.trackEventByName(
                        "home_rec_special_appointment_click",
                        mapOf(
                                "special_id" to (model.id?:"")
                        )
                )
                if(!UserLoginManager.instance.launchLoginIfNeeded()){
                    if(model.isSubscribe=="1"){
                        SpecialUrlRouter.route(context, model.jumpUrl)
                        //埋点
                        EventTracker.instance.trackEventByName(
                                "home_rec_special_get_into_click",
                                mapOf(
                                        "special_id" to (model.id?:"")
                                )
                        )
                    }else{
                        val dialog =
                                NotificationDialogHelper.showHomeDialog(context as BaseActivity)
                        dialog?.show()
                        if (dialog == null) {
                            data.onSubscribe(model.id)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        DisposableHelper.disposeSafely(cutDown)
        super.onDestroy()
    }

    /**
     * Turns each interval tick index into the seconds remaining, starting from the value given at
     * bind, and updates the holder's views.
     */
    class CutDownObserver : Consumer<Long> {

        private val seconds: Long
        private val vhSale: PageRecSpecialVh
        private val data:RecSpecialPresenter

        constructor(seconds: Long, vh: PageRecSpecialVh, data:RecSpecialPresenter) {
            this.seconds = seconds
            this.vhSale = vh
            this.data=data
        }

        override fun accept(sec: Long) {
            // Ticks are dropped while the holder has no countdown reference.
            vhSale.cutDown?:return
            vhSale.specialTimeDown.setTimeSecond((seconds - sec).toInt())
            // At zero or below, applies the same "enter" state as onBind's started branch and
            // marks the bound special as subscribed.
            if((seconds - sec).toInt() <=0){
                vhSale.specialTimeDownText.visibility = View.VISIBLE
                vhSale.specialTimeDown.visibility = View.GONE
                vhSale.specialAppointment.setBackgroundResource(R.drawable.bg_blue_28dp_stock_shadow)
                vhSale.specialAppointment.isEnabled=true
                vhSale.itemView.isEnabled=true
                vhSale.specialAppointment.text = "进入"
                data.special!!.isSubscribe="1"
            }else{
                // onBind does not set these visibilities for a future push time, so the first tick
                // shows the countdown and hides the "enter" text.
                vhSale.specialTimeDownText.visibility = View.GONE
                vhSale.specialTimeDown.visibility = View.VISIBLE
            }
        }
    }
}
