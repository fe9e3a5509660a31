/*
 * Holds an optional share title, body text and numeric kind.
 */
package com.nortania.modules.businessbase.webkit.h5contract

/**
 * H5 分享的类型
 *
 */
class ShareInfoModel {
    var title: String? = null
    var content: String? = null

    var type: Int? = null
}
