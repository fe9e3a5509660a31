/*
 * Holds a row title and a click action; MineMainTabFuncListVh renders it as a plain function row.
 */
package com.nortania.modules.mine.business.maintab.funclist

import android.content.Context
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MineMainTabFuncListVh::class)
class MainTabFunItem(val title: String, val action: (Context, MainTabFunItem) -> Unit)
