package app.payment;

/**
 * Marker type with no members.
 */
public interface ValidatorMarker {
}
