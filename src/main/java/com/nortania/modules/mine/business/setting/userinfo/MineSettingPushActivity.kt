/*
 * Shows push notification settings as four switches and writes each change straight to
 * PushSettingManager. The switches form two pairs: the general push switch enables or disables the
 * disturb switch, and the goal push switch does the same for the goal tip switch. On create,
 * listeners are attached first. Then each switch is set from the manager's stored values, and each
 * dependent switch's enabled state follows its master's value.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.view.check.VSwitch
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.event.BaseEventWebViewActivity
import com.nortania.modules.platform.push.manager.PushSettingManager
import com.nortania.sk.R

class MineSettingPushActivity : BaseEventWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.person_push_setting)
        // Sets the status bar colour, a dark status-bar font and keyboard handling, and pushes the
        // title layout below the status bar.
        initImmersionBar()

        findViewById<ImageView>(R.id.settingPushBack).setIntervalClickListener(callback = { finish() })

        initSettingSwitches()
        initGoalSwitches()
    }

    override fun getPageName(): String = "page_push_setting"
    override fun getPageId(): String = "page_推送设置"

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBarMarginTop(findViewById<ConstraintLayout>(R.id.minePushSettingTitleLayout))
            .statusBarColor(R.color.c_141414)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true)
            .navigationBarWithKitkatEnable(true)
            .init()
    }

    private fun initSettingSwitches() {
        findViewById<VSwitch>(R.id.settingPushSwitch).setOnSwitchStateChangeListener(object : VSwitch.OnSwitchStateChangeListener {
            override fun onSwitchStateChanged(view: VSwitch, isChecked: Boolean) {
                applySettingPushState(isChecked)
            }
        })
        findViewById<VSwitch>(R.id.settingPushDisturbSwitch).setOnSwitchStateChangeListener(object : VSwitch.OnSwitchStateChangeListener {
            override fun onSwitchStateChanged(view: VSwitch, isChecked: Boolean) {
                applySettingDisturbState(isChecked)
            }
        })

        val pushManager = PushSettingManager.instance
        val isPushEnabled = pushManager.isPushEnabled()
        findViewById<VSwitch>(R.id.settingPushSwitch).setState(isPushEnabled)
        // The disturb switch is usable only while general push is on.
        setSettingDisturbEnabled(isPushEnabled)

        // The switch shows the inverse of the stored flag, so always-push true shows the switch
        // off.
        val disturbState = !pushManager.isAlwaysPush()
        findViewById<VSwitch>(R.id.settingPushDisturbSwitch).setState(disturbState)
    }

    private fun initGoalSwitches() {
        findViewById<VSwitch>(R.id.goalPushSwitch).setOnSwitchStateChangeListener(object : VSwitch.OnSwitchStateChangeListener {
            override fun onSwitchStateChanged(view: VSwitch, isChecked: Boolean) {
                applyGoalPushState(isChecked)
            }
        })
        findViewById<VSwitch>(R.id.goalPushTipSwitch).setOnSwitchStateChangeListener(object : VSwitch.OnSwitchStateChangeListener {
            override fun onSwitchStateChanged(view: VSwitch, isChecked: Boolean) {
                applyGoalPushTipState(isChecked)
            }
        })

        val pushManager = PushSettingManager.instance
        val goalPushState = pushManager.isGoalPushNew()
        findViewById<VSwitch>(R.id.goalPushSwitch).setState(goalPushState)
        // The goal tip switch is usable only while goal push is on; while disabled it still shows
        // its own stored value.
        setGoalPushTipEnabled(goalPushState)

        findViewById<VSwitch>(R.id.goalPushTipSwitch).setState(pushManager.isGoalPushTipNew())
    }

    private fun setSettingDisturbEnabled(isEnabled: Boolean) {
        findViewById<VSwitch>(R.id.settingPushDisturbSwitch).setEnable(isEnabled)
    }

    private fun setGoalPushTipEnabled(isEnabled: Boolean) {
        findViewById<VSwitch>(R.id.goalPushTipSwitch).setEnable(isEnabled)
    }

    private fun applySettingPushState(isChecked: Boolean) {
        val pushManager = PushSettingManager.instance
        if (isChecked) {
            pushManager.enablePush()
        } else {
            pushManager.disablePush()
        }
        // Turning push off disables the disturb switch but leaves the always-push flag as it was.
        setSettingDisturbEnabled(isChecked)
    }

    private fun applySettingDisturbState(isChecked: Boolean) {
        val pushManager = PushSettingManager.instance
        // Checked means not always push: checking stores setAlwaysPush(false), and unchecking
        // stores true.
        if (isChecked) {
            pushManager.setAlwaysPush(false)
        } else {
            pushManager.setAlwaysPush(true)
        }
    }

    private fun applyGoalPushState(isChecked: Boolean) {
        PushSettingManager.instance.setGoalPushNew(isChecked)
        // As with the general pair, turning goal push off only disables the tip switch and keeps
        // its stored flag.
        setGoalPushTipEnabled(isChecked)
    }

    private fun applyGoalPushTipState(isChecked: Boolean) {
        PushSettingManager.instance.setGoalPushTipNew(isChecked)
    }
}
