/*
 * Shows the users returned by ShieldListRequest and lets any of them be removed. The top bar and a
 * RecyclerView are wired to one shared adapter before the first fetch. Each result becomes rows:
 * one presenter per user, or a single empty-view row. A presenter's remove action calls unbanUser,
 * which sends ShieldCancelRequest and then reloads the whole list.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.community.model.ShieldCancelRequest
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.setting.userinfo.model.ShieldListRequest
import com.nortania.modules.mine.business.setting.userinfo.vhs.UserInfoPresenter
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class MineBanListFragment : BaseFragment() {

    /**
     * Created with the fragment and kept across reloads. renderList replaces its whole data list
     * each time rather than appending to it.
     */
    private val adapter = CommonSelfRefreshAdapter()

    override fun getLayoutId(): Int = R.layout.mine_ban_list_fragment

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        val commonTopClose: ImageView = requireView().findViewById(R.id.commonTopClose)
        commonTopClose.setIntervalClickListener { activity?.finish() }
        val commonTopCount: TextView = requireView().findViewById(R.id.commonTopCount)
        commonTopCount.text = "屏蔽管理"
        val mineBanList: ArenaRecyclerView = requireView().findViewById(R.id.mineBanList)
        mineBanList.apply {
            layoutManager = LinearLayoutManager(this@MineBanListFragment.context)
            setDefault()
            // The qualified reference is needed because inside apply a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@MineBanListFragment.adapter
        }
        // This full-page loading state is cleared by both callbacks in loadBanList.
        showLoading()
        loadBanList()
    }

    private fun loadBanList() {
        HttpClient.getInstance().send(ShieldListRequest(), object : BusinessCallback<List<UserBaseInfoModel>>() {
            // On failure only the loading indicators are cleared and the adapter keeps its earlier
            // rows, so a failed first load shows no empty view.
            override fun onError(e1: Exception?, e2: BusinessRequestException?) {
                dismissLoading()
                dismissLoadingFloatDialog()
            }

            override fun onSuccess(list: List<UserBaseInfoModel>?) {
                dismissLoading()
                dismissLoadingFloatDialog()
                renderList(list)
            }

        })
    }

    private fun renderList(list: List<UserBaseInfoModel>?) {
        val new = mutableListOf<Any>()
        // A null or empty result becomes one empty-view row. For example, three users give three
        // UserInfoPresenter rows, each holding unbanUser as its remove action.
        if (list.isNullOrEmpty()) {
            new.add(EmptyViewFactory.createEmpty())
        } else {
            list.forEach {
                new.add(UserInfoPresenter(it, ::unbanUser))
            }
        }
        adapter.setDataList(new)
    }

    private fun unbanUser(uid: String?) {
        // On success this dialog stays up until the reload's callbacks dismiss it, so it covers
        // both requests.
        showLoadingFloatDialog()

        HttpClient.getInstance().send(ShieldCancelRequest(uid), object : BusinessCallback<BaseResponse>() {
            override fun onError(e1: Exception?, e2: BusinessRequestException?) {
                dismissLoadingFloatDialog()
            }

            override fun onSuccess(response: BaseResponse?) {
                loadBanList()
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
