/*
 * Callback for poster saving that ignores the grant result and does nothing.
 */
package com.nortania.modules.businessbase.webkit.h5contract

object PosterPermissionIgnore: (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
    }
}
