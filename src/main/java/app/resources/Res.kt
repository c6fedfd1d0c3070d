/*
 * A local Res.string holder whose code-hint and confirm properties read the matching lazy
 * SdkStrings entries on each access.
 */
package app.resources

import org.jetbrains.compose.resources.StringResource
import resources.SdkStrings

object Res {
    object string
}

internal val Res.string.codeHint: StringResource
    get() = SdkStrings.codeHint.value

internal val Res.string.confirm: StringResource
    get() = SdkStrings.confirm.value
