/*
 * Screen where a logged-in user binds a mobile number by choosing an area code, typing the number,
 * requesting an SMS code and submitting number plus code. setPhoneInfo, a text watcher on the
 * number field and the send button's enabled state keep phoneArea and phoneNum in step with the
 * inputs. The verification code's length, exactly six, decides whether the submit button is
 * clickable. Both network requests carry this activity as their tag, and onDestroy passes the same
 * activity to HttpClient.cancel. After a successful bind the stored base info is updated,
 * RESULT_OK is set and the screen finishes.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.iwgang.countdownview.CountdownView
import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.dialog.CommonLoadingDialog
import com.nortania.core.view.simplecallback.SimpleTextWatcher
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.mine.business.login.BottomScrollSelectPop
import com.nortania.modules.mine.business.login.UserLoginPhoneInputHelper
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.setting.userinfo.model.BindMobileSaveRequest
import com.nortania.modules.mine.business.setting.userinfo.model.SendBindMobileCodeRequest
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class MineBindMobileActivity : BusinessBaseActivity() {
    /**
     * Defaults to 86. onCreate replaces it with the stored phone info, and each submit replaces it
     * with the value parsed from the area label.
     */
    var countryCode = 86
    var mobile: String? = null
    private var loadingDialog: CommonLoadingDialog? = null
    /**
     * phoneNum and phoneArea mirror the current inputs and are read by the send button, the submit
     * check and phoneFilter.
     */
    private var phoneNum: String? = null
    private var phoneArea: Int? = null
    /**
     * Sixty seconds, in milliseconds, before the send-code button is shown again.
     */
    private val countdownDuration = 60000L
    /**
     * Created on the first call to v() and kept for the activity's lifetime.
     */
    private var viewCache: HashMap<Int, View?>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_bind_mobile)
        this.initImmersionBar()
        val phoneInfo = UserLoginManager.instance.phoneInfo
        this.countryCode = phoneInfo.first
        this.mobile = phoneInfo.second
        // The stored area code is shown, but the number field starts empty because "" is passed
        // instead of mobile.
        this.initPhoneArea(this.countryCode, "")
        // When the countdown runs out, the send button replaces the countdown so another code can
        // be requested.
        this.v<CountdownView>(R.id.countdownView).setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
            override fun onEnd(cv: CountdownView?) {
                v<TextView>(R.id.userLoginSendCode).visibility = View.VISIBLE
                v<CountdownView>(R.id.countdownView).visibility = View.GONE
            }
        })
        v<ImageView>(R.id.settingGenderBack).setIntervalClickListener {
            finish()
        }
        v<TextView>(R.id.tvSubmitPhone).setIntervalClickListener {
            // The label holds text such as "+86", and toInt accepts the leading plus, giving 86.
            countryCode = v<TextView>(R.id.userLoginPhoneArea).text.toString().trim().toInt()

            mobile = v<EditText>(R.id.userLoginPhoneCode).text.toString().trim()

            val verifyCode = v<EditText>(R.id.et_code).text.toString().trim()
            bindMobile(countryCode, mobile, verifyCode)
        }
        // This runs after the updateSubmitState call inside initPhoneArea, so at startup it also
        // requires a valid phone. Later edits to the code field check only the length.
        v<TextView>(R.id.tvSubmitPhone).isClickable =
            UserLoginPhoneInputHelper.isValidPhone(phoneArea, phoneNum) && v<EditText>(R.id.et_code).text.length == 6
    }

    companion object BindMobileLauncher {
        fun start(activityBase: Context) {
            // Without a login nothing is launched.
            if (!UserLoginManager.instance.isLoggedIn()) return

            val intent = Intent(activityBase, MineBindMobileActivity::class.java)
            activityBase.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels requests whose tag is this activity, so callbacks do not touch views after the
        // screen is gone.
        HttpClient.getInstance().cancel(this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only touches that no view consumed reach here, so tapping blank space on a down event
        // hides the keyboard.
        if (event.action == MotionEvent.ACTION_DOWN) {
            //点击输入框以外区域 隐藏键盘
            if (currentFocus != null && currentFocus?.windowToken != null) {
                val inputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 按 id 查找 View，并缓存结果
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> v(id: Int): T {
        // Lookups are cached by id. An id whose lookup returned null is stored as null and
        // searched again on the next call.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller rather than here.
        return view as T
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this).titleBarMarginTop(v<RelativeLayout>(R.id.mineBindTitleLayout))
            .statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).keyboardEnable(true)
            .navigationBarWithKitkatEnable(true).init()
    }

    private fun initPhoneArea(phoneArea: Int?, phoneNum: String?) {
        setPhoneInfo(phoneArea, phoneNum)
        v<TextView>(R.id.userLoginPhoneArea).text = "+${this.phoneArea}"
        v<LinearLayout>(R.id.userLoginPhoneAreaFrame).setIntervalClickListener {
            if (isUnSafeState()) return@setIntervalClickListener
            val scrollSelect =
                BottomScrollSelectPop()
            scrollSelect.initAreaList()
            // phoneArea is non-null here because setPhoneInfo turns null into 86. Picking an area
            // passes a null number, which clears the typed number.
            scrollSelect.selectIndex(this.phoneArea!!) { keyCode, position ->
                setPhoneInfo(
                    keyCode,
                    null
                )
            }
            scrollSelect.show(supportFragmentManager, "dialog")
        }
        v<EditText>(R.id.userLoginPhoneCode).apply {
            // phoneFilter reads the current phoneArea on each edit, so the length limit changes
            // when the area changes.
            filters = arrayOf(phoneFilter)
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // Enables sending only while the area and the typed number form a valid phone.
                    // phoneNum is updated after this check.
                    v<TextView>(R.id.userLoginSendCode).isEnabled =
                        UserLoginPhoneInputHelper.isValidPhone(
                            this@MineBindMobileActivity.phoneArea,
                            s?.toString()
                        )
                    this@MineBindMobileActivity.phoneNum = s?.toString()
                }
            })
        }
        v<TextView>(R.id.userLoginSendCode).apply {
            isEnabled =
                UserLoginPhoneInputHelper.isValidPhone(this@MineBindMobileActivity.phoneArea, this@MineBindMobileActivity.phoneNum)
        }.setIntervalClickListener {
            // Sending needs an area and a non-empty number. Otherwise the click does nothing.
            val fixedArea = this@MineBindMobileActivity.phoneArea ?: return@setIntervalClickListener
            val fixedPhoneNum = this@MineBindMobileActivity.phoneNum
            if (!TextUtils.isEmpty(fixedPhoneNum)) {
                sendVerifyCode(
                    fixedArea,
                    fixedPhoneNum!!
                )
                // Focus moves to the code field as soon as the request is sent, without waiting
                // for the response.
                findViewById<EditText>(R.id.et_code).requestFocus()
            }
        }
        v<EditText>(R.id.et_code).apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    updateSubmitState(s?.length ?: 0)
                }
            })
        }
        // Sets the initial submit state from whatever the code field already contains.
        updateSubmitState(findViewById<EditText>(R.id.et_code)?.text?.length ?: 0)
    }

    private fun updateSubmitState(length: Int) {
        // Only a length of exactly six enables submit, so five or seven characters both disable it
        // and dim its colour.
        if (length==6){
            v<TextView>(R.id.tvSubmitPhone).isClickable = true
            v<TextView>(R.id.tvSubmitPhone).setTextColor(ContextCompat.getColor(v<TextView>(R.id.tvSubmitPhone).context,R.color.colorPrimary))
        }else{
            v<TextView>(R.id.tvSubmitPhone).isClickable = false
            v<TextView>(R.id.tvSubmitPhone).setTextColor(ContextCompat.getColor(v<TextView>(R.id.tvSubmitPhone).context,com.nortania.core.R.color.c_2F86F6_50))
        }
    }

    private fun setPhoneInfo(phoneArea: Int?, phoneNum: String?) {
        // A null area falls back to 86. Once the number watcher is attached, setText here re-runs
        // it, which re-checks the send button for the new area.
        this.phoneArea = phoneArea ?: 86
        this.phoneNum = phoneNum
        v<TextView>(R.id.userLoginPhoneArea).text = "+${this.phoneArea ?: ""}"
        v<EditText>(R.id.userLoginPhoneCode).setText(this.phoneNum)
    }

    /**
     * 发送验证码
     */
    private fun sendVerifyCode(phoneArea: Int, mobile: String) {
        // The tag lets onDestroy cancel this request.
        val sendBindMobileCodeRequest = SendBindMobileCodeRequest(
            mobilePrefix = phoneArea, mobile = mobile
        ).also { it.setTag(this) }

        HttpClient.getInstance()
            .sendWithCache(sendBindMobileCodeRequest, object : BusinessCallback<String>() {
                override fun onSuccess(data: String?) {
                    ArenaToast.toast(getString(R.string.user_login_code_has_send_tips))
                    v<TextView>(R.id.userLoginSendCode).visibility = View.GONE
                    // The countdown takes the send button's place for countdownDuration, and the
                    // end listener in onCreate swaps them back.
                    v<CountdownView>(R.id.countdownView).visibility = View.VISIBLE
                    v<CountdownView>(R.id.countdownView).start(countdownDuration)
                }

                override fun onError(
                    cause: java.lang.Exception?,
                    error: BusinessRequestException?
                ) {
                    // Shows the server message if there is one, otherwise a generic failure text.
                    ArenaToast.toast(
                        error?.msg ?: getString(R.string.user_login_code_has_send_error_tips)
                    )
                }
            })
    }


    /**
     * 绑定手机号码
     */
    private fun bindMobile(
        countryCode: Int?, mobile: String?, verifyCode: String?
    ) {
        val request = BindMobileSaveRequest(
            mobilePrefix = countryCode, mobile = mobile, mobileCode = verifyCode
        ).also { it.setTag(this) }
        // The dialog is shown before sending and dismissed in both callbacks.
        showLoadingDialog()
        HttpClient.getInstance()
            .sendWithCache(request, object : BusinessCallback<UserBaseInfoModel>() {
                override fun onSuccess(data: UserBaseInfoModel?) {
                    dismissLoadingDialog()
                    ArenaToast.toast(getString(R.string.mine_profile_bind_phone_number_success_tip))
                    // A null body skips the update, but the screen still reports RESULT_OK and
                    // finishes.
                    data?.let { UserLoginManager.instance.updateBaseInfo(it) }
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }

                override fun onError(
                    cause: java.lang.Exception?, error: BusinessRequestException?
                ) {
                    dismissLoadingDialog()
                    ArenaToast.toast(error?.msg)
                }
            })
    }

    private fun showLoadingDialog() {
        // Created once on first use and reused for later submits.
        val loadingDialog = this.loadingDialog ?: CommonLoadingDialog(this).also {
            this.loadingDialog = it
        }
        loadingDialog.showMsg("正在保存")
    }

    private fun dismissLoadingDialog() {
        // Skips dismissing when the activity is going away or the dialog is not showing.
        if (isDestroyed || isFinishing || loadingDialog?.isShowing != true) return
        loadingDialog?.dismiss()
    }


    /**
     * Limits the number field's length only when the area is 86. Other areas pass input through
     * unchanged.
     */
    private val phoneFilter = object : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // For 86 the result is capped at 11 characters. Text that a selection replaces does not
            // count, and any part of an insert beyond 11 characters is cut off.
            val keep = 11 - ((dest?.length ?: 0) - (dend - dstart))
            // Example: dest holds 10 digits with no selection and "12" is pasted, so keep = 11 -
            // 10 = 1 and only "1" is kept. If dest is already longer than 11, keep is negative and
            // maxOf turns it into an empty insert.
            return if (phoneArea == 86 && keep < end - start) {
                source?.subSequence(start, start + maxOf(keep, 0)) ?: ""
            } else source ?: ""
        }

    }
}
