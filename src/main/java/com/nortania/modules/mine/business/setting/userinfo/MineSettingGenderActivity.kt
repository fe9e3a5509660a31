/*
 * Shows two radio buttons for the user's gender, checks the one that matches the cached base info,
 * and submits a change as soon as the user checks either button. A check unchecks the other
 * button, disables both and shows a loading dialog while the EditNickGenderRequest runs. On
 * success the returned model updates UserLoginManager's cache and the screen closes. On failure
 * the buttons are re-enabled, rollbackGender flips the selection back and a toast is chosen from
 * the error. Requests are tagged with the activity so onDestroy can cancel them.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.os.Bundle
import android.widget.CompoundButton
import android.widget.ImageView
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.dialog.CommonLoadingDialog
import com.nortania.core.view.widget.VRadioButton
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.setting.userinfo.model.EditNickGenderRequest
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.request.BaseRequest
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class MineSettingGenderActivity : BusinessBaseActivity() {

    /**
     * Stays null until the first submit and is then reused.
     */
    private var loadingDialog: CommonLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_setting_gender)
        findViewById<ImageView>(R.id.settingGenderBack).setIntervalClickListener {
            finish()
        }
        bindGenderState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request that submitGender tagged with this activity.
        HttpClient.getInstance().cancel(this)
    }

    // Gender values: 1 = male, 2 = female
    private fun updateGenderChecked(genderState: Int) {
        // Only 1 and 2 lead to a submit; any other value returns without changing anything.
        when (genderState) {
            1 -> {
                // The opposite button is unchecked before the request so that only the chosen
                // button appears selected.
                findViewById<VRadioButton>(R.id.settingGenderFemale).changeState(false, false)
                submitGender(1)
            }

            2 -> {
                findViewById<VRadioButton>(R.id.settingGenderMale).changeState(false, false)
                submitGender(2)
            }

            else -> return
        }
    }

    private fun bindGenderState() {
        val userInfo = UserLoginManager.instance.baseInfo
        // A null user or a gender other than 1 or 2 leaves both buttons unchecked.
        when (userInfo?.gender) {
            1 -> {
                findViewById<VRadioButton>(R.id.settingGenderMale).changeState(true, false)
            }

            2 -> {
                findViewById<VRadioButton>(R.id.settingGenderFemale).changeState(true, false)
            }

            else -> Unit
        }

        // The stored gender is checked above before these listeners are attached, so that initial
        // check does not submit a request.
        findViewById<VRadioButton>(R.id.settingGenderMale).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, z: Boolean) {
                // Only a checked event submits; an unchecked event is ignored.
                if (z) updateGenderChecked(1)
            }
        })

        findViewById<VRadioButton>(R.id.settingGenderFemale).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, z: Boolean) {
                if (z) updateGenderChecked(2)
            }
        })
    }

    private fun submitGender(gender: Int) {
        // Both buttons are disabled while the request runs, to keep the user from picking again
        // until a callback re-enables them.
        setGenderButtonsEnabled(false)
        showLoadingDialog()

        val request: BaseRequest = EditNickGenderRequest(gender)
        request.setTag(this@MineSettingGenderActivity)
        HttpClient.getInstance()
            .sendWithCache(request, object : BusinessCallback<UserBaseInfoModel>() {
                override fun onSuccess(model: UserBaseInfoModel?) {
                    dismissLoadingDialog()
                    ArenaToast.toast("修改成功")
                    // Any returned model replaces the cached base info, so other screens reading
                    // UserLoginManager see the new gender.
                    model?.let { UserLoginManager.instance.updateBaseInfo(it) }
                    finish()
                    setGenderButtonsEnabled(true)
                }

                override fun onError(e: Exception?, requestException: BusinessRequestException?) {
                    // Buttons are re-enabled before the rollback restores the other selection
                    // on screen only.
                    setGenderButtonsEnabled(true)
                    // gender is the value that was just sent, e.g. a failed 2 checks male again
                    // and unchecks female.
                    rollbackGender(gender)
                    dismissLoadingDialog()
                    // 5401: login session expired
                    if (requestException?.code == 5401) {
                        ArenaToast.toast("登录状态失效，请重新登录")
                        UserLoginActivity.startFromContext()
                    } else {
                        // Other errors show the server message only when one exists; with no
                        // message, no toast appears.
                        requestException?.msg?.let { ArenaToast.toast(it) }
                    }
                }
            })
    }

    private fun setGenderButtonsEnabled(enabled: Boolean) {
        findViewById<VRadioButton>(R.id.settingGenderMale).isEnabled = enabled
        findViewById<VRadioButton>(R.id.settingGenderFemale).isEnabled = enabled
    }

    // Switches to the other gender after a failed update
    private fun rollbackGender(gender: Int) {
        // Changes only the visual state; the listeners are not notified, so nothing is sent to
        // the server.
        if (gender == 1) {
            // A value other than 1 or 2 matches neither branch and leaves both buttons as they
            // are.
            findViewById<VRadioButton>(R.id.settingGenderMale).changeState(false, false)
            findViewById<VRadioButton>(R.id.settingGenderFemale).changeState(true, false)
        } else if (gender == 2) {
            findViewById<VRadioButton>(R.id.settingGenderFemale).changeState(false, false)
            findViewById<VRadioButton>(R.id.settingGenderMale).changeState(true, false)
        }
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = CommonLoadingDialog(this)
        }
        loadingDialog?.showMsg("正在加载")
    }

    private fun dismissLoadingDialog() {
        // Skips dismissal once the activity is finishing or destroyed, because the callback can
        // arrive after the screen has closed.
        if (!isDestroyed && !isFinishing && loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
    }
}
