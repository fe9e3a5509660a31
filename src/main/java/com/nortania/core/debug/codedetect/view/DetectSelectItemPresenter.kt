/*
 * A selection-list entry that wraps one component. The annotation names DetectSelectItemVh as its
 * row holder, and row clicks are reported to itemCallback, which DetectCoverPop sets.
 */
package com.nortania.core.debug.codedetect.view

import com.nortania.core.debug.codedetect.component.DetectComponent
import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(DetectSelectItemVh::class)
class DetectSelectItemPresenter(model: DetectComponent<*>) :
    BasePresenter<DetectComponent<*>>(model) {

    var itemCallback: DetectSelectItemCallback? = null
}
