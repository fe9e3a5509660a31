/*
 * The top level of the region tree: a province whose child list holds AreaCity entries.
 */
package com.nortania.modules.mine.business.vmanager.model

import androidx.annotation.Keep

@Keep
class AreaProvince {
    var child: List<AreaCity>? = null
    var id: String? = null
    var name: String? = null
}
