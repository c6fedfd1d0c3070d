/*
 * Exposes two drawable resources as Res.drawable extension properties, each read from
 * DrawableResources on every access.
 */
package easypay.resources

import org.jetbrains.compose.resources.DrawableResource

internal val Res.drawable.delete: DrawableResource
    get() = DrawableResources.delete.value

internal val Res.drawable.imgCardPatternSmall: DrawableResource
    get() = DrawableResources.imgCardPatternSmall.value
