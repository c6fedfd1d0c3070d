package ua.bridera.sdk.data.model.payment

/**
 * R-Card instrument with optional CVV
 */
@kotlinx.serialization.Serializable
data class SubmitRCardInstrument(
  override val instrumentId: Int,
  override val instrumentType: String,
  val cvv: String?
) : SubmitPaymentInstrument()
