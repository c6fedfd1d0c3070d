/*
 * Exposes three string resources as Res.string extension properties, each getter returning the
 * matching EasyPayStrings entry's value on every access.
 */
package easypay.resources

import org.jetbrains.compose.resources.StringResource

internal val Res.string.confirm: StringResource
    get() = EasyPayStrings.confirm.value

internal val Res.string.delete: StringResource
    get() = EasyPayStrings.delete.value

internal val Res.string.goToCards: StringResource
    get() = EasyPayStrings.goToCards.value
