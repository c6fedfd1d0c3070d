package app.payment;

/**
 * Shows short messages to the user.
 */
public interface MessageDisplay {
    /**
     * Kept as an interface so each platform decides how the message appears.
     */
    void showToast(String msg);
}
