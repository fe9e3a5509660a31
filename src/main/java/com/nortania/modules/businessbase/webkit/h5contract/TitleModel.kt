/*
 * Carries a read-only nullable title, which only reflective deserialization can set because it is
 * a val.
 */
package com.nortania.modules.businessbase.webkit.h5contract

class TitleModel {
    val title: String? = null
}
