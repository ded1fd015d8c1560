/*
 * Holds a trial-verification response that Gson fills from JSON, with the trial details nested
 * under the "data" key.
 */
package bralelin.rife.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VerifyTrialModel(

	@field:SerializedName("data")
	val data: TrialModel
) : BaseModel(), Serializable {

	/**
	 * The blocked and purchased flags arrive as strings, while isTrialEnd is typed Boolean.
	 */
	data class TrialModel(

		@field:SerializedName("created_Date")
		val createdDate: String,

		@field:SerializedName("expiry_Date")
		val expiryDate: String,

        @field:SerializedName("is_blocked")
        val isBlocked: String,

		@field:SerializedName("is_purchased")
		val isPurchased: String,

		@field:SerializedName("is_trial_end")
		val isTrialEnd: Boolean,

		@field:SerializedName("uuid")
		val uuid: String
	)
}
