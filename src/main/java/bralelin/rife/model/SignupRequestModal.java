package bralelin.rife.model;

import java.io.Serializable;

/**
 * What the sign-up screens hand on to each other as the SIGNUP_MODAL_DATA extra.
 */
public class SignupRequestModal implements Serializable {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
