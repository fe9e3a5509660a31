/*
 * Refresh header that adds nothing of its own and passes context and attrs to
 * MRefreshMaterialHeader.
 */
package com.nortania.modules.businessbase.view.refresh

import android.content.Context
import android.util.AttributeSet

class MRefreshHeader @JvmOverloads constructor(
    context: Context ,
    attrs: AttributeSet? = null ,
    defStyleAttr: Int = 0 ,
)
    : MRefreshMaterialHeader(context , attrs) {

}
