package easypay.resources

import org.jetbrains.compose.resources.DrawableResource

/**
 * Maps the holder to drawables from DrawableResources; each getter reads the lazy value on access.
 */
internal val SingletonHolderE.primaryDrawable: DrawableResource
    get() = DrawableResources.delete.value

internal val SingletonHolderE.secondaryDrawable: DrawableResource
    get() = DrawableResources.imgCardPatternSmall.value
