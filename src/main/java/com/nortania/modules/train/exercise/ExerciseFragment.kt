/*
 * Shows the exercise list in a pull-to-refresh view that the presenter fills through
 * showExerciseList. initAfterCreate wires the refresh layout and the recycler, creates the
 * presenter, then starts a refresh. Pulling down, a login state change and an event-bus value of 1
 * each reload the list. Load-more is off, so each load replaces the whole list.
 */
package com.nortania.modules.train.exercise

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.exercise.contract.ExercisePresenter
import com.nortania.modules.train.exercise.page.MyExerciseActivity
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_exercise.*

class ExerciseFragment : BaseFragment(), ExerciseView {

    // Null until initAfterCreate assigns it; every call uses ?., so a call made before then does
    // nothing.
    private var presenter:ExercisePresenter?=null

    private var listAdapter = CommonSelfRefreshAdapter()


    override fun getLayoutId() = R.layout.fragment_exercise

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {

        refreshLayout.also {
            it.setEnableRefresh(true)
            it.setEnableLoadMore(false)
            it.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
                override fun onRefresh(layout: RefreshLayout) {
                    presenter?.loadExercises()
                }
            })
        }

        exerciseList.also {
            it.layoutManager = LinearLayoutManager(context)
            it.addItemDecoration(RvMiddleItemGap(DpiUtil.dp2px(10F), false,0, 0, 0, true, null, true))
            it.adapter=listAdapter
        }

        // The presenter is created and given this view before autoRefresh, so the refresh listener
        // finds it when that refresh starts.
        presenter = ExercisePresenter()
        presenter?.setView(this)
        refreshLayout.autoRefresh()

        // -------- jumpMyExercise点击跳转到MyExerciseActivity --------
        jumpMyExercise.setIntervalClickListener {
            // Opens the page only when launchLoginIfNeeded() returns false, passing an empty string as the
            // tab id.
            if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                MyExerciseActivity.launch(requireContext(), "")
            }
        }

        // add login state listener
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            // Runs on both login and logout, so the list reloads for whichever state now holds.
            override fun onLoginStateChanged(loggedIn: Boolean) {
                presenter?.loadExercises()
            }
        })

        // reload the list when the exercise detail page asks for it
        LiveEventBus.get("exercise_detail_refresh_out_list", Int::class.java).observe(viewLifecycleOwner, Observer {
            // Only the value 1 reloads; other values are ignored. The observer is bound to
            // viewLifecycleOwner, so it stops with the fragment's view.
            if (it==1) {
                presenter?.loadExercises()
            }
        })
    }

    override fun showExerciseList(list: List<Any>) {
        // Ends the spinner started by a pull or autoRefresh before setDataList replaces the
        // adapter's data.
        refreshLayout.finishRefresh()
        listAdapter.setDataList(list)
    }
}
