package usecase

import app.error.SdkResult
import continuations.Repository

/**
 * Constructor values are plain parameters, not stored properties.
 */
class ReceiptUseCase(
    dispatcherProvider: SdkResult,
    repository: Repository
) {
}
