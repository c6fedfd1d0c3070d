/*
 * Empty abstract base type for validation outcomes such as ValidState.
 */
package app.payment;

public abstract class ValidationState {
}
