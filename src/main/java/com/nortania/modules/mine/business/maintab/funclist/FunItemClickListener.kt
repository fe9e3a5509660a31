/*
 * Callback for a click on a config row; the item may be null.
 */
package com.nortania.modules.mine.business.maintab.funclist

import android.content.Context

interface FunItemClickListener {
    fun onItemClick(context: Context, item: MineConfigFunItem?)
}
