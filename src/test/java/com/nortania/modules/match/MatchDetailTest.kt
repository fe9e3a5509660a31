/*
 * Reads the football detail and lineup answers into their models through HttpClient.execute,
 * against an ApiServer started on the /match-api fixture folder for each test. It also checks the
 * base info's state and substate mapping on values set by hand. setUp points both API domains at
 * the server and initialises HttpClient with no interceptor, and tearDown stops the server. The
 * request tests also check, through server.calls, the parameters each request sent.
 */
package com.nortania.modules.match

import apiserver.ApiServer
import com.nortania.core.global.DomainState
import com.nortania.modules.match.business.soccer.detail.model.LineUpNewResponse
import com.nortania.modules.match.business.soccer.detail.model.LineupRequest
import com.nortania.modules.match.business.soccer.detail.model.MatchDetailRequest
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerBaseInfo
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailLiveResp
import com.nortania.modules.match.business.soccer.model.SoccerShowState
import com.nortania.network.client.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Football detail and lineup answers of the API stand-in server read into the detail models. */
@RunWith(RobolectricTestRunner::class)
class MatchDetailTest {

    /**
     * Started fresh in each setUp and stopped in tearDown.
     */
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer(File(javaClass.getResource("/match-api")!!.toURI()), log = null).start()
        DomainState.API_DOMAIN = server.url
        DomainState.VZHAN_API = server.url
        HttpClient.getInstance().init(RuntimeEnvironment.getApplication(), null)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun detailReadsMatchStatisticsAndEvents() {
        // Runs the request and get() returns the parsed model, so the assertions below read it
        // directly.
        val resp = HttpClient.getInstance().execute(MatchDetailRequest("3001"), MatchSoccerDetailLiveResp::class.java).get()
        // last matches the newest detail call, in case the server has recorded more than one.
        assertEquals("3001", server.calls.last { it.path == "/match/football/detail" }.params["match_id"])
        val info = resp.mMatchSoccerInfo!!
        assertEquals("Lakeside FC", info.homeInfo?.cnAlias)
        assertEquals("Harbour League", info.tournament?.cnAlias)
        assertEquals("1", info.normalScore?.team1)
        // Status 2 with code 31: checked below as playing, with the 中场 substate.
        assertTrue(info.isCollected)
        // Status 2 with code 31 is half time: still playing, shown as 中场.
        assertEquals(SoccerShowState.SHOW_STATE_PLAYING, info.checkState())
        assertEquals("中场", info.genSubstateStr())
        assertEquals(1765872000000L, info.genStartTime())
        // Each static row's home value, in the answer's order.
        assertEquals(listOf(9, 5), resp.staticList?.map { it.team1 })
        assertEquals("控球率", resp.extStaticList?.single()?.typeCnName)
        assertEquals(9, resp.eventPhaseList?.first()?.typeId)
        assertEquals("e2", resp.eventPhaseList?.first()?.id)
    }

    @Test
    fun subStateFollowsStatusCode() {
        // Same status 4, where only the status code picks the substate text: 41 gives 已延期 and 40
        // gives 已取消.
        val info = MatchSoccerBaseInfo().apply { status = 4; statusCode = 41 }
        assertEquals(SoccerShowState.SHOW_STATE_EXCEPTION, info.checkState())
        assertEquals("已延期", info.genSubstateStr())
        info.statusCode = 40
        assertEquals("已取消", info.genSubstateStr())
        // Status 1 with code 0 is not started and has no substate text, so the method returns
        // null.
        info.status = 1; info.statusCode = 0
        assertEquals(SoccerShowState.SHOW_STATE_NO_START, info.checkState())
        assertNull(info.genSubstateStr())
    }

    @Test
    fun lineupComesFromTheSecondHost() {
        // Both domains point at the one server, so the request is told apart by its path and its
        // sport_id of 1.
        val lineup = HttpClient.getInstance().execute(LineupRequest("3001"), LineUpNewResponse::class.java).get()
        assertEquals("1", server.calls.last { it.path == "/mongo/match/lineup/football" }.params["sport_id"])
        assertEquals("1", lineup.hasLineup)
        assertEquals("4-3-3", lineup.homeFormation)
        assertEquals("A. Moor", lineup.homeTeamInfo?.coachName)
        assertEquals("K. Stone", lineup.homeStarterList?.single()?.playerName)
        assertEquals("knee", lineup.homePlayerInjury?.single()?.reason)
    }
}
