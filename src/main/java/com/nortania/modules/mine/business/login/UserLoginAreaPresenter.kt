/*
 * List item presenter shown through UserLoginAreaItemVh that holds one area's code, name, enabled
 * flag and click handler, plus a mutable checked state.
 */
package com.nortania.modules.mine.business.login

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(UserLoginAreaItemVh::class)
class UserLoginAreaPresenter(
    val enabled: Boolean,
    val code: Int,
    val name: String,
    val onClick: (UserLoginAreaPresenter) -> Unit,
) : BaseSelfRefreshPresenter<Any>(null) {
    var checked = false
}
