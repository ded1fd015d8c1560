/*
 * Gson maps one JSON frequency entry, with its values as strings, onto this.
 */
package bralelin.rife.model

import com.google.gson.annotations.SerializedName

data class Frequency(
    @SerializedName("frequency")
    val frequency: List<String>,
    @SerializedName("frequency_name")
    val frequencyName: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("user_id")
    val userId: String
)
