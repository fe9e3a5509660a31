/*
 * Gson wrapper that maps the "certificate_info" object into a CertificateInfo, which other code
 * can read but not replace.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CertificateModel {

    @SerializedName(value = "certificate_info")
    var certificate_info: CertificateInfo? = null
        private set

}
