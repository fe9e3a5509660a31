/*
 * Listener told the integer code of an area once it is selected.
 */
package com.nortania.modules.match.business.matchcommon.view

interface OnAreaSelectListener {
    fun onAreaSelected(areaCode: Int)
}
