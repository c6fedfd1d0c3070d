/*
 * On each collect, wraps the downstream collector and key in a new PreferenceKeyCollector and
 * collects the source into it.
 */
package app.payment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlow implements Flow {
    public final Flow source;
    public final String key;

    public MappingFlow(Flow source, String key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.source.collect(new PreferenceKeyCollector(collector, this.key), continuation);
        // A suspension marker is passed straight back so the caller suspends; any other result
        // means collection ended and becomes Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
