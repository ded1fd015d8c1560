package bralelin.rife.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import bralelin.rife.fragments.LoginFragment;

/**
 * Hosts the login screen outside the main screen, where an ended trial blocks entry.
 */
public class LoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, LoginFragment.newInstance("LoginActivity"))
                    .commit();
        }
    }
}
