/*
 * Shows a sign-in form, checks the typed email and password locally, and posts them with a device
 * identifier to the sign-in endpoint through Retrofit. A successful reply is stored through Utils,
 * and then MainActivity replaces the host. If the fragment was opened with "LoginActivity" and the
 * account's trial has ended, a blocking dialog sends the user to the purchase screen instead. One
 * onClick handler serves the login button, the forgot-password and new-user links and the back
 * arrow. The argument given to newInstance decides whether the drawer button and the new-user link
 * appear, and it must be present before onCreateView runs.
 */
package bralelin.rife.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import bralelin.rife.R;
import bralelin.rife.activities.ForgotPasswordActivity;
import bralelin.rife.activities.MainActivity;
import bralelin.rife.activities.SignupLevel2Activity;
import bralelin.rife.api.ApiClient;
import bralelin.rife.api.ApiInterface;
import bralelin.rife.common.Prefs;
import bralelin.rife.dialog.DialogPopup;
import bralelin.rife.dialog.ProgressBarDialog;
import bralelin.rife.inapppurchase.InAppPurchaseActivity;
import bralelin.rife.model.DataModel;
import bralelin.rife.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Read from the arguments in onCreate. initMenuButton and the sign-in callback call equals on
     * it, so the fragment must be built through newInstance with a non-null value, not through the
     * bare constructor.
     */
    private String mParam1;
    public EditText edEnterPassword, edEnterMail;
    private Button btnLogin;
    private TextView tvForgotPassword, tvNewUser;
    private ImageView ivBack;

    private LinearLayout llFacebook;
    View view;
    ImageButton btnMenu;


    /**
     * Kept empty because the framework recreates fragments through this constructor; mParam1 then
     * comes back from the saved arguments bundle, not from constructor parameters.
     */
    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance(String param1) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Set to the trimmed email each time the login button passes validation and the device is
     * online, before the request is sent. It therefore holds the last attempted address even when
     * sign-in fails.
     */
    public String userEmail = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_login, container, false);


        // init must run first, because initMenuButton hides tvNewUser, and that view is only
        // looked up in init.
        init();
        initMenuButton();
        return view;
    }

    private void init() {

        edEnterPassword = view.findViewById(R.id.edEnterPassword);
        edEnterMail = view.findViewById(R.id.edEnterMail);
        btnLogin = view.findViewById(R.id.btnLogin);
        tvForgotPassword = view.findViewById(R.id.tvForgotPassword);
        tvNewUser = view.findViewById(R.id.tvNewUser);
        ivBack = view.findViewById(R.id.ivBack);

        btnLogin.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvNewUser.setOnClickListener(this);

    }


    private void initMenuButton() {


        btnMenu = view.findViewById(R.id.btnMenu);

        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).toggleDrawer();
            }
        });
        // With "LoginActivity", both the drawer button and the new-user link become GONE and take
        // no layout space; any other value leaves them visible.
        if (mParam1.equals("LoginActivity")) {
            btnMenu.setVisibility(View.GONE);
            tvNewUser.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLogin) {
            // Validation runs before the connectivity check. Bad input shows field errors and
            // sends nothing; only valid input can lead to the no-internet popup.
            if (checkMissingParams()) {
                if (!Utils.INSTANCE.isConnected(requireActivity())) {
                    new DialogPopup().alertPopup(requireActivity(), getString(R.string.no_internet_connection), getString(R.string.noInternet), 0, 0);
                    return;
                }

                userEmail = edEnterMail.getText().toString().trim();

                String uuid = Utils.INSTANCE.getUuid(requireContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("email", edEnterMail.getText().toString().trim());
                // Both fields are trimmed before sending, so a password with leading or trailing
                // spaces is sent without them, the same form that checkMissingParams measured.
                params.put("password", edEnterPassword.getText().toString().trim());
                params.put("uuid", uuid);

                callSigninApi(params);
            }
        } else if (id == R.id.tvForgotPassword) {
            startActivity(new Intent(getActivity(), ForgotPasswordActivity.class));
        } else if (id == R.id.tvNewUser) {
            Intent intent = new Intent(getActivity(), SignupLevel2Activity.class);
            // Request code 1001 is matched in onActivityResult, which refreshes the drawer menu
            // after sign-up returns RESULT_OK.
            startActivityForResult(intent, 1001);
        } else if (id == R.id.ivBack) {
            getActivity().onBackPressed();
        }
    }

    private void callSigninApi(HashMap<String, String> params) {

        // The progress dialog opens before the call is queued, and each callback closes it as its
        // first UI step, whichever way the request ends.
        ProgressBarDialog.showProgressBar(requireActivity(), "");

        ApiInterface apiService = ApiClient.getClient(requireActivity()).create(ApiInterface.class);

        Call<DataModel> call = apiService.signinApi(params);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks back on the main thread, so they may touch views and dialogs directly.
        call.enqueue(new Callback<DataModel>() {
            @Override
            public void onResponse(@NonNull Call<DataModel> call, @NonNull Response<DataModel> response) {



                ProgressBarDialog.dismissProgressDialog();
                // The user may have left the screen while the request was pending.
                if (!isAdded()) {
                    return;
                }

                // There are three outcomes. An HTTP error or an empty body gives a generic
                // server-error popup. A body with status false shows the server's own message.
                // Status true stores the returned user data.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isStatus()) {

                        DataModel.LoginData data = response.body().getData();

                        // User data is saved before the trial check, so it stays stored even when
                        // the trial-end dialog stops the move to MainActivity.
                        Utils.INSTANCE.setUserData(requireContext(), data);

                        // The trial check only applies when opened with "LoginActivity"; from any
                        // other host, an ended trial still proceeds to MainActivity.
                        if (mParam1.equals("LoginActivity") && data.isTrialEnd()) {
                            showTrialEndAlert();
                            return;
                        }
                        // Reached only on the path to MainActivity, so IS_OFFLINE stays unchanged
                        // when the trial dialog is shown instead.
                        Prefs.with(requireActivity()).save("IS_OFFLINE", false);
                        goToMainActivity();
                    } else {
                        new DialogPopup().alertPopup1(requireActivity(), getString(R.string.error), response.body().getMessage(), 0, 2);
                    }
                } else {
                    new DialogPopup().alertPopup(requireActivity(), "Error", "Server Error occurred. Please try again.", 0, 0);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataModel> call, @NonNull Throwable t) {
                // Reached on a network or parsing failure. The popup is skipped if the fragment
                // was detached meanwhile, since requireActivity would throw in that state.
                call.cancel();
                ProgressBarDialog.dismissProgressDialog();
                if (isAdded()) {
                    new DialogPopup().alertPopup(requireActivity(), getString(R.string.error), getString(R.string.server_error), 0, 0);
                }
            }
        });
    }

    private void goToInAppPurchaseActivity() {
        Intent intent = new Intent(requireActivity(), InAppPurchaseActivity.class);
        intent.putExtra("isLoginOption", false);
        startActivity(intent);
        // The host activity is finished, so Back from the purchase screen does not return to this
        // form.
        getActivity().finish();
    }


    private void goToMainActivity() {
        Intent intent = new Intent(requireActivity(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so Back
        // from MainActivity cannot reach the login screen; finish then closes the host as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }


    private boolean checkMissingParams() {
        boolean isInputFeild = true;
        // Errors from the previous attempt are cleared first, and no check returns early, so one
        // tap can flag both fields at once.
        edEnterMail.setError(null);
        edEnterPassword.setError(null);

        if ((edEnterMail.getText().toString().trim()).isEmpty()) {
            isInputFeild = false;
            edEnterMail.setError(getResources().getString(R.string.str_Please_enter_email_id));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(edEnterMail.getText().toString().trim()).matches()) {
            isInputFeild = false;
            edEnterMail.setError(getResources().getString(R.string.str_Please_enter_a_valid_email_address));
        }

        if (!isEmailValid(edEnterMail.getText().toString().trim())) {
            isInputFeild = false;
            edEnterMail.setError(getResources().getString(R.string.str_Please_enter_a_valid_email_address));
        }


        if ((edEnterPassword.getText().toString().trim()).isEmpty()) {
            isInputFeild = false;
            edEnterPassword.setError(getResources().getString(R.string.str_login_ed_password));
        } else if ((edEnterPassword.getText().toString().trim()).length() < 8) {
            isInputFeild = false;
            edEnterPassword.setError(getResources().getString(R.string.please_enter_at_least_8_characters));
        }
        return isInputFeild;
    }


    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    public boolean isGranted;

    private boolean checkPermission() {
        isGranted = true;
        return isGranted;
    }



    public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 11;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
    }


    @Override
    public void onResume() {
        super.onResume();
        checkPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled sign-up or any other request
        // is ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            setResultsToMainActivity();
        }
    }

    private void setResultsToMainActivity() {
        // The menu refresh happens only when the host is MainActivity; in any other host the
        // result is dropped.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).refreshMenu();
    }

    /**
     * Shown after user data is already stored. The dialog cannot be dismissed by Back or an
     * outside tap, and its only button opens the purchase screen, so the user cannot stay on the
     * form after an ended trial.
     */
    public void showTrialEndAlert() {
        // Create the alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Set the alert dialog title and message
        builder.setTitle(getActivity().getString(R.string.error));
        builder.setMessage(getString(R.string.you_trial_period_is_end));

        // Set the positive button
        builder.setPositiveButton(getString(R.string.buy_now), (dialog, which) -> {
            goToInAppPurchaseActivity();
        });

        // Create the alert dialog
        AlertDialog alertDialog = builder.create();
        // Set the dialog to not cancelable
        alertDialog.setCancelable(false);
        // Show the dialog
        alertDialog.show();
    }

}
