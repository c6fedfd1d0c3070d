/*
 * Stores the formatted expiry text without validation, then refreshes save availability.
 */
package app.cards

internal class CardExpireChangeHandler(
    private val viewModel: AddCardViewModel,
) : (String) -> Unit {
    override fun invoke(formatted: String) {
        viewModel.update { copy(cardExpire = formatted) }
        viewModel.updateSaveEnabled()
    }
}
