package app.error;

/**
 * Marker type for SDK results.
 */
public interface SdkResult {
}
