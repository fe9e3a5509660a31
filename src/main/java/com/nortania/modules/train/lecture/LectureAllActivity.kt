/*
 * Hosts the full lecturer list: the "/all/lecturers" route runs LectureAllRouteHandler as
 * interceptor, then the single-fragment base shows a LectureAllFragment.
 */
package com.nortania.modules.train.lecture

import androidx.fragment.app.Fragment

import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.train.router.LectureAllRouteHandler
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = ["/all/lecturers"], interceptors = [LectureAllRouteHandler::class])
class LectureAllActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment = LectureAllFragment()
}
