/*
 * Shows the signed-in user's account id and whether a phone number and WeChat are bound, and
 * offers actions to bind or change the phone, bind or unbind WeChat, and open the account deletion
 * screen. onCreate wires the buttons and subscribes to "wechat_auth_result"; a successful auth
 * code goes to bindWechat, and the server's reply updates both the views and UserLoginManager's
 * stored base info. onResume redraws the views from that stored info, so changes made on other
 * screens show on return. Both requests are tagged with this activity, which lets onDestroy cancel
 * them, and both share one lazily created loading dialog.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.dialog.CommonLoadingDialog
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.setting.userinfo.model.BindWechatSaveRequest
import com.nortania.modules.mine.business.setting.userinfo.model.UnbindWechatRequest
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.request.BaseRequest
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import com.nortania.sk.wxhelper.WxApiHelper
import com.nortania.sk.wxhelper.WxAuthResult
import java.util.Calendar

class MineSettingAccountActivity : BusinessBaseActivity() {

    private var loadingDialog: CommonLoadingDialog? = null

    /**
     * When no user is logged in, launch returns without starting anything, and the caller gets no
     * feedback.
     */
    companion object AccountLauncher {
        fun launch(context: Context) {
            val loggedIn = UserLoginManager.instance.isLoggedIn()
            if (!loggedIn) return

            context.startActivity(Intent(context, MineSettingAccountActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_setting_account)

        initImmersionBar()
        findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener { v ->
            finish()
        }
        findViewById<TextView>(R.id.commonTopCount).setText("账户设置")

        updateBindViews(UserLoginManager.instance.baseInfo)
        UserLoginManager.instance.phoneInfo
        //绑定微信授权结果监听
        var lastAuthTime = 0L
        // The activity is the lifecycle owner, so the subscription ends with the activity.
        LiveEventBus.get("wechat_auth_result", WxAuthResult::class.java)
            .observe(this, Observer { result ->
                if (result != null && result.success && result.code != null) {
                    val now = Calendar.getInstance().timeInMillis
                    if (now - lastAuthTime > 2000) {
                        lastAuthTime = now
                        bindWechat(result.code)
                    }
                } else {
                    ArenaToast.toast("授权失败")
                }
            })


        // The action is chosen from the button's current label, which updateBindViews sets. These
        // strings must match the labels set there exactly, or the click does nothing.
        findViewById<TextView>(R.id.tvWxToBind).setIntervalClickListener {
            if (findViewById<TextView>(R.id.tvWxToBind).text == "绑定") {
                WxApiHelper.launchLogin(it.context)
            } else if (findViewById<TextView>(R.id.tvWxToBind).text.equals("解绑")) {
                // The "解绑" path goes through reloadUserInfo, which sends UnbindWechatRequest.
                reloadUserInfo()
            }
        }

        //绑定或修改手机号
        findViewById<TextView>(R.id.tvModifyPhone).setIntervalClickListener {
            // No result is read back here; onResume redraws the views from UserLoginManager's
            // stored info when this screen returns.
            MineBindMobileActivity.start(this)
        }


        //跳转至注销页面
        findViewById<TextView>(R.id.settingDeleteAccountBtn).setIntervalClickListener {
            startActivity(Intent(this, MineVoidAccountActivity::class.java))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the requests that were tagged with this activity in reloadUserInfo and
        // bindWechat.
        HttpClient.getInstance().cancel(this)
    }

    /**
     * Sends UnbindWechatRequest. On success the returned model redraws the views and replaces the
     * stored base info. A null model redraws everything as unbound and leaves the stored info
     * unchanged.
     */
    private fun reloadUserInfo() {
        showLoading()
        HttpClient.getInstance()
            .sendWithCache(UnbindWechatRequest().apply { setTag(this@MineSettingAccountActivity) },
                object : BusinessCallback<UserBaseInfoModel?>() {
                    override fun onSuccess(model: UserBaseInfoModel?) {
                        dismissLoading()
                        updateBindViews(model)
                        model?.let { UserLoginManager.instance.updateBaseInfo(it) }
                        ArenaToast.toast(R.string.mine_setting_unbind_wechat_success)
                    }

                    override fun onError(e: Exception?, e1: BusinessRequestException?) {
                        dismissLoading()
                        // Code 5401 sends the user to the login screen; any other error shows the
                        // server's message.
                        if (e1?.code == 5401) {
                            ArenaToast.toast("登录状态失效，请重新登录")
                            UserLoginActivity.startFromContext()
                            return
                        }
                        ArenaToast.toast(e1?.msg)
                    }
                })
    }

    /**
     * The code must not be null; the auth observer only calls this after checking result.code !=
     * null.
     */
    private fun bindWechat(code: String?) {
        val request: BaseRequest = BindWechatSaveRequest(code!!)
        showLoading()
        request.setTag(this)
        HttpClient.getInstance().sendWithCache(request,
            object : BusinessCallback<UserBaseInfoModel?>() {
                override fun onSuccess(model: UserBaseInfoModel?) {
                    dismissLoading()
                    updateBindViews(model)
                    model?.let { UserLoginManager.instance.updateBaseInfo(it) }
                    ArenaToast.toast(R.string.mine_setting_bind_wechat_success)
                }

                override fun onError(e: Exception?, e1: BusinessRequestException?) {
                    dismissLoading()
                    if (e1?.code == 5401) {
                        ArenaToast.toast("登录状态失效，请重新登录")
                        UserLoginActivity.startFromContext()
                        return
                    }
                    ArenaToast.toast(e1?.msg)
                }
            })
    }

    /**
     * The layout follows four cases. "修改" for the phone and "解绑" for WeChat appear only when both
     * are bound, so the last remaining binding cannot be removed here. Example: phone bound and
     * WeChat not gives "已绑定" for the phone, a hidden phone button, a hidden WeChat status, and a
     * "绑定" WeChat button. A null userInfo counts as nothing bound.
     */
    private fun updateBindViews(userInfo: UserBaseInfoModel?) {
        findViewById<TextView>(R.id.tvAccountId).setText(userInfo?.uid)
        if (userInfo?.boundPhone == true) {
            findViewById<TextView>(R.id.tvBindMobile).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvBindMobile).setText("已绑定")
            if (userInfo?.boundWechat == true) {
                findViewById<TextView>(R.id.tvModifyPhone).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvModifyPhone).setText("修改")
                findViewById<TextView>(R.id.tvModifyPhone)
                    .setTextColor(Color.parseColor("#ff939393"))
                findViewById<TextView>(R.id.tvModifyPhone)
                    .setBackground(resources.getDrawable(R.drawable.bg_rect_cccccc_r3))
            } else {
                findViewById<TextView>(R.id.tvModifyPhone).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tvBindMobile).visibility = View.GONE
            findViewById<TextView>(R.id.tvModifyPhone).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvModifyPhone).setText("绑定")
            findViewById<TextView>(R.id.tvModifyPhone)
                .setTextColor(Color.parseColor("#ffffffff"))
            findViewById<TextView>(R.id.tvModifyPhone)
                .setBackground(resources.getDrawable(R.drawable.bg_rect_ff111111_r3))
        }

        if (userInfo?.boundWechat == true) {
            findViewById<TextView>(R.id.tvBindWxNum).setText("已绑定")
            findViewById<TextView>(R.id.tvBindWxNum).visibility = View.VISIBLE
            if (userInfo?.boundPhone == true) {
                findViewById<TextView>(R.id.tvWxToBind).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvWxToBind).setText("解绑")
                findViewById<TextView>(R.id.tvWxToBind)
                    .setTextColor(Color.parseColor("#ff939393"))
                findViewById<TextView>(R.id.tvWxToBind)
                    .setBackground(resources.getDrawable(R.drawable.bg_rect_cccccc_r3))
            } else {
                findViewById<TextView>(R.id.tvWxToBind).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tvBindWxNum).visibility = View.GONE
            findViewById<TextView>(R.id.tvWxToBind).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvWxToBind).setText("绑定")
            findViewById<TextView>(R.id.tvWxToBind)
                .setTextColor(Color.parseColor("#ffffffff"))
            findViewById<TextView>(R.id.tvWxToBind)
                .setBackground(resources.getDrawable(R.drawable.bg_rect_ff111111_r3))
        }
    }


    /**
     * Redraws from the stored info after returning from the phone binding or other screens.
     */
    override fun onResume() {
        super.onResume()
        updateBindViews(UserLoginManager.instance.baseInfo)
    }

    /**
     * One dialog is created on first use and reused by every later request.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = CommonLoadingDialog(this)
        }
        loadingDialog?.showMsg("正在加载")
    }


    private fun dismissLoading() {
        // A callback can arrive after the activity starts finishing, so the dialog is left alone
        // in that case.
        if (isDestroyed || isFinishing) return
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
    }

    //沉浸式状态栏
    private fun initImmersionBar() {
        // Pushes the title layout below the status bar and uses dark status bar icons on the white
        // bar.
        ImmersionBar.with(this)
            .titleBarMarginTop(findViewById(R.id.mineSettingTitleLayout))
            .statusBarColor(R.color.color_white)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true)
            .navigationBarWithKitkatEnable(true)
            .init()
    }


}
