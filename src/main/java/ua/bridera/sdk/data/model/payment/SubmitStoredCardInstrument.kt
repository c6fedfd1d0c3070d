package ua.bridera.sdk.data.model.payment

/**
 * Stored card instrument with card GUID, expiry and CVV
 */
@kotlinx.serialization.Serializable
data class SubmitStoredCardInstrument(
  override val instrumentId: Int,
  override val instrumentType: String,
  val cardGuid: String,
  val expire: String,
  val cvv: String
) : SubmitPaymentInstrument()
