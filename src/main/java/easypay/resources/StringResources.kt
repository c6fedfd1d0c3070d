package easypay.resources

import org.jetbrains.compose.resources.StringResource

/**
 * Maps the holder to strings from EasyPayStrings; each getter reads the lazy value on access.
 */
internal val SingletonHolderG.confirm: StringResource
    get() = EasyPayStrings.confirm.value

internal val SingletonHolderG.delete: StringResource
    get() = EasyPayStrings.delete.value

internal val SingletonHolderG.goToCards: StringResource
    get() = EasyPayStrings.goToCards.value
