package app.payment;

/**
 * Shows short messages to the user.
 */
public interface ValidatorMarker {
    void showToast(String msg);
}
