package app.payment

// No-op.
fun log(message: String) {
}
