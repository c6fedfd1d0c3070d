/*
 * Empty abstract base type for UI events; it declares no members.
 */
package events;

public abstract class UiEvent {
}
