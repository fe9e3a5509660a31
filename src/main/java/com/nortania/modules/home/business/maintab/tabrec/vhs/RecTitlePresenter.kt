/*
 * Marks a RecPageConfig item for rendering by RecTitleVh through the annotation; the protected
 * no-argument constructor starts it with null item data.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.tabrec.entity.RecPageConfig

@RenderedViewHolder(RecTitleVh::class)
class RecTitlePresenter protected constructor(): BaseSelfRefreshPresenter<RecPageConfig>(null){
}
