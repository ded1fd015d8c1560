/*
 * Asks for a user name and sends a SignupRequestModal to the next screen in the
 * "SIGNUP_MODAL_DATA" extra. The existing-user row opens login and closes this screen. The Next
 * button validates the name, stores it in the modal and opens the second signup step, keeping this
 * screen on the back stack.
 */
package bralelin.rife.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import bralelin.rife.R;
import bralelin.rife.model.SignupRequestModal;

public class WelcomeActivity extends Activity implements View.OnClickListener {

    private LinearLayout llFacebook, llExistingUser;
    private EditText edUserName;
    private Button btnNext;
    private SignupRequestModal signupModal;

    /*
    * Calling in the moment when welcome activity is created
    * @param savedInstanceState
    * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acitivity_welcome);
        initViews();
    }

    /*
    * Used to initialize the views.
    * */
    private void initViews() {
        llExistingUser = findViewById(R.id.llExistingUser);
        edUserName = findViewById(R.id.edUserName);
        btnNext = findViewById(R.id.btnNext);

        // One modal is created per activity instance. Only the Next path sets its user name before
        // sending it.
        signupModal = new SignupRequestModal();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /*
    * Used to set the OnClickListener on the views.
    * */
    private void setListener() {
        btnNext.setOnClickListener(this);
        llExistingUser.setOnClickListener(this);
    }


    /*
    * Used to handle the action of OnClickListener from views.
    * @param v
    * */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llExistingUser) {
            Intent gotoLogin = new Intent(this, LoginActivity.class);
            // putExtra needs the modal to be Serializable or Parcelable. Login receives it without
            // a user name, because only the Next path fills one in.
            gotoLogin.putExtra("SIGNUP_MODAL_DATA", signupModal);
            startActivity(gotoLogin);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        } else if (id == R.id.btnNext) {
            if (checkValidation()) {
                signupModal.setUserName(edUserName.getText().toString().trim());
                Intent gotoSignUpLevel1 = new Intent(this, SignupLevel2Activity.class);
                gotoSignUpLevel1.putExtra("SIGNUP_MODAL_DATA", signupModal);
                // This screen is not finished, so Back returns here with the typed name still in
                // place.
                startActivity(gotoSignUpLevel1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    /*
    * Used to validate the fields.
    * */
    private boolean checkValidation() {
        // The previous error is cleared first, so a name corrected since the last attempt no
        // longer shows it. A name made only of spaces trims to empty and fails.
        boolean flag = true;
        edUserName.setError(null);
        if (edUserName.getText().toString().trim().isEmpty()) {
            edUserName.setError(getResources().getString(R.string.please_enter_name));
            flag = false;
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
