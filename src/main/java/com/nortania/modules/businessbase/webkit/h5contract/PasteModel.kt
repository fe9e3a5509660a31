/*
 * Carries pasted text in a read-only nullable field, which only reflective mapping can fill
 * because it is a val.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import androidx.annotation.Keep

@Keep
class PasteModel {
    val paste: String? = null
}
