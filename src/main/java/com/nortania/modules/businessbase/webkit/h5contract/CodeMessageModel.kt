/*
 * Holds an optional numeric code and an optional message; both stay null until assigned.
 */
package com.nortania.modules.businessbase.webkit.h5contract

class CodeMessageModel {
    var code: Int? = null
    var message: String? = null
}
