/*
 * Callback that receives the area code a user picked, as an integer.
 */
package com.nortania.modules.mine.business.login

// 区号选择回调
interface AreaSelectListener {
    fun onAreaSelected(code: Int)
}
