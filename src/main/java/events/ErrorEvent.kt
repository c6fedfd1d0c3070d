/*
 * A UI event carrying an error model and whether to leave the fragment after the error dialog; by
 * default it stays.
 */
package events

import ua.bridera.sdk.domain.model.error.ErrorModel

data class ErrorEvent(
    val errorModel: ErrorModel,
    val leaveFragmentAfterErrorDialog: Boolean = false
) : UiEvent() {
    override fun toString(): String =
        "Error(errorModel=$errorModel, leaveFragmentAfterErrorDialog=$leaveFragmentAfterErrorDialog)"
}
