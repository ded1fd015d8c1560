/*
 * Runs the store purchase when Buy Now is tapped and, if the store reports success, sends the
 * device UUID, plus the email when a user is signed in, to the server's payment call. A true
 * status records premium as 1 in Prefs and starts the main screen on a fresh task. A false status
 * shows the server's message in an alert that only OK closes, and an unsuccessful reply shows a
 * generic server error. The login button opens LoginActivity and is hidden when the caller passes
 * isLoginOption false.
 */
package bralelin.rife.inapppurchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import appstore.AppStore;
import bralelin.rife.R;
import bralelin.rife.activities.LoginActivity;
import bralelin.rife.activities.MainActivity;
import bralelin.rife.api.ApiClient;
import bralelin.rife.api.ApiInterface;
import bralelin.rife.common.Prefs;
import bralelin.rife.dialog.DialogPopup;
import bralelin.rife.dialog.ProgressBarDialog;
import bralelin.rife.model.DataModel;
import bralelin.rife.model.PaymentDetailModel;
import bralelin.rife.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Offers the purchase; a paid purchase is reported to the server and opens the main screen. The
 * login option shows unless the isLoginOption extra is false.
 */
public class InAppPurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_purchase);

        findViewById(R.id.btnBuyNow).setOnClickListener(v -> buyNow());
        View btnLogin = findViewById(R.id.btnLogin);
        // Defaults to true, so a caller that sends no extra gets the login option.
        btnLogin.setVisibility(getIntent().getBooleanExtra("isLoginOption", true) ? View.VISIBLE : View.GONE);
        btnLogin.setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
    }

    private void buyNow() {
        // When purchase returns false nothing reaches the server; the alert's OK has no listener,
        // so it only closes the alert.
        if (!AppStore.purchase(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.purchase_not_completed)
                    .setPositiveButton("OK", null)
                    .show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", Utils.INSTANCE.getUuid(this));
        DataModel.LoginData user = Utils.INSTANCE.getUserData(this);
        // An email is added only when signed in and stored user data exists; otherwise the server
        // gets the UUID alone.
        if (Utils.INSTANCE.isLoggedIn(this) && user != null) {
            params.put("email", user.getEmail());
        }
        callPaymentDetailApi(params);
    }

    private void callPaymentDetailApi(HashMap<String, String> params) {
        ProgressBarDialog.showProgressBar(this, "");
        ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
        apiService.paymentDetailApi(params).enqueue(new Callback<PaymentDetailModel>() {
            @Override
            public void onResponse(@NonNull Call<PaymentDetailModel> call, @NonNull Response<PaymentDetailModel> response) {
                ProgressBarDialog.dismissProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isStatus()) {
                        // Stored as the int 1, so a reader must use getInt; SharedPreferences
                        // throws ClassCastException when an int is read as another type.
                        Prefs.with(InAppPurchaseActivity.this).save("premium", 1);
                        Intent intent = new Intent(InAppPurchaseActivity.this, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, this one
                        // included, before MainActivity starts, so back cannot return to the
                        // purchase.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        new DialogPopup().alertPopup1(InAppPurchaseActivity.this, getString(R.string.error), response.body().getMessage(), 0, 2);
                    }
                } else {
                    new DialogPopup().alertPopup(InAppPurchaseActivity.this, getString(R.string.error), getString(R.string.server_error), 0, 0);
                }
            }

            @Override
            public void onFailure(@NonNull Call<PaymentDetailModel> call, @NonNull Throwable t) {
                call.cancel();
                // The progress dialog is dismissed so the screen can be used again after a network
                // failure.
                ProgressBarDialog.dismissProgressDialog();
            }
        });
    }
}
