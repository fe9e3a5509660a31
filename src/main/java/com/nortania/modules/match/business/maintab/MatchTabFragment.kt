/*
 * Hosts a three-tab screen: two MatchListFragment instances, bound to this fragment with "1" and
 * "2", and a NewDataMaterialFragment, placed into tabFragContainer through matchTabLayout.
 * initAfterCreate wires the back, search and settings buttons and the tab listener. The listener
 * records currentTab and shows settings only on tab 0. Each time the fragment becomes visible,
 * setUserVisibleHint compares today's day index with lastDayIndex. On a change it rebuilds the
 * tabs with fresh fragments and reselects currentTab.
 */
package com.nortania.modules.match.business.maintab

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.nortania.common.time.DateUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.modules.data.business.NewDataMaterialFragment
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.match.business.matchcommon.search.MatchSearchActivity
import com.nortania.modules.match.business.matchcommon.setting.MatchSettingActivity
import com.nortania.sk.R
import kotlinx.android.synthetic.main.match_tab_fragment.*
import java.util.Calendar

/**
 * 赛事
 * */

class MatchTabFragment : BaseEventFragment() {

    /**
     * Position of the last selected tab, updated by the listener so that a day-change rebuild can
     * return to the same tab; it starts at 0.
     */
    private var currentTab = 0;override fun getLayoutId(): Int = R.layout.match_tab_fragment

    /**跨天检测**/
    private var lastDayIndex = -1

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        initImmersionBar()

        // Back is visible only when the config exists and its is_review_version equals 0; a null
        // config compares unequal and hides it.
        matchTabBack.visibility =
            if (AppBaseInfoManager.instance.getConfig()?.is_review_version == 0) View.VISIBLE else View.GONE
        matchTabBack.setIntervalClickListener {
            activity?.finish()
        }
        matchTabSearch.setIntervalClickListener {
            startActivity(Intent(activity, MatchSearchActivity::class.java))
        }
        matchTabSetting.setIntervalClickListener {
            MatchSettingActivity.start(requireContext(), "1")
        }
        // Titles and fragments are matched by index: 0 is the first MatchListFragment, 1 the
        // second and 2 NewDataMaterialFragment. setUserVisibleHint repeats this list, so the two
        // must be kept in step.
        val titles = arrayOf("足球", "篮球", "资料库")

        matchTabLayout.setTabData(
            titles,
            activity,
            R.id.tabFragContainer,
            arrayListOf<Fragment>().apply {
                add(MatchListFragment().apply {
                    bind(this@MatchTabFragment, "1")
                })
                add(MatchListFragment().apply {
                    bind(this@MatchTabFragment, "2")
                })
                add(NewDataMaterialFragment())

            })
        matchTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentTab = position
                // Settings is shown on tab 0 and hidden on tabs 1 and 2.
                if (position == 0) {
                    matchTabSetting.visibility = View.VISIBLE
                } else {
                    matchTabSetting.visibility = View.GONE
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarView(matchTabStatusBar)
            .statusBarColor(R.color.c_eeeeee)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true)
            .navigationBarWithKitkatEnable(true)
            .init()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (lastDayIndex == -1) {
                lastDayIndex = DateUtil.toDateInt(Calendar.getInstance().timeInMillis)
            } else {
                val tmpDayIndex = DateUtil.toDateInt(Calendar.getInstance().timeInMillis)
                // Example: lastDayIndex was stored yesterday and the fragment becomes visible
                // today, so the indices differ. All three tab fragments are recreated and
                // currentTab, say 1, is reselected.
                if (tmpDayIndex != lastDayIndex) {
                    val titles = arrayOf("足球", "篮球", "资料库")

                    // The safe calls let this path run when the synthetic matchTabLayout lookup
                    // yields null.
                    matchTabLayout?.setTabData(
                        titles,
                        activity,
                        R.id.tabFragContainer,
                        arrayListOf<Fragment>().apply {
                            add(MatchListFragment().apply {
                                bind(this@MatchTabFragment, "1")
                            })
                            add(MatchListFragment().apply {
                                bind(this@MatchTabFragment, "2")
                            })
                            add(NewDataMaterialFragment())
                        }
                    )

                    lastDayIndex = tmpDayIndex
                    matchTabLayout?.setCurrentTab(currentTab)
                }
            }
        }
    }

    override fun immersionBarEnabled(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
