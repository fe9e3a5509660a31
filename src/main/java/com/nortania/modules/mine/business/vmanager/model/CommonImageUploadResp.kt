/*
 * The alternate names let one class parse replies that use either the id/path/url keys or the
 * video_id/cover_path/cover_url keys.
 */
package com.nortania.modules.mine.business.vmanager.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommonImageUploadResp {
    var flag: String? = null

    /**
     * If both id and video_id appear in one reply, Gson keeps the one it reads last.
     */
    @SerializedName(value = "id", alternate = ["video_id"])
    var id: String? = null

    @SerializedName(value = "path", alternate = ["cover_path"])
    var imagePath: String? = null

    @SerializedName(value = "url", alternate = ["cover_url"])
    var imageUrl: String? = null

    /**
     * This is matched by its own name and stays null when the reply lacks that key.
     */
    var upResult: Boolean? = null
}
