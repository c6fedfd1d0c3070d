package events

/**
 * The added card was rejected by the redirect (success=false).
 */
object CardRejectedEvent : UiEvent()
