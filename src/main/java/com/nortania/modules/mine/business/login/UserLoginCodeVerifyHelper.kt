/*
 * Runs the code-verification step of phone login. The caller sets up the screen with setPhoneInfo
 * and init, and must call setPhoneInfo before a code is entered. A full code triggers a
 * MobileLoginRequest on the io scheduler, with errors toasted on the main thread. A returned token
 * then goes to handleLoginResult, which saves it, loads the user, records the login and phone, and
 * either closes the screen with RESULT_OK or asks a first-time user to edit their profile.
 * showCountdown and showResendButton switch between a countdown label and the resend link.
 */
package com.nortania.modules.mine.business.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.global.scorenotice.ScoreNoticeManager
import com.nortania.modules.mine.business.login.model.MobileLoginRequest
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.business.setting.userinfo.MineSettingUserInfoActivity
import com.nortania.modules.mine.business.view.CodeInputView
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.extensions.LayoutContainer

class UserLoginCodeVerifyHelper(
    val activity: UserLoginActivity,
    override val containerView: View,
    val callback: LoginActionListener
) : LayoutContainer {
    /**
     * Both stay null until setPhoneInfo runs; verifyCode needs both.
     */
    private var countryCode: Int? = null
    private var phone: String? = null

    fun setPhoneInfo(countryCode: Int, countryName: String, phone: String?) {
        this.countryCode = countryCode
        this.phone = phone
        // Example: countryCode 86 with a null phone shows "+86 " with nothing after the space.
        containerView.findViewById<TextView>(R.id.codeVerifyTipsPhone).text = "+$countryCode ${
            if (phone == null) "" else phone
        }"
        containerView.findViewById<CodeInputView>(R.id.codeVerifyInput).focusLastInput()
    }

    fun showCountdown(s: Long) {
        containerView.findViewById<TextView>(R.id.codeVerifyResend).visibility = View.GONE
        containerView.findViewById<TextView>(R.id.codeVerifyCountdown).apply {
            visibility = View.VISIBLE
            // Shows the seconds left; for example, s = 42 puts "(42s)" in the label.
            text = "重新发送(${s}s)"
        }
    }

    fun showResendButton() {
        containerView.findViewById<TextView>(R.id.codeVerifyResend).visibility = View.VISIBLE
        containerView.findViewById<TextView>(R.id.codeVerifyCountdown).visibility = View.GONE
    }

    /**
     * channel and bindData are captured here and passed unchanged into every request made from the
     * code input.
     */
    fun init(channel: String?, bindData: String?) {
        containerView.findViewById<CodeInputView>(R.id.codeVerifyInput).onCodeCallBack = { code ->
            verifyCode(code, channel, bindData)
        }
        containerView.findViewById<TextView>(R.id.codeVerifyResend).setIntervalClickListener {
            // The resend link only notifies the callback; requesting a new code is left to the
            // listener.
            callback.onComplete()
        }
    }

    private fun verifyCode(code: String, channel: String?, bindData: String?) {
        // Without setPhoneInfo, an entered code is dropped silently, with no request and no
        // message.
        val countryCode = countryCode ?: return
        val phone = phone ?: return
        Observable.just(
            MobileLoginRequest(countryCode, phone, code, channel, bindData)
        ).map {
            // The ValueHolder wrapper keeps a null result from execute from breaking the stream,
            // since RxJava 2 rejects null values from map.
            ValueHolder(HttpClient.getInstance().execute(it, UserTokenModel::class.java))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val tokenReq = it.value
                if (tokenReq?.isSucceed() == true) {
                    handleLoginResult(tokenReq.get(), countryCode, phone)
                } else {
                    // Only a business exception with a non-empty message is toasted. Any other
                    // failed result shows nothing, while exceptions thrown in the stream reach the
                    // generic failure toast below.
                    val msg = (tokenReq?.getException() as? BusinessRequestException)?.msg
                    if (!msg.isNullOrEmpty()) {
                        ArenaToast.toast((tokenReq?.getException() as? BusinessRequestException)?.msg)
                    }
                }
            }, {
                ArenaToast.toast("登录失败")
            })
    }

    private fun handleLoginResult(model: UserTokenModel, countryCode: Int, phone: String) {
        // The empty string is only a trigger, so saveTokenAndLoadInfo is subscribed on the io
        // thread through flatMap.
        Observable.just("")
            .flatMap {
                UserLoginRepository.saveTokenAndLoadInfo(model)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val user = it.first
                // A saved token with no loaded user counts as failure, and the login manager is
                // handed null.
                if (user == null) {
                    ArenaToast.toast("登录失败")
                    UserLoginManager.instance.login(null)
                } else {
                    UserLoginManager.instance.login(user)
                    ScoreNoticeManager.instance.resetPolling()
                    UserLoginManager.instance.savePhoneInfo(countryCode, phone)
                    // First-time users see the dialog, whose buttons close the screen. In both
                    // branches the success toast is shown afterwards.
                    if (user.isFirst()) {
                        showFirstLoginDialog()
                    } else {
                        // The empty Intent with RESULT_OK tells the launching screen that login
                        // succeeded.
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                    }
                    ArenaToast.toast("登录成功")
                }
            }, {
                ArenaToast.toast("登录失败")
            })
    }

    private fun showFirstLoginDialog() {
        AlertDialog.Builder(activity)
            .setTitle("提醒")
            .setMessage("首次登录，是否编辑个人信息")
            .setPositiveButton("确定") { dialog, _ ->
                dialog?.dismiss()
                MineSettingUserInfoActivity.launch(activity)
                activity.finish()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog?.dismiss()
                activity.finish()
            }
            .setOnCancelListener {
                it?.dismiss()
                activity.finish()
            }
            .create()
            .show()
    }
}
