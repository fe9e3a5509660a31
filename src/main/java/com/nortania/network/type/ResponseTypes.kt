package com.nortania.network.type

import com.nortania.network.response.BusinessCallback
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object ResponseTypes {

    /**
     * The type argument the callback's class gives BusinessCallback, read from its superclass chain.
     * A type still open there (a type variable) reads as Any.
     */
    @JvmStatic
    fun getType(callback: BusinessCallback<*>): Type {
        var cls: Class<*> = callback.javaClass
        while (cls.superclass != BusinessCallback::class.java) {
            cls = cls.superclass
        }
        val arg = (cls.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0)
        return if (arg == null || arg is java.lang.reflect.TypeVariable<*>) Any::class.java else arg
    }
}
