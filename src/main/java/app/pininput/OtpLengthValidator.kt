/*
 * Rejects, through require, any text longer than otpCount characters; a text of equal length
 * passes.
 */
package app.pininput

internal class OtpLengthValidator(
    private val text: String,
    private val otpCount: Int,
) {
    fun validate() {
        require(text.length <= otpCount) {
            "Otp text value must not have more than otpCount: $otpCount characters"
        }
    }
}
