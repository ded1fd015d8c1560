/*
 * Declares the backend endpoints as Retrofit calls. Each one posts form-encoded fields from a map
 * and parses the reply into the named model through the Gson converter. Nine paths sit under
 * PREFIX and the two payment calls sit under Rife. All paths are relative and resolve against the
 * base URL set in ApiClient.
 */
package bralelin.rife.api;

import bralelin.rife.model.BaseModel;
import bralelin.rife.model.CommonResponseModel;
import bralelin.rife.model.DataModel;
import bralelin.rife.model.FrequencyModel;
import bralelin.rife.model.PaymentDetailModel;
import bralelin.rife.model.VerifyTrialModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Path segment placed in front of the nine account, trial and frequency endpoints.
     */
    String PREFIX = "Royal_rife";

    @FormUrlEncoded
    @POST(PREFIX + "/UserRegister")
    Call<DataModel> signupApi(@FieldMap HashMap<String, String> args);

    @FormUrlEncoded
    @POST(PREFIX + "/Login")
    Call<DataModel> signinApi(@FieldMap HashMap<String, String> args);

    @FormUrlEncoded
    @POST(PREFIX + "/AppPurchase")
    Call<DataModel> updateUser(@FieldMap HashMap<String, String> args);

    @FormUrlEncoded
    @POST(PREFIX + "/forgetPassword")
    Call<BaseModel> forgotPasswordApi(@FieldMap HashMap<String, String> args);

    @FormUrlEncoded
    @POST(PREFIX + "/logout")
    Call<BaseModel> logoutApi(@FieldMap HashMap<String, String> args);

    @FormUrlEncoded
    @POST(PREFIX + "/saveCustomFrequency")
    Call<BaseModel> setUserFrequency(@FieldMap HashMap<String, String> args);

    @FormUrlEncoded
    @POST(PREFIX + "/getCustomFrequency")
    Call<FrequencyModel> getUserFrequency(@FieldMap HashMap<String, String> args);

    @FormUrlEncoded
    @POST(PREFIX + "/verifyTrial")
    Call<VerifyTrialModel> verifyTrial(@FieldMap HashMap<String, String> args);

    /**
     * The two payment endpoints use the Rife path rather than PREFIX.
     */
    @FormUrlEncoded
    @POST("Rife/checkPayment_post")
    Call<CommonResponseModel> paymentEmailApi(@FieldMap HashMap<String, String> args);

    @FormUrlEncoded
    @POST("Rife/updatePaymentStatus_post")
    Call<PaymentDetailModel> paymentDetailApi(@FieldMap HashMap<String, String> args);

}
