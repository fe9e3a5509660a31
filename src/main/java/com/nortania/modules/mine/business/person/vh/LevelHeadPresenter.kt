/*
 * Wraps a UserBaseInfoModel from the login model package as one list item, which the annotation
 * binds to LevelHeadVh.
 */
package com.nortania.modules.mine.business.person.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel

@RenderedViewHolder(LevelHeadVh::class)
class LevelHeadPresenter(model: UserBaseInfoModel) :
    BaseSelfRefreshPresenter<UserBaseInfoModel>(model)
