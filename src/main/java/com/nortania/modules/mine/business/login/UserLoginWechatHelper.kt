/*
 * Runs WeChat login. A click on the WeChat icon starts authorization if callback.isValid() agrees,
 * and the result returns through the LiveEventBus channel "wechat_auth_result", observed under the
 * activity's lifecycle. A successful code is sent as a WechatLoginRequest on the io scheduler, and
 * a successful token goes to UserLoginRepository.saveTokenAndLoadInfo, with each result handled on
 * the main thread. The activity finishes with RESULT_OK when the repository's pair has a non-null
 * first value; other outcomes show a toast or nothing. init registers the observer, so results are
 * handled only after it runs.
 */
package com.nortania.modules.mine.business.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.mine.business.login.callback.LoginGuard
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.business.login.model.WechatLoginRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import com.nortania.sk.wxhelper.WxApiHelper
import com.nortania.sk.wxhelper.WxAuthResult
import io.reactivex.Observable
import kotlinx.android.extensions.LayoutContainer

// 微信登录辅助类：
// 处理微信授权、用微信 code 换取 token、登录成功后结束页面。
class UserLoginWechatHelper(
    val activity: UserLoginActivity, // 监听微信授权回调时需要挂靠生命周期
    override val containerView: View, // 微信按钮所在区域
    val callback: LoginGuard, // 点击微信登录前的校验
) : LayoutContainer {

    // 微信按钮点击后，唤起微信授权并等待回调返回 code
    fun init(
        channelCode: String?,
        channelVersion: String?,
    ) {
        containerView.findViewById<ImageView>(R.id.userLoginWechat).setIntervalClickListener {
            if (callback.isValid()) {
                WxApiHelper.launchLogin(it.context)
            }
        }
        // Passing the activity as owner ties this observer to its lifecycle.
        LiveEventBus.get("wechat_auth_result", WxAuthResult::class.java).observe(activity) { result ->
            if (result?.success == true && result.code != null) {
                // 微信 code 成功返回后，继续换取用户 token
                loginWithWechat(result.code, channelCode, channelVersion)
            } else {
                // Every result that is not a success with a code ends here, null included.
                ArenaToast.toast("授权失败")
            }
        }
    }

    private fun loginWithWechat(code: String, channelCode: String?, channelVersion: String?) {
        Observable.just(WechatLoginRequest(code, channelCode, channelVersion))
            .map {
                // ValueHolder lets a null response pass through map, which RxJava would otherwise
                // reject as a null value.
                ValueHolder(HttpClient.getInstance().execute(it, UserTokenModel::class.java))
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { result ->
                val token = result.value
                if (null != token && token.isSucceed()) {
                    loginWithToken(token.get())
                } else {
                    // Only a BusinessRequestException message is shown; a null token or any other
                    // error ends without a toast.
                    val err = (token?.getException() as? BusinessRequestException)
                    if (!err?.msg.isNullOrEmpty()) {
                        ArenaToast.toast(err?.msg)
                    }
                }
            }
    }

    private fun loginWithToken(userTokenModel: UserTokenModel) {
        // The empty string only starts the chain, so that saveTokenAndLoadInfo is subscribed on
        // the io scheduler.
        Observable.just("")
            .flatMap { UserLoginRepository.saveTokenAndLoadInfo(userTokenModel) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // A non-null first value in the repository's pair counts as a successful login.
                if (it.first != null) {
                    val intent = Intent()
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                } else {
                    ArenaToast.toast("登录失败")
                }
            }) {
                // Stream errors show the same toast as a null first value.
                ArenaToast.toast("登录失败")
            }
    }

}
