/*
 * Mutable image payload for a chat message: format, width and height, path, thumbnail and URL,
 * each nullable.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep

@Keep
class ChatImageMessageModel {
    var format: String? = null
    var height: Int? = null
    var path: String? = null
    var thumb: String? = null
    var url: String? = null
    var width: Int? = null
}
