/*
 * Stores each CVV edit with a three-digit validity flag, then refreshes save availability.
 */
package app.cards

internal class CardCvvChangeHandler(
    private val viewModel: AddCardViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.update { copy(cvv = value, isCvvValid = Regex("^[0-9]{3}$").matches(value)) }
        viewModel.updateSaveEnabled()
    }
}
