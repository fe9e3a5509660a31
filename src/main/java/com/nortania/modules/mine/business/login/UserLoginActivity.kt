/*
 * Hosts the login screen, which offers carrier one-key login, SMS-code login and a platform-login
 * area built by wechatHelper. onCreate reads the one-key flag, builds the helpers and shows the
 * phone-input page, and it starts one-key login when allowed. The SMS path runs
 * phoneInputListener, then sendSmsCode, then startCountDown, which switches to the code page and
 * starts the countdown ticks in countDownHandler. The one-key path runs oneKeyLoginListener, then
 * requestToken, then completeLogin, which stores the token, updates login state and finishes with
 * RESULT_OK. loginFlowState is shared by all of them: it holds the entered number and the numeric
 * loginType step that gates SMS sending.
 */
package com.nortania.modules.mine.business.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.fm.openinstall.OpenInstall
import com.gyf.immersionbar.ImmersionBar
import com.nortania.common.time.DateUtil
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.KeyboardUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.global.BuildInfoState
import com.nortania.core.sp.PreferencesUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.widget.VRadioButton
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.global.scorenotice.ScoreNoticeManager
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.mine.business.login.callback.LoginGuard
import com.nortania.modules.mine.business.login.callback.LoginListener
import com.nortania.modules.mine.business.login.model.OneKeyLoginRequest
import com.nortania.modules.mine.business.login.model.SendMobileCodeRequest
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import app.rxutil.DisposableHelper
import io.reactivex.disposables.Disposable

class UserLoginActivity : BusinessBaseActivity() {

    /**
     * Launch helpers: both start this activity with a boolean under extraKey, which onCreate reads
     * to decide whether to try one-key login.
     */
    companion object LoginLauncher {

        private var needOneKeyLoginKey = "key_need_one_key_login"

        /**
         * Always asks for one-key login, and does nothing when the fragment is null. The result
         * arrives in the fragment's onActivityResult as RESULT_OK after a successful
         * completeLogin.
         */
        fun startForResult(fragment: BaseFragment?, requestCode: Int) {
            fragment?.let {
                val intent = Intent(it.activity, UserLoginActivity::class.java)
                intent.putExtra(extraKey, true)

                it.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is required to start an activity
         * outside an activity context. Nothing happens if the global context is null.
         */
        fun startFromContext(needOneKeyLogin: Boolean? = true) {
            ApplicationUtil.getGlobalContext()?.let {
                val intent = Intent(it, UserLoginActivity::class.java)
                intent.putExtra(extraKey, needOneKeyLogin)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                it.startActivity(intent)
            }
        }

        /**
         * Exposes the private key so that callers and onCreate read and write the same extra name.
         */
        val extraKey: String
            get() = needOneKeyLoginKey

    }

    /**
     * Kept so onDestroy can dispose the one-key token request if the activity goes away
     * mid-flight.
     */
    private var tokenDisposable: Disposable? = null
    private var channel: String? = null
    private var extendData: String? = null

    /**
     * Seeded from UserLoginManager's stored phone info, with first going to countryCode and second
     * to message. Later the phone field holds the phoneCode argument and message holds the number,
     * matching the argument order sendSmsCode uses.
     */
    private val loginFlowState = LoginForm()
            .apply {
                val phoneInfo = UserLoginManager.instance.phoneInfo
                this.countryCode = phoneInfo.first
                this.message = phoneInfo.second
            }

    /**
     * Evaluating this property shows a toast as a side effect whenever the box is unchecked. Each
     * read can therefore produce a message.
     */
    private val isAgreementChecked: Boolean
        get() {
            val checkBox = findViewById<VRadioButton>(R.id.userLoginAgreeBt)
            if (!checkBox.isChecked) {
                ArenaToast.toast("请先勾选同意用户协议和隐私政策")
                return false
            }
            return true
        }

    /**
     * Phone-page callbacks. The helper asks isValid before acting, and a submitted number goes
     * straight into sendSmsCode.
     */
    private val phoneInputListener = object : LoginListener {
        override fun isValid() = isAgreementChecked

        override fun onLoginResult(countryCode: Int, phoneCode: String, phone: String) {
            sendSmsCode(countryCode, phoneCode, phone)
        }

    }

    /**
     * Invoked from the code page to request another code, and it reuses the number stored in
     * loginFlowState instead of asking again.
     */
    private val codeVerifyListener: LoginActionListener = object : LoginActionListener {
        override fun onComplete() {
            sendSmsCode(loginFlowState.countryCode, loginFlowState.phone, loginFlowState.message)
        }
    }

    /**
     * Only gates the platform-login buttons on the agreement checkbox.
     */
    private val wechatListener: LoginGuard = object : LoginGuard {
        override fun isValid() = isAgreementChecked
    }

    /**
     * Source of the channel and extend data that initHelpers reads.
     */
    private var preferences: PreferencesUtil = MainSpManager.instance.prefs


    private lateinit var phoneInputHelper: UserLoginPhoneInputHelper
    private lateinit var codeVerifyHelper: UserLoginCodeVerifyHelper
    private lateinit var wechatHelper: UserLoginWechatHelper

    /**
     * Becomes null when the launch intent has no extras, which blocks one-key login just as false
     * does.
     */
    private var needOneKeyLogin: Boolean? = true

    /**
     * Message "what" used both to post ticks and to remove pending ones in onDestroy.
     */
    private val countDownWhat = 100

    @SuppressLint("HandlerLeak")
    private val countDownHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Each tick carries the absolute end time rather than a counter, so a late tick still
            // shows the correct remaining seconds.
            if (msg.what == countDownWhat) {
                val endTime = msg.obj as Long
                // Integer division truncates. For example, 59,400 ms left gives 59, and anything
                // under 1,000 ms gives 0, which ends the countdown.
                val remain = (endTime - DateUtil.currentMillis()) / 1000
                if (remain > 0) {
                    codeVerifyHelper.showCountdown(remain)
                    val m = obtainMessage(countDownWhat, endTime)
                    // Reschedules itself once per second until remain reaches 0.
                    sendMessageDelayed(m, 1000)
                } else {
                    // 4: countdown finished, a new code may be requested
                    loginFlowState.loginType = 4
                    codeVerifyHelper.showResendButton()
                }
            }

        }
    }

