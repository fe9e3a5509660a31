/*
 * Names the four sides, left, top, right and bottom, for placing a bitmap.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.common

enum class BitmapLocation {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
