/*
 * Minimal read-only view of an ad; CommonAdPresenter uses its id and image value to decide whether
 * to build an item.
 */
package com.nortania.modules.businesscommon.ads

interface AdItemData {
    fun obitanId(): String?
    fun obitanImgUrl(): String?
    fun obitanJumpUrl(): String?
}