    /**
     * The loading dialog shown by startOneKeyLogin is always dismissed here.
     */
    private val oneKeyLoginListener = object : LoginResultListener {
        override fun onResult(code: Boolean, token: String?) {
            dismissFloatLoadingDialog()
            // Continues only on success with a non-empty token, showing a new dialog for the
            // server exchange. Otherwise the user simply stays on the phone-input page.
            if (code && !token.isNullOrEmpty()) {
                showFloatLoadingDialog()
                requestToken(token)
            }
        }

    }

    /**
     * codeVerifyHelper is lateinit, so the code page can be shown only after initHelpers has run.
     */
    private fun switchInputPage(isPhoneInput: Boolean) {
        if (isPhoneInput) {
            findViewById<View>(R.id.layoutPhoneInput).visibility = View.VISIBLE
            findViewById<View>(R.id.layoutCodeVerify).visibility = View.GONE
        } else {
            // Pushes the stored number into the code page before it becomes visible, so it shows
            // the number the code was sent to.
            codeVerifyHelper.setPhoneInfo(loginFlowState.countryCode, loginFlowState.phone, loginFlowState.message)
            findViewById<View>(R.id.layoutPhoneInput).visibility = View.GONE
            findViewById<View>(R.id.layoutCodeVerify).visibility = View.VISIBLE
        }
    }

