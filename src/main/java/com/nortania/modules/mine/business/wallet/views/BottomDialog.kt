/*
 * A recharge dialog pinned to the bottom of the screen that shows the price and the coin total
 * from a RechargeConfigModel and reports which payment option the user picked. onCreate sets the
 * content, widens the window, fills the text fields and checks the WX option first. The confirm
 * button calls the listener with this dialog, whether WX is checked and the config, but only when
 * exactly one option is checked.
 */
package com.nortania.modules.mine.business.wallet.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.widget.VRadioButton
import com.nortania.modules.mine.business.wallet.model.RechargeConfigModel
import com.nortania.sk.R
import java.util.Locale

/**
 * 页面： 底部充值弹窗
 */
class BottomDialog(
    context: Context,
    val config: RechargeConfigModel,
    val listener: RechargeCallback?
) : Dialog(context, R.style.dialog_recharge_bottom_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_recharge_show)
        setCanceledOnTouchOutside(true)

        applyWindowLayout()

        // The price is shown only when money parses as a float, so "12.5" shows as ￥12.50;
        // otherwise the layout's own text stays.
        config.money?.takeIf { it.toFloatOrNull() != null }?.let { money ->
            findViewById<TextView>(R.id.rechargeRmbAmount).text =
                String.format(Locale.CHINA, "￥%.2f", money.toFloat())
        }

        findViewById<TextView>(R.id.rechargeButton).setIntervalClickListener {
            val isWxChecked = findViewById<VRadioButton>(R.id.chargeSelectWX).isChecked
            val isZfbChecked = findViewById<VRadioButton>(R.id.chargeSelectZFB).isChecked

            // 仅当恰好选中一种支付方式时回调
            if (isWxChecked xor isZfbChecked) {
                listener?.onRechargeConfirmed(this, isWxChecked, config)
            }
        }

        findViewById<VRadioButton>(R.id.chargeSelectWX).apply {
            changeState(true, false)
            setConsumeTouch(false)
        }

        // A missing or non-integer amount counts as 0, so recharge "100" with reward "abc" shows
        // 100百科币.
        val rechargeAmount = parseIntOrZero(config.rechargeAmount)
        val rewardAmount = parseIntOrZero(config.rewardAmount)
        findViewById<TextView>(R.id.rechargeVCount).text =
            String.format(Locale.CHINA, "%d百科币", rechargeAmount + rewardAmount)
    }

    /**
     * Removes the decor padding and sets full width, content height and y 0, so the dialog spans
     * the screen edge to edge at the bottom.
     */
    private fun applyWindowLayout() {
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            setGravity(Gravity.BOTTOM)
            attributes = attributes.also {
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.WRAP_CONTENT
                it.y = 0
            }
        }
    }

    /**
     * Decimals such as "1.5" and values outside the Int range also give 0, because toIntOrNull
     * returns null for them.
     */
    private fun parseIntOrZero(value: String?): Int {
        if (value.isNullOrEmpty()) return 0
        return value.toIntOrNull() ?: 0
    }
}
