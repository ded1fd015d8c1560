/*
 * Declares the server endpoints as Retrofit calls. Each one is a form-encoded POST whose fields
 * come from the caller's map and whose path resolves against ApiClient's base URL. Responses are
 * parsed by Gson into DataModel for sign-in, sign-up and user updates, into UserCheckModel for
 * user and trial checks, and into CommonResponseModel or PaymentDetailModel for the rest.
 */
package bralelin.rife.retrofit;

import bralelin.rife.model.CommonResponseModel;
import bralelin.rife.model.DataModel;
import bralelin.rife.model.PaymentDetailModel;
import bralelin.rife.model.UserCheckModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Sign-in posts to the bare Rife_app path, which becomes the base URL followed by Rife_app.
     */
    @FormUrlEncoded
    @POST("Rife_app")
    Call<DataModel> signinApi(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("Rife_app/UserRegister")
    Call<DataModel> signupApi(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("Rife_app/forgetpassword")
    Call<CommonResponseModel> forgotPasswordApi(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("Rife/check_user")
    Call<UserCheckModel> userCheckApi(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("Rife_app/updateuser")
    Call<DataModel> updateuser(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("Rife/updatePaymentStatus_post")
    Call<PaymentDetailModel> paymentDetailApi(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("Rife/checkPayment_post")
    Call<CommonResponseModel> paymentEmailApi(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("Rife/logout_post")
    Call<CommonResponseModel> logoutApi(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("Rife_app/updateUUID")
    Call<CommonResponseModel> updateUUID(@FieldMap HashMap<String, String> map);

    /**
     * The splash screen calls this with a single uuid field holding the device's ANDROID_ID.
     */
    @FormUrlEncoded
    @POST("Rife_app/verifyTrial")
    Call<UserCheckModel> verifyTrial(@FieldMap HashMap<String, String> map);

}
