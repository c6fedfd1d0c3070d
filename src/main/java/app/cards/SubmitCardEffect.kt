/*
 * Hides the keyboard, waits 200 ms, then starts card submission in the view model's scope, so it
 * outlives the calling effect.
 */
package app.cards

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun SubmitCardEffect(
    keyboardController: SoftwareKeyboardController?,
    viewModel: AddCardViewModel,
) {
    keyboardController?.hide()
    delay(200)
    viewModel.viewModelScope.launch { AddCardAction(viewModel, null)() }
}
