/*
 * Declares the presenter contract for uploading user info: context, nickname, description, an
 * optional avatar URL and an optional TempPicItemPresenter image list.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.content.Context
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.article.publish.vhs.TempPicItemPresenter

interface UserInfoPresenter : BaseMvpContract.IMvpPresenter {

    fun uploadUserInfo(
        context: Context?,
        nickName: String,
        desc: String,
        avatarUrl: String?,
        imgList: MutableList<TempPicItemPresenter>?)
}
