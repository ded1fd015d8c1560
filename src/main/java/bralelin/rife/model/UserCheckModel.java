/*
 * Gson model for the server's user-check and trial-verification replies. An outer envelope holds
 * an error code, success text and an error message, and wraps a UserCheckData record with
 * subscription, suspension, trial-end, device id and date strings. The splash screen reads the
 * envelope's error code first and only then the nested data.
 */
package bralelin.rife.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserCheckModel implements Serializable {

    private int error;
    private String success = "";
    /**
     * Gson matches on the field name as written, so the JSON key must be exactly ErrorMsg, capital
     * letters included.
     */
    private String ErrorMsg = "";

    /**
     * Maps the capitalised JSON key Data onto this field. It starts as an empty record, which
     * stays in place when the key is absent from the reply.
     */
    @SerializedName("Data")
    UserCheckData data = new UserCheckData();

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public UserCheckData getData() {
        return data;
    }

    public void setData(UserCheckData data) {
        this.data = data;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing UserCheckModel.
     */
    public class UserCheckData {
        private int subscription;

        private int suspended;

        private boolean is_trial_end;

        private String uuid;

        private String created_Date = "";

        private String expiry_Date = "";

        public int getSubscription() {
            return subscription;
        }

        public void setSubscription(int subscription) {
            this.subscription = subscription;
        }

        public int getSuspended() {
            return suspended;
        }

        public void setSuspended(int suspended) {
            this.suspended = suspended;
        }

        public boolean isIs_trial_end() {
            return is_trial_end;
        }

        public void setIs_trial_end(boolean is_trial_end) {
            this.is_trial_end = is_trial_end;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getCreated_Date() {
            return created_Date;
        }

        public void setCreated_Date(String created_Date) {
            this.created_Date = created_Date;
        }

        public String getExpiry_Date() {
            return expiry_Date;
        }

        public void setExpiry_Date(String expiry_Date) {
            this.expiry_Date = expiry_Date;
        }
    }
}
