/*
 * Supplies kotlinx.serialization with the Narrative serializer, obtained through its companion's
 * instance accessor.
 */
package payment;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.domain.model.createOrder.Narrative;

public final class NarrativeCompanion {
    public final KSerializer<Narrative> serializer() {
        return NarrativeSerializer.Companion.getInstance();
    }
}
