package com.nortania.modules.train.live

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.train.live.model.LiveBasicModel
import com.nortania.modules.train.live.model.PullUrl

interface LiveDetailView : BaseMvpContract.IMvpView {
    /**
     * Every argument is nullable. The pull url comes along with the basic model and bottom
     * tab.
     */
    fun onLiveDetailLoaded(data: LiveBasicModel?, tabs: CommonTabResponse?, url: String?)
    fun onLiveInfoChanged(data: LiveBasicModel?, url: PullUrl?)
    fun showSubscribeDialog()
}
