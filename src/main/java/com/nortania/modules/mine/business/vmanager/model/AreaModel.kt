/*
 * The leaf level of the region tree: it has an id and a name and no child list.
 */
package com.nortania.modules.mine.business.vmanager.model

import androidx.annotation.Keep

@Keep
class AreaModel {
    var id: String? = null
    var name: String? = null
}
