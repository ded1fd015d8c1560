/*
 * Describes an account response body for Gson. The top-level "data" key is read into a nested
 * LoginData, and each @SerializedName gives the exact JSON key behind a Kotlin property.
 */
package bralelin.rife.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DataModel(

    @SerializedName("data")
    val data: LoginData
) : BaseModel(), Serializable {
    /**
     * Counts and flags such as allowed_device_count and is_blocked are typed String, as are the
     * dates; isTrialEnd is the only Boolean, and token is the only nullable field.
     */
    data class LoginData(
        @SerializedName("allowed_device_count")
        val allowedDeviceCount: String,
        @SerializedName("createDate")
        val createDate: String,
        @SerializedName("date_created")
        val dateCreated: String,
        @SerializedName("date_updated")
        val dateUpdated: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("expiryDate")
        val expiryDate: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("is_blocked")
        val isBlocked: String,
        @SerializedName("is_purchased")
        val isPurchased: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("password")
        val password: String,
        @SerializedName("phone_no")
        val phoneNo: String,
        @SerializedName("registered_device_count")
        val registeredDeviceCount: String,
        @SerializedName("user_created_from")
        val userCreatedFrom: String,
        @SerializedName("is_trial_end")
        val isTrialEnd: Boolean,
        @SerializedName("uuid")
        val uuid: String,
        @SerializedName("token")
        val token: String?
    )
}
