/*
 * Declares the MVP view contract for the community home screen: a presenter can push a vote, the
 * feed, or recommendations one at a time, or hand over ads, feed, tags, filters and
 * recommendations together in one showHomeData call.
 */
package com.nortania.modules.community.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.community.model.CommunityVoteResp
import com.nortania.modules.match.business.soccer.model.CommonTab

interface CommunityHomeView : BaseMvpContract.IMvpView{

    fun showVote(communityVote: CommunityVoteResp?)

    fun showFeed(feed: List<Any>)

    fun showRecommendations(recommendations: List<Any>)
    fun showHomeData(
        ads: List<CommonAdsResp>?,
        feed: List<Any>,
        tags: List<String>?,
        filters: List<CommonTab>?,
        recommendations: List<Any>
    )
}
