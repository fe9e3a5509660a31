/*
 * Collects key and value event parameters from subclasses into a private map.
 */
package com.nortania.modules.businessbase.event

import androidx.fragment.app.Fragment

open class BaseEventChildWebPageFragment: Fragment() {

    private val params = HashMap<String,String>()

    protected fun putEventParam(key: String, value: String){
        params.put(key ,value)

    }
}
