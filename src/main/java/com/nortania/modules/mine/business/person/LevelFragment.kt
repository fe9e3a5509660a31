/*
 * Shows a paged list for the level screen. initAfterCreate wires the close button, the title and
 * the load-more gesture, then creates a PersonScorePresenter, hands it this view and starts
 * loadAll behind a loading indicator. The presenter answers through showContent for the first data
 * and showList for each later page.
 */
package com.nortania.modules.mine.business.person

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.nav.SpecialUrlRouter

import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.setDefault
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.mine.business.person.contract.PersonScorePresenter
import com.nortania.sk.R

import kotlinx.android.synthetic.main.fragment_level.*

class LevelFragment : BaseFragment(), LevelView {
    // Assigned only after loadAll has started, so a load-more gesture before then does nothing.
    private var presenter: LevelPresenter? = null
    private val adapter = CommonSelfRefreshAdapter()
    override fun getLayoutId():Int = R.layout.fragment_level

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun showList(list: List<Any>) {
        // Both callbacks return early while the fragment is in an unsafe state, so presenter
        // results that arrive late are dropped.
        if (isUnSafeState) return
        levelSmart.finishLoadMore()
        adapter.appendList(list)
    }

    override fun showContent(url:String?,list: List<Any>) {
        if (isUnSafeState) return
        dismissLoading()
        adapter.setDataList(list)
        // The strategy click is set again on every showContent call, and a null url makes the
        // click do nothing.
        levelStrategy.setIntervalClickListener {
            url?.run {
                SpecialUrlRouter.route(requireContext(),url)
            }
        }
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        commonTopClose.setIntervalClickListener {
            activity?.finish()
        }
        commonTopCount.text="等级头衔"
        levelSmart.setOnLoadMoreListener { _->
            presenter?.loadNextPage()
        }
        simple_list.layoutManager = LinearLayoutManager(context)
        simple_list.setDefault()
        simple_list.adapter = adapter
        val presenter=PersonScorePresenter()
        presenter.view = this
        showLoading()
        presenter.loadAll()
        this.presenter=presenter
    }

}
