/*
 * Shows the wallet page: a grid of recharge configs, the usable balance, an explanation text and
 * an agreement link. RechargePresenter fills all of these through the RechargeView callback
 * showRechargePage. The presenter loads on every resume using need, which the host activity sets
 * before the fragment starts. Picking a config, or the first preselected one, opens a
 * BottomDialog, and confirming it starts a WeChat pay request through WxPayManager. A successful
 * pay result on the event bus closes the page when need is positive.
 */
package com.nortania.modules.mine.business.wallet.page

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.nav.SpecialUrlRouter
import wallet.mvp.order.RechargePresenter
import wallet.mvp.order.RechargeView
import app.pay.wechat.WxPayManager
import com.blankj.utilcode.util.ScreenUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemdecoration.RvGridItemDecoration
import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshAdapter
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.mine.business.wallet.model.RechargeConfigModel
import com.nortania.modules.mine.business.wallet.model.RechargeConfigResponse
import com.nortania.modules.mine.business.wallet.model.WalletInfoResponse
import com.nortania.modules.mine.business.wallet.vhs.RechargeConfigClickListener
import com.nortania.modules.mine.business.wallet.views.BottomDialog
import com.nortania.modules.mine.business.wallet.views.RechargeCallback
import com.nortania.sk.R
import com.nortania.sk.wxhelper.WxApiHelper

class WalletFragment : BaseFragment(), RechargeView {

    private var presenter: RechargePresenter? = null
    /**
     * Kept so that each later load can pass its config list to the grid adapter created in
     * initAfterCreate.
     */
    private var adapter: BaseSelfRefreshAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet
    }

    override fun initAfterCreate(rootView: View, savedInstanceState: Bundle?) {
        initImmersionBar()
        showLoading()
        
        presenter = RechargePresenter().apply {
            setView(this@WalletFragment)
            setRechargeAdapter(object : RechargeConfigClickListener {
                override fun onConfigSelected(config: RechargeConfigModel?, pos: Int) {
                    // This listener runs only on later clicks, and by then presenter is assigned,
                    // so the selection moves before the dialog opens.
                    presenter?.updateSelection(pos)
                    showRechargeDialog(config)
                }
            })
        }

        view?.findViewById<ArenaRecyclerView>(R.id.walletRecycleView)?.apply {
            // Shows three configs per row.
            layoutManager = GridLayoutManager(this@WalletFragment.context, 3)
            // Inside apply, adapter is the RecyclerView's own property; the also block stores the
            // same instance in the fragment field.
            adapter = CommonSelfRefreshAdapter().also { this@WalletFragment.adapter = it }
            addItemDecoration(
                RvGridItemDecoration(
                    DpiUtil.dp2px(10f),
                    DpiUtil.dp2px(0f)
                )
            )
        }
        
        view?.findViewById<ConstraintLayout>(R.id.walletTopLayout)?.apply {
            // With ScreenUtils.getScreenWidth() at 1080 and 32dp as 96px, the height is (1080 - 96) * 125 / 355 = 346.
            val params = layoutParams
            // Header height follows a 355:125 ratio of the screen width minus 32dp
            params.height = ((ScreenUtils.getScreenWidth() - DpiUtil.dp2px(32f)) * 125f / 355f).toInt()
            // Setting layoutParams again makes the new height take effect; the lookup finds the
            // same view that apply already received.
            view?.findViewById<ConstraintLayout>(R.id.walletTopLayout)?.layoutParams = params
        }

        view?.findViewById<TextView>(R.id.walletDetailButton)?.setIntervalClickListener {
            activity?.let { WalletOrderListActivity.start(it) }
        }
        
        view?.findViewById<ImageView>(R.id.walletBackIcon)?.setIntervalClickListener {
            activity?.finish()
        }
        
        // Using the fragment as lifecycle owner ties this subscription to the fragment's
        // lifecycle.
        LiveEventBus.get("app_wx_pay_result", String::class.java).observe(this, Observer { result ->
            if (result == "0") {
                need?.let {
                    if (it > 0) {
                        activity?.finish()
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from payment or the order list reloads the page
        // with the current need.
        presenter?.load(need)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Must run before onResume so that need reaches the first load; WalletActivity calls it right
     * after creating the fragment.
     */
    fun setNeed(need: Int?) {
        this.need = need
    }

    private var need: Int? = -1

    /**
     * Set only after a non-empty config list, so an empty first load still lets a later load open
     * the preselected dialog.
     */
    private var configShown = false

    /**
     * Holds the dialog built most recently; each new selection replaces it.
     */
    private var dialog: BottomDialog? = null

    override fun showRechargePage(
        pageInfo: RechargeConfigResponse?,
        configList: ArrayList<Any>?,
        userInfo: WalletInfoResponse?,
        channelList: List<String>?,
        defaultSelectConfig: RechargeConfigModel?
    ) {
        // Loading is dismissed before the empty-list return, so the spinner clears in both cases.
        dismissLoading()
        view?.findViewById<TextView>(R.id.walletChargeDesc)?.text = pageInfo?.explainText
        // The listener is registered again on each load and routes to that load's agreement URL.
        view?.findViewById<LinearLayout>(R.id.walletAgreement)?.setIntervalClickListener {
            activity?.let { SpecialUrlRouter.route(it, pageInfo?.agreementUrl) }
        }
        if (configList.isNullOrEmpty()) {
            return
        }
        adapter?.setDataList(configList)
        userInfo?.let {
            view?.findViewById<TextView>(R.id.rechargeUsableCountView)?.text = it.usableBalance
        }

        // The preselected config opens the dialog only on the first filled load
        if (defaultSelectConfig != null && !configShown) {
            showRechargeDialog(defaultSelectConfig)
        }
        configShown = true
    }

    private fun showRechargeDialog(config: RechargeConfigModel?) {
        if (isUnSafeState()) {
            return
        }
        if (config == null) {
            return
        }
        dialog = BottomDialog(requireActivity(), config, object : RechargeCallback {
            override fun onRechargeConfirmed(
                dialog: Dialog,
                isWxPayInfo: Boolean,
                checkConfig: RechargeConfigModel
            ) {
                // The fragment may become unsafe while the dialog is open, so the check runs again
                // before activity is force-unwrapped.
                if (isUnSafeState()) return
                activity!!.let {
                    WxApiHelper.sdkVersion = checkConfig.getRechargeNumber()
                    // isWxPayInfo chooses between asking for WeChat pay info with a null second
                    // argument and a direct pay request that passes the activity.
                    if (isWxPayInfo) {
                        WxPayManager.obtain(it).requestWechatPayInfo(checkConfig.id, null)
                    } else {
                        WxPayManager.obtain(it).requestPay(checkConfig.id, it)
                    }
                }
                // The dialog is dismissed after the pay call is made, whichever branch ran.
                dialog.dismiss()
            }
        })
        // A newly built dialog is normally not showing yet, so this shows it.
        if (dialog?.isShowing == false) {
            dialog?.show()
        }
    }
}
