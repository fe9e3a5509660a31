/*
 * Shows one lecturer's profile (avatar, name, description, tags, follow button) above two pages of
 * that lecturer's courses and courseware. The id arrives through setTeacherId before creation.
 * initAfterCreate then starts a LectureDetailPresenter load and shows loading, and showLectureInfo
 * clears loading and binds the result. A login change triggers a reload. Follow events from
 * UserFollowManager update the button and the shared following flag, which the click handler reads
 * to choose follow or unfollow.
 */
package com.nortania.modules.train.lecture

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.carbs.android.expandabletextview.library.ExpandableTextView

import com.google.android.material.tabs.TabLayout
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.flowlayout.FlowLayout
import com.nortania.core.view.flowlayout.TagAdapter
import com.nortania.core.view.flowlayout.TagFlowLayout
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.component.fragment.NoDestroyFragmentPageAdapter
import com.nortania.modules.home.view.BlockableTabLayout
import com.nortania.modules.home.view.BlockableViewPager
import com.nortania.modules.home.view.CommonFollowView
import com.nortania.modules.home.view.UserTagView
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.service.FollowChangeListener
import com.nortania.modules.mine.service.UserFollowManager
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.home.model.LectureModel
import com.nortania.modules.train.lecture.presenter.LectureDetailPresenter
import com.nortania.modules.train.lecture.detail.DetailCourseFragment
import com.nortania.modules.train.lecture.detail.DetailCoursewareFragment
import com.nortania.sk.R

class LectureDetailFragment : BaseFragment(), LectureDetailView {

    /**
     * Must be set before initAfterCreate, because the presenter, the follow listener and both
     * child pages read it there; it is null if the intent had no extra.
     */
    private var teacherId: String? = null
    private var presenter: LectureDetailPresenter? = null
    private var pagerAdapter: NoDestroyFragmentPageAdapter? = null
    /**
     * Written by showLectureInfo and by the follow listener; the click handler sends the opposite
     * state.
     */
    private var following = false

    /**
     * Tab titles in the same order as the pages added in setupPager; updateTabStates indexes both
     * by position.
     */
    private val tabs = listOf(
        CommonTabModel("", "主讲课程"),
        CommonTabModel("", "主讲课件")
    )

    fun setTeacherId(teacherId: String?) {
        this.teacherId = teacherId
    }

    override fun getLayoutId(): Int = R.layout.fragment_lecture_detail

