/*
 * Runs the launch screen: after a three-second delay it loads shared asset data, then either shows
 * a no-internet dialog or posts the device's ANDROID_ID to the verifyTrial endpoint. The server's
 * reply decides what comes next: a suspension or error popup, a non-cancelable trial-ended dialog
 * offering purchase or login, or the main screen. Each navigation helper starts the next activity
 * and then finishes this one, so the splash does not stay behind it in the back stack.
 */
package bralelin.rife.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import bralelin.rife.R;
import bralelin.rife.common.AppConstants;
import bralelin.rife.common.Prefs;
import bralelin.rife.dialog.DialogPopup;
import bralelin.rife.dialog.ProgressBarDialog;
import bralelin.rife.inapppurchase.InAppPurchaseActivity;
import bralelin.rife.model.DataModel;
import bralelin.rife.model.UserCheckModel;
import bralelin.rife.retrofit.ApiClient;
import bralelin.rife.retrofit.ApiInterface;
import bralelin.rife.utils.Utils;
import bralelin.rifeold.RifeDepot;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivityNew extends Activity {

    private DataModel.LoginData dataModel;

    public SplashActivityNew() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The whole start-up sequence is deferred by this runnable posted on the main thread, so
        // nothing below runs until 3000 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Back within the delay finishes the splash; nothing is started then.
                if (isFinishing()) {
                    return;
                }
                dataModel = Prefs.with(SplashActivityNew.this).getObject(AppConstants.DATA_MODEL, DataModel.LoginData.class);

                // The shared RifeDepot.rife instance is given this activity as its context before
                // it is told to load its asset data.
                RifeDepot.rife.setContext(SplashActivityNew.this);
                RifeDepot.rife.loadDataFromAssest();

                if (!Utils.INSTANCE.isConnected(SplashActivityNew.this)) {
                    showInternetAlert();
                } else {
                    // ANDROID_ID identifies the device to the server and is sent as the form field
                    // "uuid".
                    String uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("uuid", uuid);
                    callCheckUserStatusApi(map);
                }
            }
        }, 3000); // 3000 milisec
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * check if user 5 days pending or not
     */
    private boolean checkTrialDaysPending(String trialStart) {
        // Counts whole days since the stored trial start, truncated toward zero: a gap of
        // 432,000,000 ms is exactly 5 days and fails the check, while 431,999,999 ms gives 4 and
        // passes. Only a start more than a day in the future gives a negative count, which also
        // fails, and either failure saves IS_OFFLINE as true. trialStart must be a decimal
        // millisecond timestamp, or Long.parseLong throws.
        long milliseconds = System.currentTimeMillis();
        Log.d("current milliseconds", milliseconds + "");
        long lastDate = Long.parseLong(trialStart);
        Log.d("last date milliseconds", lastDate + "");
        long difference = milliseconds - lastDate;
        Log.d("Difference milliseconds", difference + "");
        int days = (int) (difference / (1000 * 60 * 60 * 24));
        Log.d("Days", days + "");

        if (days >= 5 || days < 0) {
            Prefs.with(this).save(AppConstants.IS_OFFLINE, true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Unlike the main and login routes, this starts the purchase screen without clearing the task;
     * finish() removes only the splash.
     */
    private void goToInAppPurchaseActivity() {
        startActivity(new Intent(SplashActivityNew.this, InAppPurchaseActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the task before MainActivity starts, so Back from
     * it leaves the app instead of returning here.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivityNew.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
        finish();
    }

    private void goToLoginActivity() {
        Intent defineIntent = new Intent(SplashActivityNew.this, LoginActivity.class);
        defineIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(defineIntent);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
        finish();
    }

    //region====================ApiSection====================
    private void callCheckUserStatusApi(HashMap<String, String> map) {
        // ApiClient hands back one cached Retrofit instance, so this call reuses the same client
        // and its header interceptor.
        ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);

        Call<UserCheckModel> call = apiInterface.verifyTrial(map);
        call.enqueue(new Callback<UserCheckModel>() {
            @Override
            public void onResponse(Call<UserCheckModel> call, Response<UserCheckModel> response) {
                Log.e("onResponse: ", "" + response.body());
                if (response == null) {
                    new DialogPopup().alertPopup(SplashActivityNew.this, "Error", "Server Error occurred. Please try again.", 0, 0);
                } else {
                    if (response.isSuccessful() && response.body() != null) {
                        // The server uses error == 1 for a usable result; any other value shows
                        // the reply's ErrorMsg in a popup.
                        if (response.body().getError() == 1) {
                            UserCheckModel.UserCheckData data = response.body().getData();
                            // The subscription is saved before the suspended check, so it is
                            // stored even for a suspended user.
                            Prefs.with(SplashActivityNew.this).save(AppConstants.SUBSCRIPTION, data.getSubscription());
                            // Suspension is checked first: with suspended == 1 the trial flag is
                            // never read and no navigation happens.
                            if (data.getSuspended() == 1) {
                                new DialogPopup().alertPopup1(SplashActivityNew.this, getResources().getString(R.string.you_are_suspended_by_admin), getResources().getString(R.string.you_are_suspended_by_admin), 1, 2);
                            } else {
                                if (data.isIs_trial_end()) {
                                    // popup show for buy now, existing customer
                                    showTrialEndAlert();
                                } else {
                                    // go to main activity
                                    goToMainActivity();
                                }
                            }
                        } else {
                            new DialogPopup().alertPopup1(SplashActivityNew.this, getString(R.string.error), response.body().getErrorMsg(), 1, 2);
                        }

                    } else {
                        // An unsuccessful HTTP status shows the raw error body text. Reading that
                        // body can throw IOException, which is only printed.
                        try {
                            new DialogPopup().alertPopup1(SplashActivityNew.this, getString(R.string.error), response.errorBody().string(), 1, 2);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<UserCheckModel> call, Throwable t) {
                // On a network failure only the progress dialog is dismissed. No message or
                // navigation follows, so the splash screen stays shown.
                call.cancel();
                ProgressBarDialog.dismissProgressDialog();
            }
        });
    }
    //endregion

    //region====================Common====================
    public void showTrialEndAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Royal Rife Frequency Tone Amplifier");
        alertDialog.setMessage("Sadly your trial period has expired. Are you ready to purchase this app?");
        alertDialog.setPositiveButton("Buy Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                goToInAppPurchaseActivity();
            }
        });
        alertDialog.setNegativeButton("Login(existing customer)", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                goToLoginActivity();
            }
        });
        AlertDialog alert = alertDialog.create();
        // It is not cancelable, so Back cannot dismiss it and the user must pick purchase or
        // login.
        alert.setCancelable(false);
        alert.show();
    }

    public void showInternetAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Info");
        alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK finishes the splash; without a connection no server check is attempted.
                finish();
            }
        });
        alertDialog.show();
    }
    //endregion
}
