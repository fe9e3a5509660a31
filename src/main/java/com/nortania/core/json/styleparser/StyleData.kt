/*
 * Base holder for a style tag and the payload it describes.
 */
package com.nortania.core.json.styleparser

open class StyleData<DATA> {
    var style: String? = null
    var data: DATA? = null
}