    private fun initStatusBar() {
        ImmersionBar.with(this)
                .titleBar(findViewById<View>(R.id.loginBack))
                .statusBarColor(R.color.status_bar_white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarWithKitkatEnable(true)
                .init()
    }

    /**
     * Shows a dialog that oneKeyLoginListener dismisses when the carrier result comes back.
     */
    private fun startOneKeyLogin() {
        showFloatLoadingDialog()
        OneKeyLoginManager.instance.loginWithOneKey(this, oneKeyLoginListener)
    }

    /**
     * Runs the token save and info load on the io scheduler, then updates the UI on the main
     * thread.
     */
    private fun completeLogin(tokenModel: UserTokenModel?) {
        // The empty string only triggers the chain so that flatMap runs on the io thread.
        io.reactivex.Observable.just("")
                .flatMap { UserLoginRepository.saveTokenAndLoadInfo(tokenModel) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // Skips UI work when the activity is already in an unsafe state.
                    if (isUnSafeState) {
                        return@subscribe
                    }
                    dismissFloatLoadingDialog()
                    val token = it.first
                    // it.first is the token produced by saveTokenAndLoadInfo, and null means the
                    // save or load did not yield one.
                    if (token == null) {
                        ArenaToast.toast("登录失败")
                        //重要！如果登录失败，应变更登录态
                        UserLoginManager.instance.login(null)
                        return@subscribe
                    }

                    //重要！变更登录状态，如有新的登录态监听，请在此处回调
                    UserLoginManager.instance.login(token)
                    // Called after the login state changes, so polling restarts for the new user.
                    ScoreNoticeManager.instance.resetPolling()
                    ArenaToast.toast("登录成功")
                    OpenInstall.reportRegister()
                    // The empty intent only carries RESULT_OK back to a caller of startForResult.
                    val done = Intent()
                    setResult(Activity.RESULT_OK, done)
                    finish()
                }, {
                    if (isUnSafeState) {
                        return@subscribe
                    }
                    // The error path dismisses the base activity loading, not the float dialog,
                    // then reports failure.
                    dismissBaseActLoading()
                    ArenaToast.toast("登录失败")
                })


    }


    /**
     * loginType acts as a small state machine. Only states 1 and 4 send a request, state 3 just
     * reopens the code page, and state 2 ignores repeated taps while a request is in flight.
     */
    private fun sendSmsCode(countryCode: Int, phoneCode: String?, phone: String?) {
        // An invalid number stops here and leaves loginType unchanged.
        if (!UserLoginPhoneInputHelper.isValidPhone(countryCode, phone)) {
            return
        }
        // 1: no code sent yet or the last request failed, 4: countdown finished
        if (loginFlowState.loginType == 1
                ||
                loginFlowState.loginType == 4) {
            // 2: send request in progress
            loginFlowState.loginType = 2
            // The request runs synchronously inside map on a new thread. Wrapping the response in
            // ValueHolder lets a null result still pass through the stream.
            io.reactivex.Observable.just("")
                    .map { ValueHolder(HttpClient.getInstance().execute(SendMobileCodeRequest(countryCode, phone!!), BaseResponse::class.java)) }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        val result = response.value
                        result?.let {
                            var success = false
                            // Success requires a parsed result whose code is 0. Anything else
                            // falls through to the failure handling below.
                            result.getResult()?.let {
                                if (it.code == 0) {
                                    success = true
                                }
                            }
                            if (success) {
                                ArenaToast.toast("验证码发送成功")
                                startCountDown(countryCode, phoneCode, phone!!)
                                return@subscribe
                            }
                        }
                        // Returns to state 1 so the user can try sending again.
                        loginFlowState.loginType = 1
                        // Only business errors with a non-empty message are shown, and other
                        // failures are silent here.
                        result?.getException()?.let { error ->
                            if (error is BusinessRequestException) {
                                val msg = error.msg
                                if (!msg.isNullOrEmpty()) {
                                    ArenaToast.toast(msg)
                                }
                                return@subscribe
                            }
                        }
                    }, {
                        ArenaToast.toast("验证码发送失败")
                    })

