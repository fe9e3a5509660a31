/*
 * Shows a pull-to-refresh list for one exercise detail, with no paging. The detail passed to
 * applyDetail goes to a presenter. A pull-to-refresh, an automatic refresh or a login change asks
 * the presenter to load, and onContentLoaded then stops the refresh and replaces the rows. The
 * detail should be stored before initAfterCreate runs, because the presenter is created there and
 * only then receives the stored detail.
 */
package com.nortania.modules.train.exercise.page

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.exercise.contract.ExerciseContentPresenter
import com.nortania.modules.train.exercise.model.ExerciseDetailModel
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_exercise_content.*

class ExerciseContentFragment : BaseFragment(), ExerciseContentCallback {

    private var adapter = CommonSelfRefreshAdapter()
    private var presenter: com.nortania.modules.train.exercise.page.ExerciseContentPresenter? = null
    private var detail: ExerciseDetailModel? = null

    // With isRefresh false or null the detail is only kept for initAfterCreate. With true it goes
    // to the existing presenter and a refresh starts, which reaches presenter.load through the
    // listener set in initAfterCreate.
    fun applyDetail(data: ExerciseDetailModel?, isRefresh: Boolean? = false) {
        detail = data
        if (isRefresh == true) {
            presenter?.setDetail(detail)
            smartRefreshLayout.autoRefresh()
        }
    }

    // The refresh indicator stops even when the list is null, and a null list leaves the current
    // rows in place.
    override fun onContentLoaded(list: List<Any>?) {
        smartRefreshLayout.finishRefresh()
        list?.let {
            adapter.dataList = list
        }
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        smartRefreshLayout.setEnableLoadMore(false)
        presenter = ExerciseContentPresenter()
        presenter?.setDetail(detail)
        presenter?.setView(this)
        // Reloads when the user logs in or out, but skips this while the view is not created,
        // since the refresh layout and list belong to the view.
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            override fun onLoginStateChanged(loggedIn: Boolean) {
                if (isViewUncreated) {
                    return
                }
                presenter?.load()
            }
        })
        smartRecyclerList.setAdapter(adapter)
        smartRecyclerList.setDefault()
        smartRecyclerList.setLayoutManager(LinearLayoutManager(context))

        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.load()
            }
        })
        // The refresh listener is set first, so this first refresh runs presenter.load.
        smartRefreshLayout.autoRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_exercise_content
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
