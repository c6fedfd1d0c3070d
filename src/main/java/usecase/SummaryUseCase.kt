/*
 * Takes a dispatcher provider and a repository but stores neither and declares no members.
 */
package usecase

import app.error.DispatcherProvider
import continuations.Repository

class SummaryUseCase(
    dispatcherProvider: DispatcherProvider,
    repository: Repository
) {
}
