/*
 * Builds the settings screen: a RecyclerView of entries, plus a logout button whose contents and
 * visibility depend on whether the user is logged in. initAfterCreate sets up the list and binds a
 * login-state observer. It then applies the current state, and later state changes swap the list
 * and toggle the button. Clearing the cache runs in the background through RxJava, with a loading
 * dialog shown until it ends. Logout sends a request first and only clears local login state on
 * success.
 */
package com.nortania.modules.mine.business.setting

import com.mylhyl.circledialog.CircleDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.nortania.common.time.CacheCleaner
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.global.BuildInfoState
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.clearAllDecoration
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.render.CommonRenderAdapter
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.modules.businessbase.utils.AppMarketLauncher
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businessbase.webkit.WebLauncher
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.mine.business.login.model.LogoutTokenRequest
import com.nortania.modules.mine.business.maintab.funclist.ClearCacheFunItem
import com.nortania.modules.mine.business.maintab.funclist.MainTabFunItem
import com.nortania.modules.mine.business.setting.userinfo.MineBanListActivity
import com.nortania.modules.mine.business.setting.userinfo.MineSettingAccountActivity
import com.nortania.modules.mine.business.setting.userinfo.MineSettingUserInfoActivity
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import com.tencent.smtt.sdk.QbSdk
import app.rxutil.DisposableHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

class MineSettingMainFragment : BaseEventFragment() {
    /**
     * Holds the subscription from the most recent clearCache call so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    /**
     * Both lists are built once when the fragment is constructed, so the same item objects are
     * reused each time updateItems switches between them.
     */
    private val loggedInItems: MutableList<Any> = createLoggedInItems()
    private val loggedOutItems: MutableList<Any> = createLoggedOutItems()
    private val adapter = CommonRenderAdapter()
    override fun getPageName(): String = "page_setting"

    override fun getPageId(): String = "page_设置"

    override fun getLayoutId(): Int = R.layout.mine_setting_main_fragment

