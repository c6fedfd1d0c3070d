/*
 * Holds a read-only StateFlow that starts at a default ViewState, built over a MutableStateFlow
 * that is not kept in any field.
 */
package app.payment.state;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StateFlowViewModel extends ViewModel {
    public final StateFlow<ViewState> state = FlowKt.asStateFlow(StateFlowKt.MutableStateFlow(new ViewState()));
}
