/*
 * Holds a log function that discards every message it receives.
 */
package app.payment

object MessageLog {
// No-op.
fun log(message: String) {
}
}