    /**
     * Order matters here: the adapter is attached before any data is set, and the observer is
     * bound before the current login state is read.
     */
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView?>(R.id.commonTopClose)?.setIntervalClickListener {
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.commonTopCount).text = "设置"
        val context: Context = contentView.context
        requireView().findViewById<RecyclerView>(R.id.settingMainRv).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MineSettingMainFragment.adapter
            // Existing decorations are removed first so that running this setup again does not
            // stack a second gap decoration.
            clearAllDecoration()
            addItemDecoration(
                RvMiddleItemGap(
                    DpiUtil.dp2px(0.5F),
                    false,
                    ContextCompat.getColor(context, com.nortania.core.R.color.c_EEEEEE),
                    DpiUtil.dp2px(16F),
                    0,
                    false
                )
            )
        }
        UserLoginManager.instance.run {
            // The fragment is passed as the owner of this observer; the callback can still fire
            // when no view exists, hence the guard below.
            bindObserver(this@MineSettingMainFragment, object : UserLoginListenerAdapter() {
                override fun onLoginStateChanged(isLoggedIn: Boolean) {
                    // Both updateItems and setLogoutVisible reach the view through requireView,
                    // which throws if the view is absent, so the update is skipped then.
                    if (isViewUncreated()) {
                        return
                    }
                    updateItems(isLoggedIn)
                    setLogoutVisible(isLoggedIn)
                }
            })
            // The observer only reports later changes it is told about, so the present state is
            // applied here once, both to the button and to the list.
            val isLoggedIn = isLoggedIn()
            setLogoutVisible(isLoggedIn)
            requireView().findViewById<TextView>(R.id.settingLogout).setIntervalClickListener {
                val builder = CircleDialog.Builder()
                builder.setWidth(0.7F)
                builder.setTitle("提醒")
                // dialog message
                builder.configText { params ->
                    params.text = "确定要退出吗"
                    params.textSize = 14
                    params.textColor = Color.parseColor("#FF333333")
                }
                builder.setNegative("取消", null)
                builder.configNegative { params -> params.textColor = Color.parseColor("#ff2f86f6") }
                builder.configPositive { params -> params.textColor = Color.parseColor("#ff2f86f6") }
                // Confirming only sends the logout request; the list and the button change later,
                // once the login state changes.
                builder.setPositive("确定", View.OnClickListener {
                    this@MineSettingMainFragment.logout()
                })
                builder.show(childFragmentManager)
            }
            updateItems(isLoggedIn)
        }
    }

    /**
     * Calls requireView, so it must only run while the fragment's view exists.
     */
    private fun setLogoutVisible(isLoggedIn: Boolean) {
        requireView().findViewById<TextView>(R.id.settingLogout).visibility =
            if (isLoggedIn) View.VISIBLE else View.GONE
    }

    /**
     * The loading dialog stays up until the subscriber's success or error branch dismisses it. The
     * WebView cache is cleared on the calling thread. The Glide disk cache, the Fresco pipeline
     * caches and CacheCleaner are cleared in the map on the io scheduler, since Glide's
     * clearDiskCache must not run on the main thread.
     */
    private fun clearCache() {
        showLoadingFloatDialog()
        QbSdk.clearAllWebViewCache(this.context, false)
        // The empty string is only a trigger value for the map; the map's result is ignored by the
        // subscriber.
        disposable = Observable.just("").map {
            com.bumptech.glide.Glide.get(requireContext()).clearDiskCache()
            val fetcher = ImagePipelineFactory.getInstance()
            fetcher.getImagePipeline().clearCaches()
            CacheCleaner.clear(this.context)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { // 文件大小更新
                requireView().findViewById<TextView>(R.id.tvCacheSize).text = "0KB"
                dismissLoadingFloatDialog()
            }, Consumer {
                dismissLoadingFloatDialog()
            })
    }

    private fun updateItems(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            // The list instance itself is handed over, not a copy built on each call.
            adapter.setDataList(loggedInItems)
        } else {
            adapter.setDataList(loggedOutItems)
        }
    }

    /**
     * Divider placeholders split the entries into three groups: account entries, cache and
     * document entries, then rating and about.
     */
    private fun createLoggedInItems(): MutableList<Any> {
        return arrayListOf(
            createUserInfoItem(),
            createAccountItem(),
            createBanListItem(),
            createDividerItem(),
            createClearCacheItem(),
            createUserProtocolItem(),
            createPrivacyItem(),
            createDividerItem(),
            createAppMarkScoreItem(),
            createAboutAppItem(),
        )
    }

    /**
     * Same entries as the logged-in list minus the three account-related ones, and without
     * dividers.
     */
    private fun createLoggedOutItems(): MutableList<Any> {
        return arrayListOf(
            createClearCacheItem(),
            createUserProtocolItem(),
            createPrivacyItem(),
            createAppMarkScoreItem(),
            createAboutAppItem(),
        )
    }

    private fun createDividerItem(): Any {
        // A full-width strip 5dp high in a light grey, used only as a visual separator between
        // groups.
        return EmptyViewFactory.createPlaceHolder(Color.parseColor("#f3f3f3"), DpiUtil.dp2px(5F))
    }

    private fun createUserInfoItem(): Any {
        return MainTabFunItem("个人设置") { context, _ ->
            MineSettingUserInfoActivity.launch(context)
        }
    }

    private fun createAccountItem(): Any {
        return MainTabFunItem("账户设置") { context, _ ->
            MineSettingAccountActivity.launch(context)
        }
    }

    private fun createBanListItem(): Any {
        // Launches from the host activity rather than the context given to the click callback.
        return MainTabFunItem("屏蔽管理") { _, _ ->
            MineBanListActivity.start(requireActivity())
        }
    }

    private fun createClearCacheItem(): Any {
        return ClearCacheFunItem("清除缓存") { _, _ ->
            val builder = CircleDialog.Builder()
            builder.setTitle("提醒")
            // dialog message
            builder.configText { params ->
                params.text = "是否要清除缓存"
                params.textSize = 14
                params.textColor = Color.parseColor("#FF333333")
            }
            builder.setWidth(0.7F)
            builder.setNegative("取消", null)
            builder.configNegative { params -> params.textColor = ColorUtils.getColorInt(R.color.c_theme_blue) }
            builder.configPositive { params -> params.textColor = ColorUtils.getColorInt(R.color.c_theme_blue) }
            builder.setPositive("确定", View.OnClickListener {
                // The try only covers errors thrown synchronously in clearCache, such as from the
                // WebView cache call; errors inside the map reach the subscriber's error branch
                // instead.
                try {
                    clearCache() //清除缓存
                } catch (e: Exception) {
                    System.out.print(e.message)
                }
            })
            builder.show(childFragmentManager)
        }
    }

    private fun createPrivacyItem(): Any {
        return MainTabFunItem("隐私政策") { context, _ ->
            WebLauncher.open(
                context, AppBaseInfoManager.instance.getConfig()?.jumpUrl?.privacyPolicyUrl, "隐私政策"
            )
        }
    }

    private fun createUserProtocolItem(): Any {
        return MainTabFunItem("用户协议") { context, _ ->
            WebLauncher.open(
                context, AppBaseInfoManager.instance.getConfig()?.jumpUrl?.registerProtocolUrl, "用户协议"
            )
        }
    }


    private fun createAppMarkScoreItem(): Any {
        return MainTabFunItem("应用评分") { _, _ ->
            AppMarketLauncher.openAppMarket("com.nortania.sk")
        }
    }

    private fun createAboutAppItem(): Any {
        return MainTabFunItem("关于赛事百科") { context, _ ->
            if (BuildInfoState.isDebug()) {
                WebLauncher.open(
                    context, "https://m.portal-debug.example/common/help/about_us?title=关于"
                )
            } else {
                WebLauncher.open(
                    context, "https://m.portal.example/common/help/about_us?title=关于"
                )
            }
        }
    }

    /**
     * Fire-and-forget: the result is handled only by LogoutCallback.
     */
    private fun logout() {
        HttpClient.getInstance()
            .send(LogoutTokenRequest(), LogoutCallback())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a cache clear still running when the fragment is destroyed.
        DisposableHelper.disposeSafely(disposable)
    }

    /**
     * A nested class, not an inner one, so it keeps no reference to the fragment and never touches
     * its views.
     */
    class LogoutCallback : BusinessCallback<Any>() {
        override fun onSuccess(result: Any?) {
            ArenaToast.toast("退出登录")
            // Local login state is cleared only after the server accepts the logout request.
            UserLoginManager.instance.logout()
        }

        override fun onError(e: Exception?, be: BusinessRequestException?) {
            // On failure the user stays logged in, and only a toast is shown.
            ArenaToast.toast("请求错误")
        }
    }

}
