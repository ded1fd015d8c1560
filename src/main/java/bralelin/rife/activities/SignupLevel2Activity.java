/*
 * Collects a name, email and password, validates all three locally, and posts them with the
 * device's UUID to the server's sign-up call. A name handed in through the SIGNUP_MODAL_DATA extra
 * pre-fills the name field. On a true status the returned user data is stored through Utils and
 * the activity finishes with RESULT_OK. A false status shows the server's message in an alert that
 * only OK closes, and other failures show a generic server error. isEmailValid is static so the
 * forgot-password screen applies the same email rule.
 */
package bralelin.rife.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

import androidx.annotation.NonNull;

import bralelin.rife.R;
import bralelin.rife.api.ApiClient;
import bralelin.rife.api.ApiInterface;
import bralelin.rife.common.AppConstants;
import bralelin.rife.dialog.DialogPopup;
import bralelin.rife.dialog.ProgressBarDialog;
import bralelin.rife.model.DataModel;
import bralelin.rife.model.SignupRequestModal;
import bralelin.rife.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sign-up form: name, email and password. A signed-up user is stored and the screen returns
 * RESULT_OK.
 */
public class SignupLevel2Activity extends Activity {

    private EditText edName, edEmail, edPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        edName = findViewById(R.id.edName);
        edEmail = findViewById(R.id.edEmail);
        edPassword = findViewById(R.id.edPassword);

        // The extra is optional; without it the name field starts empty.
        SignupRequestModal signupModal = (SignupRequestModal) getIntent().getSerializableExtra(AppConstants.SIGNUP_MODAL_DATA);
        if (signupModal != null) {
            edName.setText(signupModal.getUserName());
        }
        findViewById(R.id.btnSignup).setOnClickListener(v -> {
            if (checkValidation()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("name", edName.getText().toString().trim());
                params.put("email", edEmail.getText().toString().trim());
                params.put("password", edPassword.getText().toString().trim());
                // The same Utils device id that the payment call sends.
                params.put("uuid", Utils.INSTANCE.getUuid(this));
                callSignupApi(params);
            }
        });
    }

    /**
     * The login screen's rules; every field is checked, so each invalid one shows its error.
     */
    private boolean checkValidation() {
        // The email result is held rather than returned early, so the name and password checks
        // still run; an empty form marks all three fields at once.
        boolean valid = isEmailValid(edEmail);
        // Each error is cleared before its check, so a corrected field loses its old error.
        edName.setError(null);
        if (edName.getText().toString().trim().isEmpty()) {
            edName.setError(getString(R.string.please_enter_name));
            valid = false;
        }
        String password = edPassword.getText().toString().trim();
        edPassword.setError(null);
        if (password.isEmpty()) {
            edPassword.setError(getString(R.string.str_login_ed_password));
            valid = false;
        } else if (password.length() < 8) {
            edPassword.setError(getString(R.string.please_enter_at_least_8_characters));
            valid = false;
        }
        return valid;
    }

    /**
     * The login screen's email rule: an email is required and must be a valid address.
     */
    static boolean isEmailValid(EditText edEmail) {
        String email = edEmail.getText().toString().trim();
        // Clearing first lets the error itself be the result: getError is null only when neither
        // branch below set one.
        edEmail.setError(null);
        if (email.isEmpty()) {
            edEmail.setError(edEmail.getContext().getString(R.string.str_Please_enter_email_id));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            edEmail.setError(edEmail.getContext().getString(R.string.str_Please_enter_a_valid_email_address));
        }
        return edEmail.getError() == null;
    }

    private void callSignupApi(HashMap<String, String> params) {
        ProgressBarDialog.showProgressBar(this, "");
        ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
        apiService.signupApi(params).enqueue(new Callback<DataModel>() {
            @Override
            public void onResponse(@NonNull Call<DataModel> call, @NonNull Response<DataModel> response) {
                // Dismissed first, so every branch below runs with the dialog gone.
                ProgressBarDialog.dismissProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    // A successful HTTP reply still counts as a refusal when its status is false,
                    // with the reason supplied in the server's message.
                    if (response.body().isStatus()) {
                        Utils.INSTANCE.setUserData(SignupLevel2Activity.this, response.body().getData());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // alertPopup1 passes straight to alertPopup; cancel mode 2 keeps the alert
                        // up until OK, and finish flag 0 leaves the form open for corrections.
                        new DialogPopup().alertPopup1(SignupLevel2Activity.this, getString(R.string.error), response.body().getMessage(), 0, 2);
                    }
                } else {
                    new DialogPopup().alertPopup(SignupLevel2Activity.this, getString(R.string.error), getString(R.string.server_error), 0, 0);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataModel> call, @NonNull Throwable t) {
                call.cancel();
                ProgressBarDialog.dismissProgressDialog();
                new DialogPopup().alertPopup(SignupLevel2Activity.this, getString(R.string.error), getString(R.string.server_error), 0, 0);
            }
        });
    }
}
