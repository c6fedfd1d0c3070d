/*
 * Carries an ErrorModel as its own SdkException subtype, so callers can catch this failure kind
 * separately.
 */
package app.error

import ua.bridera.sdk.domain.model.error.ErrorModel

class ServerApiError(error: ErrorModel) : SdkException(error)
