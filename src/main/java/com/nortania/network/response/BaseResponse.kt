/*
 * Declares an empty class that @Keep preserves during code shrinking.
 */
package com.nortania.network.response

import androidx.annotation.Keep

@Keep
class BaseResponse {

}
