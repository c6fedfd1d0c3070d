package ua.bridera.sdk.data.model.payment

/**
 * Instrument of an unrecognized type; contains only the base fields.
 */
@kotlinx.serialization.Serializable
data class UnknownInstrument(
  override val instrumentId: Int,
  override val instrumentType: String
) : SubmitPaymentInstrument()
