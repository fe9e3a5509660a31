/*
 * Lets the user delete their account with one button. A tap shows a loading dialog and sends a
 * DeleteAccountRequest through HttpClient. On success it toasts, logs out through
 * UserLoginManager, opens MainTabActivity and finishes this screen. On error it only toasts, and
 * onFinish2 hides the loading dialog.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.main.business.maintab.MainTabActivity
import com.nortania.modules.mine.business.login.model.DeleteAccountRequest
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class MineVoidAccountFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.mine_void_account_fragment
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.commonTopCount).text = "注销账号"
        requireView().findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener {
            activity?.finish()
        }

        requireView().findViewById<TextView>(R.id.voidAccountBtn).setIntervalClickListener {
            startVoidAccount()
        }
    }

    /**
     * 注销账号
     */
    private fun startVoidAccount() {
        // The loading dialog shown here is dismissed only in onFinish2 below, not in onSuccess or
        // onError.
        showLoadingFloatDialog()
        HttpClient.getInstance().send(
            DeleteAccountRequest(),
            object : BusinessCallback<Any>() {

                override fun onSuccess(result: Any?) {
                    ArenaToast.toast("注销账号成功")
                    // logout() is called before MainTabActivity starts, so the main screen opens
                    // after the login manager has been told the session ended.
                    UserLoginManager.instance.logout()
                    startActivity(Intent(activity, MainTabActivity::class.java))
                    // activity is null-safe here, so a callback arriving after detach skips
                    // finishing instead of throwing.
                    activity?.finish()
                }

                override fun onFinish2() {
                    super.onFinish2()
                    dismissLoadingFloatDialog()
                }

                // Neither the exception nor the business error is read. The user gets a generic
                // request-error toast and stays on this screen.
                override fun onError(e: java.lang.Exception?, error: BusinessRequestException?) {
                    ArenaToast.toast("请求错误")
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
