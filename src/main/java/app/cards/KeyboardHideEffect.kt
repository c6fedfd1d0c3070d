package app.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun KeyboardHideEffect(
    keyboardController: SoftwareKeyboardController?,
    viewModel: AddCardViewModel,
) {
    // Keyed on viewModel, so submission runs once per view model, not per recomposition.
    LaunchedEffect(viewModel) {
        keyboardController?.hide()
        // Waits 200 ms after hiding the keyboard before submitting, on viewModelScope so it
        // survives leaving composition.
        delay(200)
        viewModel.viewModelScope.launch(block = SubmitCardAction(viewModel, null))
    }
}