            // Returns so the state-3 check below cannot act on the state this call just changed.
            return
        }
        // 3: code already sent, countdown running
        if (loginFlowState.loginType == 3) {
            // With a countdown already running, no new code is sent, and the user is taken back to
            // the code page.
            switchInputPage(false)
        }
    }

    /**
     * Entering state 3 blocks new sends until the handler sets state 4.
     */
    private fun startCountDown(countryCode: Int, phoneCode: String?, phone: String) {
        loginFlowState.loginType = 3
        loginFlowState.countryCode = countryCode
        // A null phoneCode is stored as an empty string, because the field is non-null.
        loginFlowState.phone = phoneCode ?: ""
        loginFlowState.message = phone
        switchInputPage(false)
        // The countdown lasts 60 seconds. The first message is sent immediately, so the page shows
        // about 60 right away.
        val endTime = DateUtil.currentMillis() + 60000
        val m = countDownHandler.obtainMessage(countDownWhat, endTime)
        countDownHandler.sendMessage(m)
    }

    /**
     * Exchanges the carrier token, along with channel and extendData, for a user token via
     * OneKeyLoginRequest.
     */
    private fun requestToken(token: String?) {
        tokenDisposable = io.reactivex.Observable.just(OneKeyLoginRequest(token!!, channel,extendData))
                .map { req -> ValueHolder(HttpClient.getInstance().execute(req, UserTokenModel::class.java)) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { result ->
                    val valueHolder = result.value
                    // Only a successful holder moves on to completeLogin, which keeps the loading
                    // dialog up until login finishes.
                    if (valueHolder != null && valueHolder.isSucceed()) {
                        val body = valueHolder.get()
                        completeLogin(body)
                        return@subscribe
                    }
                    // On failure the dialog is closed here, and a business error message is shown
                    // when present.
                    dismissFloatLoadingDialog()
                    val err = valueHolder?.getException()
                    if (err is BusinessRequestException) {
                        val msg = err.msg
                        if (!msg.isNullOrEmpty()) {
                            ArenaToast.toast(msg)
                        }
                    }
                }
    }

    /**
     * Must run after setContentView, since the helpers are built from views in the layout.
     */
    private fun initHelpers() {
        // Both values default to an empty string when nothing is stored.
        val chanel = preferences.getNormalType("key_bind_extend_channel", String::class.java, "")
        val extend = preferences.getNormalType("key_bind_extend_data", String::class.java, "")
        // Debug builds display the channel and data values to make them easy to check.
        if (BuildInfoState.isDebug()) {
            Toast.makeText(this, "channel:$chanel  data:$extend", Toast.LENGTH_LONG).show()
        }
        channel = chanel
        extendData = extend
        // The helpers receive the same channel and extend data that requestToken sends.
        wechatHelper = UserLoginWechatHelper(this, findViewById<LinearLayout>(R.id.userLoginPlatformListFrame), wechatListener)
        wechatHelper.init(channel, extendData)
        codeVerifyHelper = UserLoginCodeVerifyHelper(this, findViewById(R.id.layoutCodeVerify), codeVerifyListener)
        codeVerifyHelper.init(channel, extendData)
    }

    /**
     * Hides the keyboard before every finish, including after a successful login and a tap on the
     * back button.
     */
    override fun finish() {
        KeyboardUtil.hideKeyBoard(this)
        super.finish()
    }


    /**
     * The order matters: the layout must be set before the helpers look up views, and the helpers
     * must exist before switchInputPage or one-key login can use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBoolean returns false when the key is missing, so a launch without the extra never
        // tries one-key login.
        needOneKeyLogin = intent?.extras?.getBoolean(extraKey)
        setContentView(R.layout.activity_user_login)
        initStatusBar()
        initHelpers()
        val loginBack = findViewById<ImageView>(R.id.loginBack)
        loginBack.setIntervalClickListener {
            finish()
        }
        // Created after initHelpers and filled with the stored country code and number.
        phoneInputHelper = UserLoginPhoneInputHelper(findViewById(R.id.layoutPhoneInput), phoneInputListener, this)
                .apply { init(loginFlowState.countryCode, loginFlowState.phone, loginFlowState.message) }

        switchInputPage(true)
        // One-key login is attempted only when the verification SDK reports that it can be used
        // and the launch flag is true.
        val hasSimCard = JVerificationInterface.checkVerifyEnable(this)
        if (needOneKeyLogin == true && hasSimCard) {
            startOneKeyLogin()
        }
    }

    /**
     * Cancels HTTP calls tied to this activity, disposes the token request and drops pending
     * countdown ticks, so no callback touches views after destroy.
     */
    override fun onDestroy() {
        HttpClient.getInstance().cancel(this)
        DisposableHelper.disposeSafely(tokenDisposable)
        countDownHandler.removeMessages(countDownWhat)
        super.onDestroy()
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground.
     */
    override fun onStop() {
        KeyboardUtil.hideKeyBoard(this)
        super.onStop()
    }


}
