/*
 * Presenter wrapping a UserBaseInfoModel for rendering by BanListItemVh, with a callback that
 * takes a nullable string.
 */
package com.nortania.modules.mine.business.setting.userinfo.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel

@RenderedViewHolder(BanListItemVh::class)
class UserInfoPresenter(model: UserBaseInfoModel, val callback: (String?) -> Unit) : BaseSelfRefreshPresenter<UserBaseInfoModel>(model){

}
