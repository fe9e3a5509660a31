/*
 * One level of candidates, plus whether the user has to choose among them.
 */
package com.nortania.core.debug.codedetect.component

class DetectResultModel {

    /**
     * 检测到的结果
     */
    var detectResult: ArrayList<DetectComponent<*>> = ArrayList()

    /**
     * 是否需要用户选择
     */
    var needSelect = false

}