    override fun initAfterCreate(fragmentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener { activity?.finish() }
        requireView().findViewById<TextView>(R.id.commonTopCount).text = "讲师详情"

        presenter = LectureDetailPresenter(teacherId)
        presenter?.setView(this)
        presenter?.loadLecture()
        // Page loading stays visible until showLectureInfo dismisses it.
        showLoading()

        // Reload the lecturer once the login state changes.
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            override fun onLoginStateChanged(isLogin: Boolean) {
                // The float dialog marks the reload, and showLectureInfo dismisses it.
                showLoadingFloatDialog()
                presenter?.loadLecture()
            }
        })

        UserFollowManager.instance.bindListener(this, teacherId, object : FollowChangeListener {
            override fun onFollowChanged(userId: String, followingState: Int) {
                // Events for other users are ignored; state 1 means followed, and any other value
                // means not followed.
                if (teacherId == userId) {
                    following = followingState == 1
                    requireView().findViewById<CommonFollowView>(R.id.lectureDetailFollow).followState = following
                }
            }
        })

        setupPager()
    }

    private fun setupPager() {
        val fragments = ArrayList<Fragment>()
        // Both child pages get the same teacher id so each can load its own list.
        fragments.add(DetailCourseFragment().apply { setTeacherId(this@LectureDetailFragment.teacherId) })
        fragments.add(DetailCoursewareFragment().apply { setTeacherId(this@LectureDetailFragment.teacherId) })

        // Adds one tab per page; setupWithViewPager below repopulates the tabs from the adapter's
        // page count.
        for (fragment in fragments) {
            val tab = requireView().findViewById<BlockableTabLayout>(R.id.LectureDetailTabLayout)
            tab.addTab(tab.newTab())
        }

        pagerAdapter = NoDestroyFragmentPageAdapter(childFragmentManager, fragments)
        val viewPager = requireView().findViewById<BlockableViewPager>(R.id.lectureDetailPages)
        viewPager.setAdapter(pagerAdapter)
        // Restyles the tabs on every page change, so only the selected tab is bold with its
        // underline shown.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateTabStates(position)
            }
        })

        requireView().findViewById<BlockableTabLayout>(R.id.LectureDetailTabLayout)
            .setupWithViewPager(viewPager)
        // Tabs created by setupWithViewPager have no custom view yet, so this inflates and styles
        // them once, with the first page selected.
        updateTabStates(0)
    }

    private fun updateTabStates(selected: Int) {
        // Loops over the titles list; getTabAt returns null for a missing position, and
        // bindTabView skips null tabs.
        for (i in tabs.indices) {
            val tab = requireView().findViewById<BlockableTabLayout>(R.id.LectureDetailTabLayout).getTabAt(i)
            bindTabView(tabs[i], tab, selected == i)
        }
    }

    /**
     * The presenter is released only when the fragment itself is destroyed, not when its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun showLectureInfo(model: LectureModel?) {
        // Clears both indicators: the float dialog from a login reload and the page loading from
        // the first load.
        dismissLoadingFloatDialog()
        dismissLoading()
        // A null model only clears loading, so any previously bound data stays on screen.
        model?.let { lecture ->
            following = lecture.isFollow == 1
            requireView().findViewById<CommonFollowView>(R.id.lectureDetailFollow).followState = following
            // Re-set on every load. Logged-out users are sent to login; others request the
            // opposite state, for example following=true sends 0.
            requireView().findViewById<CommonFollowView>(R.id.lectureDetailFollow).setIntervalClickListener(1000) {
                if (!UserLoginManager.instance.isLoggedIn()) {
                    UserLoginActivity.LoginLauncher.startFromContext()
                } else {
                    // The button is not changed here; the follow listener bound in initAfterCreate
                    // updates it.
                    UserFollowManager.instance.setFollowState(teacherId, if (!following) 1 else 0, null)
                }
            }
            bindLecture(lecture)
        }
    }

    private fun bindLecture(model: LectureModel?) {
        model?.let { lecture ->
            requireView().findViewById<WebImageView>(R.id.lectureDetailImg).setImageURI(lecture.avatar)
            requireView().findViewById<TextView>(R.id.lectureDetailName).text = lecture.name
            // Old tag views are removed first; if the new model has no tag list, no adapter is
            // set.
            requireView().findViewById<TagFlowLayout>(R.id.lectureDetailTagFlow).removeAllViews()
            requireView().findViewById<ExpandableTextView>(R.id.lectureDetailDesc).text = lecture.desc
            lecture.tag?.let { tags ->
                requireView().findViewById<TagFlowLayout>(R.id.lectureDetailTagFlow).adapter =
                    TeacherTagAdapter(tags, lecture, this)
            }
        }
    }

    /**
     * Builds each tag as a UserTagView from the hosting fragment's context; requireContext throws
     * if the fragment is not attached when a tag renders.
     */
    class TeacherTagAdapter(
        list: List<String>,
        model: LectureModel,
        private val fragment: LectureDetailFragment
    ) : TagAdapter<String>(list) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            val context = fragment.requireContext()
            return UserTagView(context, false).apply {
                setTagString(t)
            }
        }
    }

    /**
     * Inflates the shared tab layout once per tab. It then applies either the selected style
     * (primary colour, bold, underline visible) or the unselected style (c_666666 colour, normal
     * weight, underline gone), and sets the title.
     */
    private fun bindTabView(model: CommonTabModel?, tab: TabLayout.Tab?, selected: Boolean) {
        tab?.apply {
            if (customView == null) {
                setCustomView(R.layout.layout_common_top_tab)
            }
            val line: View? = customView?.findViewById(R.id.commonTopTabLine)
            customView?.findViewById<TextView>(R.id.commonTopTabText)?.let { textView ->
                if (selected) {
                    textView.setTextColor(ColorUtils.getColorInt(R.color.diamond_main_fg_primary))
                    textView.setTypeface(Typeface.DEFAULT_BOLD)
                    line?.visibility = View.VISIBLE
                } else {
                    textView.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_666666))
                    textView.setTypeface(Typeface.DEFAULT)
                    line?.visibility = View.GONE
                }
                textView.text = model?.tabName
            }
        }
    }
}
