/*
 * Shows the splash layout, runs an app check, then after a three-second delay loads bundled asset
 * data and asks Utils to verify the user. The verification callback picks the next step: the main
 * screen, a trial-expired dialog that leads to purchase or login, or a suspension popup. Each
 * navigation helper starts its screen with a slide transition and finishes the splash, so Back
 * does not return to it.
 */
package bralelin.rife.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import bralelin.rife.R;
import bralelin.rife.common.Prefs;
import bralelin.rife.dialog.DialogPopup;
import bralelin.rife.inapppurchase.InAppPurchaseActivity;
import bralelin.rife.utils.Utils;
import bralelin.rifeold.RifeDepot;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        Utils.INSTANCE.appVerification(this);

        // A Handler built with no arguments posts to this thread's looper, so the asset load and
        // the verification call run on the UI thread three seconds after creation.
        new Handler().postDelayed(() -> {
            // Back within the delay finishes the splash; nothing is started then.
            if (isFinishing()) {
                return;
            }
            // Load data from assets
            RifeDepot.rife.setContext(this);
            RifeDepot.rife.loadDataFromAssest();

            Utils.INSTANCE.verifyUser(SplashActivity.this, false, model -> {

                // A null model goes straight to the main screen. Otherwise only an isBlocked value
                // of exactly "0" counts as unblocked, and any other value shows the suspension
                // popup.
                if (model == null) {
                    goToMainActivity();
                } else if (model.isBlocked().equals("0")) {
                    if (model.isTrialEnd()) {
                        showTrialEndAlert();
                    } else {
                        goToMainActivity();
                    }
                } else {
                    new DialogPopup().alertPopup1(SplashActivity.this, getResources().getString(R.string.suspended_by_admin), getResources().getString(R.string.you_are_suspended_by_admin), 1, 2);
                }
                // The callback's type expects a return value, so null is returned once the model
                // has been handled.
                return null;
            });
        }, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Turns a millisecond timestamp string into whole elapsed days and reports whether the trial
     * is still running. A difference of 431,999,999 ms gives 4 days and returns true, while
     * 432,000,000 ms gives 5 days, saves IS_OFFLINE and returns false. A future timestamp gives a
     * negative day count and is handled the same way. A null or non-numeric string makes
     * Long.parseLong throw.
     */
    private boolean checkTrialDaysPending(String lastDate) {
        long currentDate = System.currentTimeMillis();

        Log.d("current milliseconds", "" + currentDate);

        long last = Long.parseLong(lastDate);

        Log.d("last date milliseconds", "" + last);

        //calculating difference in milliseconds
        long diff = currentDate - last;

        Log.d("Difference milliseconds", "" + diff);

        long seconds = diff / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        int days = (int) (hours / 24);

        Log.d("Days", "" + days);

        //Checking required days left or not
        if (days >= 5 || days < 0) {
            Prefs.with(this).save("IS_OFFLINE", true);
            return false;
        }
        return true;
    }

    /**
     * Go to InAppPurchase activity
     */
    private void goToInAppPurchaseActivity() {
        if (!isFinishing()) {
            startActivity(new Intent(this, InAppPurchaseActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
    }

    /**
     * Go to main activity
     */
    private void goToMainActivity() {
        Intent goToMainActivity = new Intent(this, MainActivity.class);
        // Clearing the task leaves the main screen as the only activity, so Back exits the app
        // instead of returning here.
        goToMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(goToMainActivity);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Go to LoginActivity
     */
    private void goToLoginActivity() {
        if (!isFinishing()) {
            Intent goToLoginActivity = new Intent(this, LoginActivity.class);
            goToLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(goToLoginActivity);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
    }

    /**
     * Show trial end alert
     */
    public void showTrialEndAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Royal Rife Frequency Tone Amplifier");
        builder.setMessage("Sadly your trial period has expired. Are you ready to purchase this app?");

        builder.setPositiveButton("Buy Now", (dialog, which) -> goToInAppPurchaseActivity());

        // The login choice is offered only to users who are not logged in. Logged-in users see
        // only the purchase button.
        if (!Utils.INSTANCE.isLoggedIn(SplashActivity.this)) {
            builder.setNegativeButton("Login(existing customer)", (dialog, which) -> goToLoginActivity());
        }

        AlertDialog dialog = builder.create();
        // The dialog is not cancelable, so Back or a tap outside cannot dismiss it without a
        // choice.
        dialog.setCancelable(false);

        dialog.show();
    }


    /**
     * Show internet alert
     */
    public void showInternetAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = builder.create();
        alert.setTitle("Info");
        alert.setMessage("Internet not available, Cross check your internet connectivity and try again");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        // Pressing OK closes the splash screen.
        alert.setButton("OK", (dialog, which) -> finish());

        alert.show();
    }
}
