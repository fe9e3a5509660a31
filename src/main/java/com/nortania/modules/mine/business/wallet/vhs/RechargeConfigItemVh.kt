/*
 * Draws one recharge option: its coin amount, an optional reward, its price, and a highlighted
 * background when it is the chosen row. Taps are reported to the presenter's listener. The chosen
 * index lives in the presenter's itemData and is compared with this row's position.
 */
package com.nortania.modules.mine.business.wallet.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import rxbinding.view.ViewClickObservables
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.cell_config_recharge_item.*
import java.util.concurrent.TimeUnit

/**
 * @className: RechargeConfigItemVh
 * @packageName: com.nortania.modules.mine.business.wallet.vhs
 */
class RechargeConfigItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<RechargeConfigPresenter>(
        context,
        parent,
        R.layout.cell_config_recharge_item
    ) {
    override fun onBind(data: RechargeConfigPresenter?, position: Int) {
        data?.let {
            val model = it.model
            if (null != model) {
                recharge_v_count.text =
                    "${model.rechargeAmount}百科币"
                // A null, empty or "0" reward amount hides the reward line.
                if (!model.rewardAmount.isNullOrEmpty() && model.rewardAmount != "0") {
                    rechargeRewardCount.visibility = View.VISIBLE
                    rechargeRewardCount.text =
                        "送${model.rewardAmount}百科币"
                } else {
                    rechargeRewardCount.visibility = View.GONE
                }
                rechargeRmbCount.text = "￥${model.money}"
                val nowSelected = it.itemData
                // For example, an itemData of 2 highlights only the row at position 2. A null
                // itemData leaves every row plain.
                if (null == nowSelected || nowSelected != position) {
                    config_recharge_layout
                        .setBackgroundResource(R.drawable.shape_box_radius_f_ffffff_s_e5e5e5)
                } else {
                    config_recharge_layout.setBackgroundResource(
                        R.drawable.shape_box_radius_bb_c_fff37f_f_fef5_s_fd7d81
                    )
                }
            }
        }
        // throttleFirst passes the first tap and drops any further taps for 2 seconds. The
        // position sent is the one captured at this bind, and a null presenter sends nothing.
        ViewClickObservables.clicks(itemView).throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
                data?.listener?.onConfigSelected(data.model, position)
            }
    }

}
