/*
 * Key names used with Prefs for stored login state, saved login and signup data, subscription, the
 * offline flag and the last API call time, plus two contact email constants.
 */
package bralelin.rife.common;

public class AppConstants {
    public static String CALL_API_LAST_TIME = "CALL_API_LAST_TIME";
    public static String IS_OFFLINE = "IS_OFFLINE";
    public static String IS_LOGGED_IN = "IS_LOGGED_IN";
    public static String DATA_MODEL = "DATA_MODEL";
    public static String SIGNUP_MODAL_DATA = "SIGNUP_MODAL_DATA";
    public static String SUBSCRIPTION = "SUBSCRIPTION";
    public static final String EMAIL_ADDRESS = "contact@company.example";
    public static final String EMAIL_ADDRESS2 = "admin@company.example";
}
