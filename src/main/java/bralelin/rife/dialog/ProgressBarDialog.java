/*
 * Keeps at most one non-cancellable progress dialog in a static field: showing a new one first
 * dismisses any current one, and dismissing always clears the field.
 */
package bralelin.rife.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one progress dialog shown while a server call runs.
 */
public class ProgressBarDialog {

    private static ProgressDialog progressDialog;

    public static void showProgressBar(Activity activity, String message) {
        // A second show call replaces the first dialog instead of stacking on it.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so repeat dismiss calls do nothing.
        progressDialog = null;
    }
}
