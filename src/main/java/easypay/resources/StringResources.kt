package easypay.resources

import org.jetbrains.compose.resources.StringResource

/**
 * Maps the holder to strings from EasyPayStrings; each getter reads the lazy value on access.
 */
internal val SingletonHolderG.titleString: StringResource
    get() = EasyPayStrings.confirm.value

internal val SingletonHolderG.subtitleString: StringResource
    get() = EasyPayStrings.delete.value

internal val SingletonHolderG.actionString: StringResource
    get() = EasyPayStrings.goToCards.value
