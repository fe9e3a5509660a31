/*
 * Wraps a single nullable value so it can be passed as one object.
 */
package com.nortania.modules.businesscommon.model

class ValueHolder<out T>(val value: T?)
