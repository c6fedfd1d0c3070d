/*
 * Looks up issuer info for a PAN and stores it only while the PAN in state still contains its
 * panForIcon. Failed or empty lookups change nothing.
 */
package app.cards

import kotlinx.coroutines.flow.update

class LoadPanIssuerAction(
    private val viewModel: AddCardViewModel,
    private val pan: String
) {
    suspend operator fun invoke() {
        val issuerInfo = viewModel.getPanIssuer(pan)
            .getOrNull()

        if (issuerInfo == null) return
        // Checking the current state drops a result that arrives after the user has edited the
        // number.
        if (issuerInfo.panForIcon != null && viewModel.mutableState.value.cardPan.contains(other = issuerInfo.panForIcon ?: "ignore")) {
            viewModel.mutableState.update { it.copy(panIssuerInfo = issuerInfo) }
        }
    }
}
