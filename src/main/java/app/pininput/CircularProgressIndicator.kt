/*
 * Draws an endlessly animating circular progress indicator: an arc painted with a brush that
 * grows, shrinks and rotates, plus a thin solid-colour arc over the rest of the circle. One
 * infinite transition drives a five-step rotation, a steadily advancing head angle and two
 * keyframed sweeps. On each frame the Canvas passes their values to a DrawScope helper, which
 * turns them into angles and draws both arcs inset by half the stroke width.
 */
package app.pininput

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.layout.size
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.max

/**
 * Easing applied to the sweep keyframes
 */
@Suppress("MagicNumber")
val easing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)

/**
 * Default progress indicator size
 */
val defaultSize = 40.dp

@Suppress("MagicNumber")
private fun startSweepKeyframes(): KeyframesSpec.KeyframesSpecConfig<Float>.() -> Unit {
    return {
        this.durationMillis = 2 * 666
        // Over the shared 1332 ms cycle this value rises from 0 to 290 in the first half, then
        // holds at the 290 target for the second half.
        0f at 0 with easing
        290f at 666
    }
}

@Suppress("MagicNumber")
private fun endSweepKeyframes(): KeyframesSpec.KeyframesSpecConfig<Float>.() -> Unit {
    return {
        this.durationMillis = 2 * 666
        // This value holds at 0 for the first half of the cycle and rises to 290 over the second,
        // so it trails startSweep by half a cycle.
        0f at 666 with easing
        290f at durationMillis
    }
}

@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    brush: Brush,
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
    size: Dp = defaultSize,
    color: Color = Color.Green,
) {
    val stroke = with(LocalDensity.current) {
        Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
    }
    val arcStroke = Stroke(width = 3f)
    val infiniteTransition = rememberInfiniteTransition()
    // Steps through 0..5 over five head cycles; with the 216° multiplier applied in the drawing
    // helper, this moves the arc to a new start position each cycle.
    val rotationStep by infiniteTransition.animateValue(
        0,
        5,
        Int.VectorConverter,
        infiniteRepeatable(
            animation = tween(durationMillis = 5 * 1332, easing = LinearEasing),
        ),
    )
    val headAngle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 286f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1332, easing = LinearEasing),
        ),
    )
    val startSweep by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 290f,
        animationSpec = infiniteRepeatable(
            animation = keyframes(startSweepKeyframes()),
        ),
    )
    val endSweep by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 290f,
        animationSpec = infiniteRepeatable(
            animation = keyframes(endSweepKeyframes()),
        ),
    )

    Canvas(
        modifier = modifier
            .progressSemantics()
            .size(size),
    ) {
        drawProgressArcs(
            strokeWidth,
            size,
            stroke,
            color,
            arcStroke,
            brush,
            rotationStep,
            startSweep,
            endSweep,
            headAngle,
        )
    }
}

@Suppress("LongParameterList")
private fun DrawScope.drawProgressArcs(
    strokeWidth: Dp,
    size: Dp,
    stroke: Stroke,
    color: Color,
    arcStroke: Stroke,
    brush: Brush,
    rotationStep: Int,
    startSweep: Float,
    endSweep: Float,
    headAngle: Float,
) {
    // Steps 0 to 5 give 0, 216, 72, 288, 144 and 0 degrees, because 216 × step is taken modulo
    // 360.
    val currentRotation = 216 * rotationStep % 360f
    val trackStartAngle = (currentRotation + 0f)
    // Traced: at 0 ms both sweeps are 0, giving 0; at 666 ms it is 290 − 0 = 290; at 1332 ms it is
    // 290 − 290 = 0, so the arc grows and then shrinks each cycle.
    val sweepAngle = abs(startSweep - endSweep)

    // Half the stroke width expressed as an arc angle in degrees (57.29578 = 180 / PI)
    val headStartAngle = strokeWidth / (size / 2) * 57.29578f / 2f +
        (endSweep + (headAngle + trackStartAngle))

    // Keeps a sliver of at least 0.1° so the brushed arc never vanishes when the two sweeps meet.
    val visibleSweep = max(sweepAngle, 0.1f)

    // The track arc starts where the brushed arc ends and covers the rest of the circle, for
    // example 360 − 290 = 70° at full sweep. It is drawn with the thin 3 px arcStroke.
    this.drawArc(
        color = color,
        startAngle = headStartAngle + visibleSweep,
        sweepAngle = 360.0f - visibleSweep % 360f,
        useCenter = false,
        topLeft = Offset(stroke.width / 2f, stroke.width / 2f),
        size = Size(
            this@drawProgressArcs.size.width - stroke.width,
            this@drawProgressArcs.size.width - stroke.width,
        ),
        style = arcStroke,
    )

    // The brushed arc starts at the head angle and shares the track's square box, which is inset
    // so that half the thick stroke stays inside the canvas.
    this.drawArc(
        brush = brush,
        startAngle = headStartAngle,
        sweepAngle = visibleSweep,
        useCenter = false,
        topLeft = Offset(stroke.width / 2f, stroke.width / 2f),
        size = Size(
            this@drawProgressArcs.size.width - stroke.width,
            this@drawProgressArcs.size.width - stroke.width,
        ),
        style = stroke,
    )
}
