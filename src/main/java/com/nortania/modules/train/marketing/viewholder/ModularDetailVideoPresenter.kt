/*
 * Wraps a nullable ModularDetailPageModel for ModularDetailVideoVh. ModularDetailArticlePresenter
 * takes the same model type, and only the annotated view holder differs.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.marketing.model.ModularDetailPageModel

@RenderedViewHolder(ModularDetailVideoVh::class)
class ModularDetailVideoPresenter(val model: ModularDetailPageModel?) : BaseSelfRefreshPresenter<ModularDetailPageModel>(
    model
) {
}
