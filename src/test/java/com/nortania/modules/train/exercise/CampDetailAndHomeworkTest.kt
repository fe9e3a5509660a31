/*
 * Tests two camp presenters against inline views. ExerciseDetailPresenter.loadDetailAndTab fetches
 * a camp's info and its tab list by camp_id, then delivers both in one onDetailLoaded call.
 * DoTaskPresenter.toPublish posts a text-only homework and passes the returned certificate to
 * showCertificateResult. Image fields left null are not sent at all.
 */
package com.nortania.modules.train.exercise

import com.nortania.network.TestApi

import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.train.exercise.contract.DoTaskPresenter
import com.nortania.modules.train.exercise.contract.ExerciseDetailPresenter
import com.nortania.modules.train.exercise.model.CertificateModel
import com.nortania.modules.train.exercise.model.ExerciseDetailModel
import com.nortania.modules.train.exercise.model.TaskInfoModel
import com.nortania.modules.train.exercise.page.DoTaskView
import com.nortania.modules.train.exercise.page.ExerciseDetailView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CampDetailAndHomeworkTest {
    @get:Rule
    val api = TestApi()

    @Test
    fun campDetailComesWithItsTabs() {
        api.serve("camp/detail/info", """{"id":"c1","camp_name":"教练员进阶营","can_view":"0","camp_type":"1"}""")
        // The tabs are expected back in server order: desc, content, work, msg.
        api.serve("camp/detail/tab", """{"tab":"content","list":[{"tab":"desc","tab_name":"介绍"},{"tab":"content","tab_name":"课程"},
            {"tab":"work","tab_name":"作业","work_num":3},{"tab":"msg","tab_name":"群聊"}]}""")
        var detail: ExerciseDetailModel? = null
        var tabs: CommonTabResponse? = null
        val presenter = ExerciseDetailPresenter()
        presenter.setView(object : ExerciseDetailView {
            // The detail goes to the class field detailOut and the tabs to the local. Both are set
            // in this one call, so once the wait on tabs ends, both have arrived.
            override fun onDetailLoaded(detail: ExerciseDetailModel?, tabResponse: CommonTabResponse?) {
                detailOut = detail
                tabs = tabResponse
            }
        })

        presenter.loadDetailAndTab("c1")
        api.idleUntil { tabs != null }

        assertEquals("教练员进阶营", detailOut?.campName)
        assertEquals("0", detailOut?.canView)
        assertEquals(listOf("desc", "content", "work", "msg"), tabs?.list?.map { it.tab })
        assertEquals("c1", api.calls("/camp/detail/info").single().params["camp_id"])
    }

    /**
     * Holds the detail passed to onDetailLoaded for the first test's assertions.
     */
    private var detailOut: ExerciseDetailModel? = null

    @Test
    fun textHomeworkIsPublishedAndAnswersWithTheCertificate() {
        api.serve("camp/work/publish", """{"certificate_info":{"camp_id":"c1","id":"w9","jump_url":"/certificate?id=w9"}}""")
        var certificate: CertificateModel? = null
        val presenter = DoTaskPresenter()
        presenter.attachView(object : DoTaskView {
            // Task info plays no part in publishing, so it is ignored.
            override fun showTaskInfo(model: TaskInfoModel?) = Unit
            override fun showCertificateResult(data: CertificateModel?) {
                certificate = data
            }
        })

        // Only the camp id and the text are given; the seven nulls leave every optional part,
        // images included, unset.
        presenter.toPublish(RuntimeEnvironment.getApplication(), "c1", "今天练了颠球", null, null, null, null, null, null, null)
        api.idleUntil { certificate != null }

        // The jump URL is read from the certificate_info object parsed out of the reply.
        assertEquals("/certificate?id=w9", certificate?.certificate_info?.jumpUrl)
        val call = api.calls("/camp/work/publish").single()
        assertEquals("POST", call.method)
        assertEquals("c1", call.params["camp_id"])
        assertEquals("今天练了颠球", call.params["content"])
        // With no image given, the image_url key is absent rather than sent empty.
        assertFalse(call.params.containsKey("image_url"))
    }
}
