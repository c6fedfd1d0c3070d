package ua.bridera.sdk.data.model.payment

/**
 * Sealed class hierarchy for payment instruments sent on submit.
 *
 * Kotlinx Serialization handles the subclasses polymorphically:
 * card, GPay/Apple Pay, R-Card, stored card and unknown instruments.
 */
@kotlinx.serialization.Serializable
sealed class SubmitPaymentInstrument {
  abstract val instrumentId: Int
  /**
   * Serialized as an ordinary field, separate from the serializer's own polymorphic type
   * discriminator.
   */
  abstract val instrumentType: String

  /**
   * Empty companion lets extension functions be declared on SubmitPaymentInstrument.Companion.
   */
  companion object
}
