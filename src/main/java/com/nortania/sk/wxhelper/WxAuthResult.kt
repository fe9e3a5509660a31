/*
 * Payload posted on "wechat_auth_result"; code is set only when success is true.
 */
package com.nortania.sk.wxhelper

import java.io.Serializable

class WxAuthResult(
    val success: Boolean,
    val code: String? = null
) : Serializable
