/*
 * Shows a pull-to-refresh list filled by MarketingPresenter. Each refresh asks the presenter to
 * load, including the automatic one started at setup. The presenter answers through showList,
 * which ends the refresh indicator and replaces all adapter items. Load-more is turned off, so
 * each refresh reloads the whole list.
 */
package com.nortania.modules.train.marketing

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.train.marketing.presenter.MarketingPresenter
import com.nortania.sk.R
import kotlinx.android.synthetic.main.activity_article_list.*

class MarketingFragment : BaseFragment(), MarketingView {


    private var presenter: MarketingPresenter? = null

    private val adapter = CommonSelfRefreshAdapter()

    override fun showList(list: List<Any>) {
        refreshLayout.finishRefresh()
        adapter.setDataList(list)
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        // The listener reads presenter with a null check, so a refresh before attachment does
        // nothing. The presenter is created below, before autoRefresh triggers the first load.
        refreshLayout.setOnRefreshListener {
            presenter?.load()
        }
        articleList.layoutManager = LinearLayoutManager(context)
        articleList.setDefault()
        articleList.adapter = adapter
        presenter = MarketingPresenter().also {
            it.attachView(this)
        }
        refreshLayout.autoRefresh()
    }


    override fun getLayoutId() = R.layout.activity_article_list

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
