package usecase

import app.error.SdkResult
import continuations.Repository

/**
 * Constructor values are plain parameters, not stored properties.
 */
class SummaryUseCase(
    dispatcherProvider: SdkResult,
    repository: Repository
) {
}
