/*
 * Holds a row title and a click action; MineMainTabClearCacheVh renders it as the cache-clearing
 * row.
 */
package com.nortania.modules.mine.business.maintab.funclist

import android.content.Context
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MineMainTabClearCacheVh::class)
class ClearCacheFunItem(val title: String, val action: (Context, ClearCacheFunItem) -> Unit)
