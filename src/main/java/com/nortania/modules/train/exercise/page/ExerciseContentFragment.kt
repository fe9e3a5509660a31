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
import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.b.d_2
import kotlinx.android.synthetic.main.fragment_exercise_content.*

class ExerciseContentFragment : BaseFragment(), ExerciseContentCallback {

    private var adapter = CommonSelfRefreshAdapter()
    private var presenter: com.nortania.modules.train.exercise.page.ExerciseContentPresenter? = null
    private var detail: ExerciseDetailModel? = null

    fun applyDetail(data: ExerciseDetailModel?, isRefresh: Boolean? = false) {
        detail = data
        if (isRefresh == true) {
            presenter?.setDetail(detail)
            smartRefreshLayout.p()
        }
    }

    override fun onContentLoaded(list: List<Any>?) {
        smartRefreshLayout.x()
        list?.let {
            adapter.dataList = list
        }
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        smartRefreshLayout.H(false)
        presenter = ExerciseContentPresenter()
        presenter?.setDetail(detail)
        presenter?.setView(this)
        UserLoginManager.getLazyInstance().bindObserver(this, object : UserLoginListenerAdapter() {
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

        smartRefreshLayout.K(object : d_2 {
            override fun d(refreshLayout: j) {
                presenter?.load()
            }
        })
        smartRefreshLayout.p()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_exercise_content
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
