/*
 * Callback for share requests that ignores the grant result and does nothing.
 */
package com.nortania.modules.businessbase.webkit.h5contract

object SharePermissionIgnore: (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
    }
}
