package bralelin.rife.model;

/**
 * The status and message that every reply of the server carries.
 */
public class BaseModel {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
