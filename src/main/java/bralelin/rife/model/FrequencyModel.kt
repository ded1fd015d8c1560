/*
 * Gson reads the response's "data" array into a list of Frequency entries.
 */
package bralelin.rife.model

import com.google.gson.annotations.SerializedName

data class FrequencyModel(
    @SerializedName("data")
    val `data`: List<Frequency>
):BaseModel()
