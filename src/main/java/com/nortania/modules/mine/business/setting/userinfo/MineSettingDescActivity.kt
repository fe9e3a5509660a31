/*
 * Lets the signed-in user edit a free-text description. onCreate reads the cached base info from
 * UserLoginManager, and bindUserInfo fills the input and attaches a watcher that recomputes the
 * save button state on every edit. saveName sends the text as an EditCustomDescRequest tagged with
 * the activity, so onDestroy can cancel it through HttpClient. On success the returned model
 * replaces the cached base info and the screen closes; on error a toast is chosen from the error
 * code or message. One loading dialog is created lazily, shown during the request and dismissed
 * only while the activity is alive.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.dialog.CommonLoadingDialog
import com.nortania.core.view.simplecallback.SimpleTextWatcher
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.global.scorenotice.ScoreNoticeManager
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.setting.userinfo.model.EditCustomDescRequest
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.request.BaseRequest
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class MineSettingDescActivity : BusinessBaseActivity() {

    /**
     * Inclusive range of allowed lengths in characters, so a length of 0 or 51 disables saving.
     */
    private val nameLengthRange = 1..50
    /**
     * Stays null until the first save and is then reused for later requests.
     */
    private var loadingDialog: CommonLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_setting_desc)
        // Null when no base info is cached, in which case the input keeps its layout default.
        val userBaseInfo: UserBaseInfoModel? =
            UserLoginManager.instance.baseInfo
        findViewById<TextView>(R.id.settingNameSave).setIntervalClickListener {
            saveName()
        }
        findViewById<TextView>(R.id.settingNameCancel).setIntervalClickListener {
            finish()
        }
        bindUserInfo(userBaseInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request that saveName tagged with this activity.
        HttpClient.getInstance().cancel(this)
    }

    // Save is enabled only for a length within range and text that differs from the current description
    private fun updateSaveButton(nameLength: Int, oldNickName: String?) {
        // The range check uses the raw length while the comparison trims, e.g. old text "abc" and
        // input "abc " give length 4, which is in range, but the texts match after trimming, so
        // save stays disabled.
        val nameEnabled = nameLength in nameLengthRange && oldNickName != findViewById<EditText>(
            R.id.settingNameInput
        ).text.toString().trim()

        findViewById<TextView>(R.id.settingNameSave).run {
            isClickable = nameEnabled
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (nameEnabled) R.color.c_FD6534 else com.nortania.core.R.color.c_FD6534_50
                )
            )
        }
    }

    private fun saveName() {
        // Sent as typed, without trimming; only an empty string is rejected here, and other limits
        // depend on the save button state.
        val name = findViewById<EditText>(R.id.settingNameInput).text?.toString() ?: ""
        if (name.isEmpty()) {
            return
        }

        showLoadingDialog()
        val request: BaseRequest = EditCustomDescRequest(name, null)
        // The tag lets onDestroy cancel this request.
        request.setTag(this)
        HttpClient.getInstance()
            .sendWithCache(request, object : BusinessCallback<UserBaseInfoModel>() {
                override fun onSuccess(model: UserBaseInfoModel?) {
                    dismissLoadingDialog()
                    // On success, polling is reset, and any returned model replaces the cached
                    // base info before the screen closes.
                    ScoreNoticeManager.instance.resetPolling()
                    ArenaToast.toast("修改成功")
                    model?.let { UserLoginManager.instance.updateBaseInfo(it) }
                    finish()
                }

                override fun onError(e: Exception?, requestException: BusinessRequestException?) {
                    dismissLoadingDialog()
                    val msg = requestException?.msg
                    // 5401: login session expired
                    if (requestException?.code == 5401) {
                        ArenaToast.toast("登录状态失效，请重新登录")
                        UserLoginActivity.startFromContext()
                    } else if (!msg.isNullOrEmpty()) {
                        ArenaToast.toast(msg)
                    } else {
                        ArenaToast.toast("保存失败，请检查网络配置")
                    }
                }
            })
    }

    private fun bindUserInfo(userBaseInfo: UserBaseInfoModel?) {
        val customDesc: String? = userBaseInfo?.custom_desc
        // Only a non-empty description is written into the input, so a null or empty one leaves
        // the field as laid out.
        if (customDesc.isNullOrEmpty().not()) {
            findViewById<EditText>(R.id.settingNameInput).setText(customDesc)
        }
        findViewById<EditText>(R.id.settingNameInput).addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                // customDesc is captured once at bind time, so every comparison is against the
                // description loaded when the screen opened.
                updateSaveButton(editable?.length ?: 0, customDesc)
            }
        })
        // setText ran before the watcher was attached and so did not trigger it, which is why the
        // initial state is set explicitly. With a loaded description, saving starts disabled
        // because the input equals it.
        updateSaveButton(findViewById<EditText>(R.id.settingNameInput).text?.length ?: 0, customDesc)
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = CommonLoadingDialog(this)
        }
        loadingDialog?.showMsg("正在加载")
    }

    private fun dismissLoadingDialog() {
        // Skips dismissal once the activity is finishing or destroyed, because the callback can
        // arrive after the user has left.
        if (!isDestroyed && !isFinishing && loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Callers open the screen with MineSettingDescActivity.start(context).
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, MineSettingDescActivity::class.java))
        }
    }
}
