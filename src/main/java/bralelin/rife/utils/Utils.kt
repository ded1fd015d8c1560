/*
 * Gathers app-wide helpers for device identity, stored login state, text checks, connectivity,
 * email and trial verification. Login state lives in Prefs under "DATA_MODEL" and "IS_LOGGED_IN",
 * and the premium flag under "premium". verifyUser builds a request from getUuid and the stored
 * login data, posts it through ApiClient, and writes "premium" before handing the trial data to
 * its callback. appVerification can wipe all of Prefs, which also drops any saved login data.
 */
package bralelin.rife.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import bralelin.rife.R
import bralelin.rife.api.ApiClient
import bralelin.rife.api.ApiInterface
import bralelin.rife.common.Prefs
import bralelin.rife.dialog.DialogPopup
import bralelin.rife.model.DataModel
import bralelin.rife.model.VerifyTrialModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

object Utils {

    const val ACTIVATIONS = "first@sample.example"
    const val ADMIN = "second@sample.example"
    const val RW = "third@sample.example"

    /** get UUID of Device */
    @SuppressLint("HardwareIds")
    fun getUuid(context: Context): String {
        // Returns the Settings.Secure ANDROID_ID, which verifyUser sends as "uuid" and
        // appVerification logs.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun setUserData(context: Context, data: DataModel.LoginData) {
        // The object and the flag are stored under separate keys; isLoggedIn reads only the flag,
        // with a default of false, while getUserData reads the object.
        Prefs.with(context).save("DATA_MODEL", data)
        Prefs.with(context).save("IS_LOGGED_IN", true)
    }

    fun isLoggedIn(context: Context): Boolean {
        return Prefs.with(context).getBoolean("IS_LOGGED_IN", false)
    }

    fun getUserData(context: Context): DataModel.LoginData? {
        return Prefs.with(context).getObject("DATA_MODEL", DataModel.LoginData::class.java)
    }

    fun isContainsLetter(string: String): Boolean {
        // Only ASCII letters count, so "12b" gives true, while "12é" and "" give false.
        for (a in string) {
            if (a in 'A'..'Z' || a in 'a'..'z')
                return true
        }
        return false
    }

    fun removeAlphabets(str: String): String {
        // Drops every character that is not a digit or a dot, so "v1.2a" becomes "1.2" and "-3"
        // becomes "3".
        return str.replace(Regex("[^\\d.]"), "")
    }

    /**
     * Normal toast. [short time display]
     */
    fun toast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * check network connection is available or not.
     */
    fun isConnected(context: Context): Boolean {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected: Boolean
        // From Android Q on, only the active network's internet capability is checked; older
        // versions accept any network that reports itself connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // With no active network, or no capabilities for it, the result is false.
            val capabilities = connMgr.getNetworkCapabilities(connMgr.activeNetwork) ?: return false
            isConnected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            isConnected = connMgr.allNetworks.any { network ->
                connMgr.getNetworkInfo(network)?.isConnected == true
            }
        }
        return isConnected
    }

    /**
     * send mail intent
     */
    fun sendMail(context: Context, to: Array<String>, subject: String, body: String, cc: Array<String>?) {
        try {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to)
            // CC is added only when given, so a null cc sends an intent without EXTRA_CC.
            if (cc != null) {
                emailIntent.putExtra(Intent.EXTRA_CC, cc)
            }
            emailIntent.type = "text/plain"
            emailIntent.putExtra(Intent.EXTRA_TEXT, body)
            // Limits the intent to the Gmail package; if no activity can take it, startActivity
            // throws and the catch block only prints the trace.
            emailIntent.setPackage("com.google.android.gm")
            context.startActivity(emailIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun verifyUser(
        context: Context,
        isPassUserId: Boolean,
        onResponse: (VerifyTrialModel.TrialModel?) -> Unit
    ) {
        // Offline, the request is skipped and the callback gets null at once.
        if (isConnected(context)) {
            val map = HashMap<String, String>()
            map["uuid"] = getUuid(context)
            if (isPassUserId) {
                // "user_id" is sent only when asked for and when the stored login data has a
                // non-null id.
                getUserData(context)?.id?.let { map["user_id"] = it }
            }
            val apiService = ApiClient.getClient(context).create(ApiInterface::class.java)
            apiService.verifyTrial(map).enqueue(object : Callback<VerifyTrialModel> {
                override fun onResponse(
                    call: Call<VerifyTrialModel>,
                    response: Response<VerifyTrialModel>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        val data = response.body()!!
                        // On a true status, "premium" is saved before the callback runs, so
                        // callers can read the updated value inside it.
                        if (data.isStatus) {
                            Prefs.with(context)
                                .save("premium", (data.data.isPurchased).toInt())
                            onResponse(data.data)
                        } else {
                            // On a false status or a failed HTTP response, a dialog is shown and
                            // onResponse is not called.
                            DialogPopup().alertPopup1(
                                context as Activity,
                                context.getString(R.string.error),
                                data.message,
                                0,
                                2
                            )
                        }
                    } else {
                        DialogPopup().alertPopup(
                            context as Activity,
                            context.getString(R.string.error),
                            context.getString(R.string.server_error),
                            0,
                            0
                        )
                    }
                }

                override fun onFailure(call: Call<VerifyTrialModel>, t: Throwable) {
                    // On a transport failure, the call is cancelled and the callback gets null,
                    // the same as when offline.
                    call.cancel()
                    onResponse(null)
                }
            })
        } else {
            onResponse(null)
        }
    }

    /**
     * clear saved preferences unless the data flush flag is set
     */
    fun appVerification(context: Context) {
        Log.d(TAG, "appVerification: Device uuid -> ${getUuid(context)}")
        // Prefs is cleared unless "isDataFlush" is stored as true; a missing flag counts as false.
        val isDataFlush = Prefs.with(context).getBoolean("isDataFlush", false)
        if (!isDataFlush) {
            Prefs.with(context).removeAll()
        }
    }

}
