/*
 * Shows the "mine" tab: a header for the current or guest user, and a list of service sections
 * built from a config. MainTabPresenterImpl gets this view in initAfterCreate and is asked to
 * reload on resume, when the fragment is shown again, and when login state changes. It answers
 * through onUserInfoLoaded and onConfigLoaded, which both return early when isUnSafeState is true.
 * The header reuses the guest views for a logged-in user's nickname, description and avatar, and
 * falls back to the guest layout otherwise.
 */
package com.nortania.modules.mine.business.maintab

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import app.nav.SpecialUrlRouter

import com.ishumei.smantifraud.SmAntiFraud
import com.nortania.core.global.DeviceInfoState
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.maintab.presenter.MainTabPresenter
import com.nortania.modules.mine.business.maintab.presenter.MainTabPresenterImpl
import com.nortania.modules.mine.business.maintab.presenter.MainTabView
import com.nortania.modules.mine.business.maintab.vh.MineAdPresenter
import com.nortania.modules.mine.business.maintab.vh.MineBottomPresenter
import com.nortania.modules.mine.business.maintab.vh.MinePartListPresenter
import com.nortania.modules.mine.business.maintab.vh.MineTabTitlePresenter
import com.nortania.modules.mine.business.person.LevelActivity
import com.nortania.modules.mine.business.setting.MineSettingMainActivity
import com.nortania.modules.mine.business.wallet.page.WalletActivity
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.mine.service.model.MineConfigModel
import com.nortania.sk.R

class MineMainTabFragment : BaseEventFragment(), MainTabView {

    /**
     * Built with the fragment; it receives this view only in initAfterCreate.
     */
    private val presenter: MainTabPresenter = MainTabPresenterImpl()
    /**
     * One adapter for the fragment's life; each onConfigLoaded replaces its whole data list.
     */
    private var adapter = CommonSelfRefreshAdapter()

    override fun getLayoutId() = R.layout.mine_activity_tabmain

    /**
     * Resets the header to guest values and sets the header's click handlers; it runs at start and
     * again whenever user info comes back without a logged-in user.
     */
    private fun initNoLoginHead() {
        requireView().findViewById<View>(R.id.mineTopPartLayout)
            .setIntervalClickListener {
                // The tap goes on only when launchLoginIfNeeded returns false; a null baseInfo or
                // merchant_jump_url then makes it do nothing.
                if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                    val url = UserLoginManager.instance?.baseInfo?.merchant_jump_url
                    if (url != null)
                        SpecialUrlRouter.route(requireContext(), url)
                }
            }

        // 不登录的提示语
        requireView().findViewById<TextView>(R.id.mineNotLoginHeadTitle).text =
            getString(R.string.mine_not_login_hint1)
        requireView().findViewById<TextView>(R.id.mineNotLoginHeadSubTitle).text =
            getString(R.string.mine_not_login_hint2)
        // 给个默认头像
        requireView().findViewById<WebImageView>(R.id.mineLevelPic).setVisibility(View.GONE)
        activity?.let { it ->
            Glide.with(it)
                .load(com.nortania.core.R.mipmap.common_default_avatar)
                .into(requireView().findViewById<WebImageView>(R.id.mineNotLoginHeadAvatar))
        }

        // Resetting to "0" keeps a previous user's balance from staying on screen after logout.
        requireView().findViewById<TextView>(R.id.mineCoinValue).text = "0"

        // Settings opens with no login check, unlike the coin and level buttons below.
        requireView().findViewById<LinearLayout>(R.id.mainSettingButton).setIntervalClickListener {
            MineSettingMainActivity.start(requireActivity())
        }

        requireView().findViewById<FrameLayout>(R.id.mineCoinLayout).setIntervalClickListener {
            if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                WalletActivity.start(requireContext())
            }
        }

        requireView().findViewById<ImageView>(R.id.mineLevelRouter).setIntervalClickListener {
            if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                startActivity(Intent(requireActivity(), LevelActivity::class.java))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onUserInfoLoaded(userInfo: UserBaseInfoModel?) {
        // A callback can arrive after the view is gone, and requireView would then throw.
        if (isUnSafeState()) return
        val info = userInfo
        // Both checks must pass: logged in with null info still gets the guest header.
        if (UserLoginManager.instance.isLoggedIn() && info != null) {
            requireView().findViewById<TextView>(R.id.mineNotLoginHeadTitle).text = info.nickName
            requireView().findViewById<TextView>(R.id.mineNotLoginHeadSubTitle).text =
                info.user_desc
            loadAvatar(
                requireView().findViewById(R.id.mineNotLoginHeadAvatar),
                info.avatar?.mimgUrl
            )

            requireView().findViewById<TextView>(R.id.mineCoinValue).text = info.usable_balance
            requireView().findViewById<WebImageView>(R.id.mineLevelPic).setVisibility(View.VISIBLE)
            requireView().findViewById<WebImageView>(R.id.mineLevelPic)
                .setImageURI(info.user_level?.icon_url)

        }else{
            initNoLoginHead()
        }
    }

    // ad为空时不显示
    override fun onConfigLoaded(config: MineConfigModel?, ad:List<CommonAdsResp>?) {
        if (isUnSafeState()) return
        // A null config leaves the list as it was.
        config?.let {
            // 我的服务 mine tab tab title
            // part 我的服务
            // tab ad
            // 更多 mine tab tab title
            // part 更多
            val dataList: MutableList<Any> = ArrayList()
            dataList.add(MineTabTitlePresenter("我的服务"))
            // Both part sections get the same list and more; only the boolean differs.
            dataList.add(MinePartListPresenter(true, it.list, it.more))
            // An empty or null ad list gives five rows instead of six.
            if(ad!=null && ad.isNotEmpty()){
                dataList.add(MineAdPresenter(ad))
            }
            dataList.add(MineTabTitlePresenter("更多"))
            dataList.add(MinePartListPresenter(false,it.list, it.more))
            dataList.add(MineBottomPresenter())
            adapter.setDataList(dataList)
        }
    }

    override fun getPageName(): String = "page_person_tab"
    override fun getPageId(): String = "我的tab"

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // The anti-fraud device id is stored globally before login observing and data loading
        // begin.
        DeviceInfoState.DEVICE_SMID = SmAntiFraud.getDeviceId()
        UserLoginManager.instance
            .bindObserver(this, object : UserLoginListenerAdapter() {
                override fun onLoginStateChanged(loginState: Boolean) {
                    // A login change can be reported after the view is destroyed; reloading then
                    // is skipped.
                    if (isViewUncreated()) return
                    presenter.loadData()
                }
            })
        val ms = requireView().findViewById<RecyclerView>(R.id.mineTabFuncList)
        ms.layoutManager = LinearLayoutManager(context)
        ms.adapter = adapter
        // The guest header shows until user info arrives.
        initNoLoginHead()
        presenter.attachView(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a hidden fragment does not call onResume, so data is reloaded here.
        if(!hidden){
            presenter.loadData()
        }
    }
    override fun onResume() {
        super.onResume()
        presenter.loadData()
    }
    /**
     * Only calls super; nothing here releases the presenter or the observer.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
