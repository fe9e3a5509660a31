/*
 * One city in the region tree, with its districts held as child AreaModel entries that Gson
 * matches by property name.
 */
package com.nortania.modules.mine.business.vmanager.model

import androidx.annotation.Keep

@Keep
class AreaCity {
    var child: List<AreaModel>? = null
    var id: String? = null
    var name: String? = null
}
