/*
 * Exposes the left-arrow drawable through a local Res.drawable holder, read from DrawableResources
 * on each access.
 */
package app.pininput

import easypay.resources.DrawableResources
import org.jetbrains.compose.resources.DrawableResource

object Res {
    object drawable
}

internal val Res.drawable.ic_arrow_left_mono: DrawableResource
    get() = DrawableResources.arrowBack.value
