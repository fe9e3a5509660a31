/*
 * Shows the user's followed teachers or merchants in one list, switched by a radio group. The
 * presenter first fetches which tabs exist and which is the default, and renderTabs shows the
 * matching buttons and checks one. Every check change, pull-to-refresh, login change or follow
 * change then calls presenter.loadTab with the current tab, and renderView fills the adapter.
 * Logged-out users see a login prompt instead of the loaded items.
 */
package com.nortania.modules.home.business.maintab.tabfollow

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.mine.service.FollowChangeListener
import com.nortania.modules.mine.service.UserFollowManager
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.Collections

class HomeFollowFragment : BaseFragment(), HomeFollowView {
    /**
     * Current tab key sent to loadTab; it starts as the teacher tab and is replaced by the server
     * default or the checked button.
     */
    private var tab = "training_teacher"
    private var adapter = CommonSelfRefreshAdapter()
    private var presenter: HomeFollowPresenter? = null

    override fun renderTabs(tabs: CommonTabResponse?) {
        // A null response or an empty list, including a failed tab fetch, falls back to the
        // teacher button alone, checked.
        if (tabs?.list.isNullOrEmpty()) {
            requireView().findViewById<RadioButton>(R.id.followBtnMerchant).visibility = View.GONE
            requireView().findViewById<RadioButton>(R.id.followBtnLecture).visibility = View.VISIBLE
            requireView().findViewById<RadioGroup>(R.id.followGroup).check(R.id.followBtnLecture)
            return
        }

        val defaultTab = tabs?.tab
        // An empty or missing default keeps the current tab value.
        if (defaultTab?.isNotEmpty() == true) {
            tab = defaultTab
        }
        // Only the "merchant" and "training_teacher" keys are handled and other keys are ignored;
        // a button is checked only when its key equals the default.
        tabs?.list?.forEach {
            if (it.tab == "merchant") {
                requireView().findViewById<RadioButton>(R.id.followBtnMerchant).visibility = View.VISIBLE
                if (defaultTab == it.tab) {
                    requireView().findViewById<RadioGroup>(R.id.followGroup).check(R.id.followBtnMerchant)
                }
            }
            if (it.tab == "training_teacher") {
                requireView().findViewById<RadioButton>(R.id.followBtnLecture).visibility = View.VISIBLE
                if (defaultTab == it.tab) {
                    requireView().findViewById<RadioGroup>(R.id.followGroup).check(R.id.followBtnLecture)
                }
            }
        }
    }

    override fun renderView(list: List<Any>?) {
        // Ends the pull-to-refresh animation whether or not the load came from a pull.
        requireView().findViewById<SmartRefreshLayout>(R.id.commonRefreshLayout).finishRefresh()
        // The login check runs on every render, so loaded data is discarded while logged out.
        if (!UserLoginManager.instance.isLoggedIn()) {
            adapter.setDataList(Collections.singletonList(EmptyViewFactory.createNotLogin {
                UserLoginManager.instance.launchLoginIfNeeded()
            }))
            return
        }
        adapter.setDataList(list)
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_follow

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // Checking a button, including from renderTabs, updates the tab key and reloads that tab.
        requireView().findViewById<RadioGroup>(R.id.followGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.followBtnLecture -> tab = "training_teacher"
                R.id.followBtnMerchant -> tab = "merchant"
            }
            presenter?.loadTab(tab)
        }
        requireView().findViewById<RecyclerView>(R.id.commonRefreshRecyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.commonRefreshRecyclerView).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.commonRefreshLayout).setOnRefreshListener {
            presenter?.loadTab(tab)
        }
        // The view is attached before loadTabs so the async result can reach renderTabs; that
        // result arrives on the main thread after this method returns, so presenter is already set
        // when the check listener fires.
        val followPresenter = HomeFollowPresenterImpl()
        followPresenter.attachView(this)
        followPresenter.loadTabs()
        presenter = followPresenter
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            override fun onLoginStateChanged(hasLoggedIn: Boolean) {
                presenter?.loadTab(tab)
            }
        })
        // Reload the current tab whenever any follow state changes
        UserFollowManager.instance.bindListener(this, "all", object : FollowChangeListener {
            override fun onFollowChanged(targetId: String, targetType: Int) {
                presenter?.loadTab(tab)
            }
        })
    }

    /**
     * Lets the presenter drop its view reference and dispose the pending list load.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }
}
