/*
 * Lets a logged-in user edit their nick name and save it to the server. It also offers a static
 * check that shows a rename tip when the current name matches a fixed pattern. setupNameInput
 * fills the field and attaches a watcher that calls updateSaveButton on every edit, so the save
 * button's clickability and colour follow the text. submitNickName shows the loading dialog and
 * sends an EditNickGenderRequest tagged with this activity; on success it stores the returned base
 * info and closes the screen. onDestroy cancels requests by that same tag.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.core.R
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.dialog.CommonLoadingDialog
import com.nortania.core.view.simplecallback.SimpleTextWatcher
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.global.scorenotice.ScoreNoticeManager
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.setting.userinfo.model.EditNickGenderRequest
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R as SkR

class MineSettingNickNameActivity : BusinessBaseActivity() {
    /**
     * Accepted name lengths, inclusive, from 1 to 15 characters; both the save button state and
     * submitNickName test against this range.
     */
    private val nameLengthRange = IntRange(1, 15)

    companion object NickNameCompanion {
        // Regex text: 'm_' followed by exactly eight characters that are neither a space nor a
        // newline.
        private val nickNamePattern = "m_[^ \\n]{8}"

        // Nick names matching the pattern get a tip dialog asking for a change before the action runs
        fun checkNickNameAndRun(activity: Activity?, completion: () -> Unit) {
            // With a null activity, neither the dialog nor completion runs.
            if (activity != null) {
                // A missing base info or nick name becomes an empty string, which cannot match, so
                // completion runs directly.
                val nickName = UserLoginManager.instance.baseInfo?.nickName ?: ""
                val pattern = nickNamePattern.toRegex()
                // matches requires the whole name to fit: 'm_abcd1234' shows the dialog, while
                // 'm_abcd12345' and 'xm_abcd1234' do not.
                if (pattern.matches(nickName)) {
                    // The dialog receives completion, so whether the action runs after the tip is
                    // up to that dialog.
                    MineNickNameChangeTipDialog(activity, completion).show()
                } else {
                    completion.invoke()
                }
            }
        }

        fun launch(context: Context) {
            context.startActivity(Intent(context, MineSettingNickNameActivity::class.java))
        }
    }

    private var loadingDialog: CommonLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a login the method returns before setContentView, so no layout, listeners or
        // input setup happen.
        if (!UserLoginManager.instance.isLoggedIn()) {
            return
        }

        setContentView(R.layout.person_setting_change_nick_name)
        val userBaseInfo = UserLoginManager.instance.baseInfo

        findViewById<TextView>(SkR.id.settingNameCancel).setIntervalClickListener {
            finish()
        }
        findViewById<TextView>(SkR.id.settingNameSave).setIntervalClickListener {
            submitNickName()
        }
        findViewById<ImageView>(SkR.id.settingNameClear).setIntervalClickListener {
            // Clearing the field triggers the text watcher, which sees length 0 and makes the save
            // button inactive.
            findViewById<EditText>(SkR.id.settingNameInput).setText(null as CharSequence?)
        }

        setupNameInput(userBaseInfo)
    }

    override fun onDestroy() {
        // Cancels with the same object that submitNickName sets as the request tag, before the
        // base class tears down the activity.
        HttpClient.getInstance().cancel(this)
        super.onDestroy()
    }

    private fun submitNickName() {
        val nameInput = findViewById<EditText>(SkR.id.settingNameInput)
        // Sent as typed, without trimming; this method checks only the length, not whether the
        // name differs from the old one.
        val nickName = (nameInput.text?.toString() ?: "")
        // Empty input or input longer than 15 characters returns silently and sends no request.
        if (!nameLengthRange.contains(nickName.length)) return

        showLoadingDialog()
        val request = EditNickGenderRequest(nickName)
        request.tag = this
        HttpClient.getInstance().sendWithCache(request, object : BusinessCallback<UserBaseInfoModel>() {
            override fun onSuccess(response: UserBaseInfoModel?) {
                dismissLoadingDialog()
                ScoreNoticeManager.instance.resetPolling()
                ArenaToast.toast("修改成功")
                // A null response still closes the screen but leaves the stored base info
                // unchanged.
                response?.let {
                    UserLoginManager.instance.updateBaseInfo(it)
                }
                finish()
            }

            override fun onError(throwable: Exception?, e: BusinessRequestException?) {
                dismissLoadingDialog()
                // A missing exception counts as code 0. Only code 5401 sends the user to the login
                // screen; other errors show the server message if it is non-empty.
                if ((e?.code ?: 0) == 5401) {
                    ArenaToast.toast("登录状态失效，请重新登录")
                    UserLoginActivity.startFromContext()
                } else {
                    val msg = e?.msg
                    if (msg != null && msg.isNotEmpty()) {
                        ArenaToast.toast(msg)
                    }
                }
            }
        })
    }

    private fun updateSaveButton(nameLength: Int, oldNickName: String?) {
        val isInRange = nameLengthRange.contains(nameLength)
        val currentNickName = findViewById<EditText>(SkR.id.settingNameInput).text.toString()
        // Compares against the trimmed text, while the range check uses the untrimmed length. With
        // old name 'Tom', typing 'Tom ' counts as unchanged and keeps save inactive. A null old
        // name never equals the text, so any in-range text counts as changed.
        val isChanged = !(oldNickName.equals(currentNickName.trim()))

        if (isInRange && isChanged) {
            findViewById<TextView>(SkR.id.settingNameSave).isClickable = true
            findViewById<TextView>(SkR.id.settingNameSave).setTextColor(
                ContextCompat.getColor(findViewById<TextView>(SkR.id.settingNameSave).context, R.color.c_FD6534)
            )
        } else {
            findViewById<TextView>(SkR.id.settingNameSave).isClickable = false
            findViewById<TextView>(SkR.id.settingNameSave).setTextColor(
                ContextCompat.getColor(findViewById<TextView>(SkR.id.settingNameSave).context, R.color.c_FD6534_50)
            )
        }
    }

    private fun setupNameInput(userBaseInfo: UserBaseInfoModel?) {
        val initialNickName = userBaseInfo?.nickName
        // An empty or missing stored name leaves the field as the layout defines it.
        initialNickName?.takeIf { it.isNotEmpty() }?.let { nickName ->
            findViewById<EditText>(SkR.id.settingNameInput).setText(nickName)
        }

        // Limits typing to 16 characters, one more than nameLengthRange allows, so a 16-character
        // name leaves the save button inactive.
        findViewById<EditText>(SkR.id.settingNameInput).filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(16)
        )
        findViewById<EditText>(SkR.id.settingNameInput).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val length = s?.length ?: 0
                updateSaveButton(length, initialNickName)
            }
        })

        // Sets the initial button state, because the watcher was added after setText and never saw
        // the prefilled name.
        val length = findViewById<EditText>(SkR.id.settingNameInput).text?.length ?: 0
        updateSaveButton(length, initialNickName)
    }

    private fun showLoadingDialog() {
        // Created on the first save and reused on later attempts.
        if (loadingDialog == null) {
            loadingDialog = CommonLoadingDialog(this)
        }
        loadingDialog?.showMsg("正在加载")
    }

    private fun dismissLoadingDialog() {
        // Skips dismissal once the activity is finishing or destroyed, for example when a callback
        // arrives after the user has left.
        if (isDestroyed || isFinishing) return
        val dialog = loadingDialog ?: return
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
