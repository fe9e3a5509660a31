/*
 * Exposes one dispatch entry point that takes a nullable Boolean flag.
 */
package com.nortania.modules.businessbase.webkit.h5contract

class FlagCallback {
    fun dispatchFlag(flag: Boolean?) {

    }
}
