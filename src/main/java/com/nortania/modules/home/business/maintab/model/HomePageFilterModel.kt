/*
 * Holds one filter option's id and name; because every constructor parameter has a default, Kotlin
 * also emits a no-arg constructor.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomePageFilterModel(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("name")
        var name: String? = null
)
