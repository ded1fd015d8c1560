/*
 * Sends the typed email to the server's forgot-password call once it passes the sign-up screen's
 * email check, with a progress dialog up while the call runs. The server's message is toasted
 * whatever its status, and the screen closes only when the status is true. An unsuccessful HTTP
 * reply, an empty body or a network failure shows a generic server-error alert and leaves the form
 * open for another try.
 */
package bralelin.rife.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;

import bralelin.rife.R;
import bralelin.rife.api.ApiClient;
import bralelin.rife.api.ApiInterface;
import bralelin.rife.dialog.DialogPopup;
import bralelin.rife.dialog.ProgressBarDialog;
import bralelin.rife.model.BaseModel;
import bralelin.rife.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to reset the password of an email, shows its message and closes on success.
 */
public class ForgotPasswordActivity extends Activity {

    private EditText edEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        edEmail = findViewById(R.id.edEmail);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // isEmailValid sets or clears the field's error itself, so an empty or malformed
            // address shows its error and no call is made.
            if (SignupLevel2Activity.isEmailValid(edEmail)) {
                HashMap<String, String> params = new HashMap<>();
                // Trimmed so that spaces around the address never reach the server, matching how
                // the check above read it.
                params.put("email", edEmail.getText().toString().trim());
                callForgotPasswordApi(params);
            }
        });
    }

    private void callForgotPasswordApi(HashMap<String, String> params) {
        ProgressBarDialog.showProgressBar(this, "");
        ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
        apiService.forgotPasswordApi(params).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel> call, @NonNull Response<BaseModel> response) {
                // Dismissed before any branch, so the dialog is gone whatever the reply holds.
                ProgressBarDialog.dismissProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    Utils.INSTANCE.toast(ForgotPasswordActivity.this, response.body().getMessage());
                    if (response.body().isStatus()) {
                        finish();
                    }
                } else {
                    new DialogPopup().alertPopup(ForgotPasswordActivity.this, getString(R.string.error), getString(R.string.server_error), 0, 0);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel> call, @NonNull Throwable t) {
                call.cancel();
                ProgressBarDialog.dismissProgressDialog();
                new DialogPopup().alertPopup(ForgotPasswordActivity.this, getString(R.string.error), getString(R.string.server_error), 0, 0);
            }
        });
    }
}
