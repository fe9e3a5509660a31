/*
 * Holds one CommonTabResponse in a single lazily created, synchronized shared instance.
 */
package com.nortania.modules.main.service.model

class AppDataTabManager {

    var tabResponse: CommonTabResponse? = null

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AppDataTabManager() }
    }

}
