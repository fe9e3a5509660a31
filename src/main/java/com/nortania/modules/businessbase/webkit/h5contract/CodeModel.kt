/*
 * Holds a single optional numeric code, which stays null until assigned.
 */
package com.nortania.modules.businessbase.webkit.h5contract

class CodeModel {
    var code: Int? = null
}
