package bralelin.rife.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Alerts with a title, a message and an OK button.
 */
public class DialogPopup {

    /**
     * finishOnOk 1 also finishes the activity when OK is pressed; cancelMode 2 keeps back and an
     * outside tap from cancelling the dialog.
     */
    public void alertPopup(Activity activity, String title, String message, int finishOnOk, int cancelMode) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (d, which) -> {
                    d.dismiss();
                    if (finishOnOk == 1) {
                        activity.finish();
                    }
                })
                .create();
        dialog.setCancelable(cancelMode != 2);
        dialog.setCanceledOnTouchOutside(cancelMode != 2);
        dialog.show();
    }

    public void alertPopup1(Activity activity, String title, String message, int finishOnOk, int cancelMode) {
        alertPopup(activity, title, message, finishOnOk, cancelMode);
    }
}
