/*
 * Wraps a nullable ModularDetailPageModel for ModularDetailArticleVh. ModularDetailVideoPresenter
 * takes the same model type, and only the annotated view holder differs.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.marketing.model.ModularDetailPageModel

@RenderedViewHolder(ModularDetailArticleVh::class)
class ModularDetailArticlePresenter(val model: ModularDetailPageModel?) : BaseSelfRefreshPresenter<ModularDetailPageModel>(
    model
) {
}
