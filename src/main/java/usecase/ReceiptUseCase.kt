/*
 * Declares no members and keeps neither constructor argument as a property.
 */
package usecase

import app.error.DispatcherProvider
import continuations.Repository

class ReceiptUseCase(
    dispatcherProvider: DispatcherProvider,
    repository: Repository
) {
}
